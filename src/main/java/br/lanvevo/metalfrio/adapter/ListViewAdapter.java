/*
 * Feeds a ListView one text row per GenericListView. It inflates adapter_listview when no recycled
 * row is given and fills tDesc with desc or descEn. The language flag is read once in the
 * constructor, so a language change shows only in adapters built afterwards.
 */
package br.lanvevo.metalfrio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.view.GenericListView;

import java.util.List;

/**
 * List of names, in Portuguese or English as the application's language says.
 */
public class ListViewAdapter extends BaseAdapter {

	private final List<GenericListView> lista;
	private final LayoutInflater inflater;
	private final boolean isPt;

	public ListViewAdapter(Context context, List<GenericListView> lista) {
		this.lista = lista;
		this.inflater = LayoutInflater.from(context);
		this.isPt = MetalFrioApplication.getInstance().isPt();
	}

	public int getCount() {
		// A null list counts as empty, so the list view requests no rows.
		return lista != null ? lista.size() : 0;
	}

	public Object getItem(int position) {
		return lista.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The row is not attached here; the list view adds it itself.
			view = inflater.inflate(R.layout.adapter_listview, parent, false);
		}
		GenericListView item = lista.get(position);
		TextView tDesc = (TextView) view.findViewById(R.id.tDesc);
		tDesc.setText(isPt ? item.desc : item.descEn);
		return view;
	}
}
