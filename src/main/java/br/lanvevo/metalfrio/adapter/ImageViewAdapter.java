/*
 * Backs a pager with a list of asset image names, inflating a page with an ImageView for each
 * position and decoding the named asset into it. A separate lookup returns pages stored in a
 * position-keyed map.
 */
package br.lanvevo.metalfrio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import br.lanvevo.metalfrio.R;
import br.livroandroid.sherlock.adapter.BasePagerAdapter;
import br.livroandroid.utils.FileUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageViewAdapter extends BasePagerAdapter {
		private Context context;
		private List<String> list;
		/**
		 * Maps page positions to views for the single-argument getView.
		 */
		private Map<Integer, View> map = new HashMap<Integer, View>();

		public ImageViewAdapter(Context context, List<String> list) {
			super(context, list);
			this.context = context;
			this.list = list;
		}

		public View getView(int position, LayoutInflater inflater) {
			// Each call inflates a new page, so no page view is reused between positions.
			View view = inflater.inflate(R.layout.adapter_imageview, null, false);

			ImageView img = (ImageView) view.findViewById(R.id.image);
			String nomeImg = list.get(position);

			try {
				byte[] fileAssetsBytes = FileUtils.getFileAssetsBytes(context, nomeImg, "UTF-8");
				Bitmap bitmap = BitmapFactory.decodeByteArray(fileAssetsBytes, 0, fileAssetsBytes.length);
				Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				img.setImageDrawable(drawable);
			} catch (IOException e) {
				// If reading the asset fails the page is still returned, with its ImageView left
				// empty.
				e.printStackTrace();
			}
			return view;
		}

		public View getView(int position) {
			// Returns null for any position with no entry in the map.
			return map.get(position);
		}
	}
