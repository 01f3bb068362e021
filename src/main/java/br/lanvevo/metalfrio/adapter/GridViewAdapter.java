/*
 * Adapts a list of KeyAccountView items to a grid where each cell shows the item's description and
 * an image loaded from assets. Cells are inflated once and then recycled through a ViewHolder
 * stored as the view's tag, while the text and image are set again on every bind. Each cell's
 * close button carries the item id as its tag.
 */
package br.lanvevo.metalfrio.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.view.KeyAccountView;
import br.livroandroid.utils.FileUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private final List<KeyAccountView> lista;

	private LayoutInflater inflater;
	private Activity activity;

	static class ViewHolder {
		TextView tDesc;
		ImageView img;
		LinearLayout layoutBtnClose;
		ImageView btnClose;
	}

	public GridViewAdapter(Activity context, List<KeyAccountView> lista) {
		this.activity = context;
		this.lista = lista;
		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		// A null list gives an empty grid instead of an exception.
		return lista != null ? lista.size() : 0;
	}

	public Object getItem(int position) {
		return lista != null ? lista.get(position) : null;
	}

	public long getItemId(int position) {
		// Item ids are grid positions, not the items' own ids.
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();

			int layout = R.layout.adapter_gridview;
			view = inflater.inflate(layout, null);
			// The holder is stored before its fields are filled; since the same object is stored,
			// later reads see the filled fields.
			view.setTag(holder);

			holder.tDesc = (TextView) view.findViewById(R.id.tDesc);
			holder.img = (ImageView) view.findViewById(R.id.image);
			holder.btnClose = (ImageView) view.findViewById(R.id.btnClose);
		} else {
			// A recycled view already carries its holder, so no lookups by id are repeated.
			holder = (ViewHolder) view.getTag();
		}

		KeyAccountView productList = lista.get(position);

		holder.tDesc.setText(productList.desc);
		// Tagging the button with the item id lets a click on it identify its item without knowing
		// the position.
		holder.btnClose.setTag(productList.id);
		try {
			// The image is read and decoded again on every bind, including for recycled cells.
			byte[] fileAssetsBytes = FileUtils.getFileAssetsBytes(activity, productList.nomeImg, "UTF-8");
			Bitmap bitmap = BitmapFactory.decodeByteArray(fileAssetsBytes, 0, fileAssetsBytes.length);
			Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
			holder.img.setImageDrawable(drawable);

		} catch (Exception e) {
			// On failure the ImageView is not changed, so a recycled cell keeps the image it
			// showed before.
			e.printStackTrace();
		}
		return view;
	}
}
