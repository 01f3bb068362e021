package br.lanvevo.metalfrio.activity.zoom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import br.lanvevo.metalfrio.view.MyImageView;

/**
 * Shows a bitmap that one finger pans and two fingers zoom.
 */
public class SandboxView extends MyImageView {
	private ScaleGestureDetector scaleDetector;
	private float scaleFactor = 1.f;
	private float lastX, lastY;

	public SandboxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void desenhar(Activity activity, Bitmap bitmap) {
		setImageBitmap(bitmap);
		scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				scaleFactor *= detector.getScaleFactor();
				setScaleFactor(scaleFactor);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scaleDetector == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				setTranslationX(getTranslationX() + event.getRawX() - lastX);
				setTranslationY(getTranslationY() + event.getRawY() - lastY);
			}
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		}
		return true;
	}
}
