/*
 * Adds to ImageView a drawable setter and a method that applies one factor to both axes, so the
 * image scales uniformly about the view's pivot.
 */
package br.lanvevo.metalfrio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view drawn at a scale factor, about its centre.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawable(Drawable drawable) {
		setImageDrawable(drawable);
	}

	public void setScaleFactor(float scaleFactor) {
		setScaleX(scaleFactor);
		setScaleY(scaleFactor);
	}
}
