// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.sherlock.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a list: each page is the view that getView builds for its position.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
	protected List<?> list;
	private final LayoutInflater inflater;
	private final View.OnClickListener click;

	public BasePagerAdapter(Context context, List<?> list) {
		this(context, list, null);
	}

	public BasePagerAdapter(Context context, List<?> list, View.OnClickListener click) {
		this.list = list;
		this.click = click;
		this.inflater = LayoutInflater.from(context);
	}

	public abstract View getView(int position, LayoutInflater inflater);

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(position, inflater);
		if (click != null) {
			view.setOnClickListener(click);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
