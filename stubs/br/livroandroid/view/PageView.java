// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Page indicator: one image a page, the "on" image on the current page.
 */
public class PageView extends LinearLayout {
	private int imgOn, imgOff;
	private int page;

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImgOnOff(Context context, int imgOn, int imgOff) {
		this.imgOn = imgOn;
		this.imgOff = imgOff;
	}

	public void setPageSize(int size) {
		removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView img = new ImageView(getContext());
			img.setPadding(4, 4, 4, 4);
			addView(img);
		}
		setPage(page);
	}

	public void setPage(int page) {
		this.page = page;
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == page ? imgOn : imgOff);
		}
	}
}
