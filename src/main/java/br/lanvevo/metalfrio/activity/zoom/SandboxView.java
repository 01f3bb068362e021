/*
 * Displays a bitmap through one image Matrix that touch input edits in place. desenhar installs
 * the bitmap, switches the view to matrix scaling and creates the ScaleGestureDetector.
 * onTouchEvent then feeds every event to that detector and turns one-finger moves into
 * translations. Both gestures post onto the same matrix, so pans and zooms accumulate.
 */
package br.lanvevo.metalfrio.activity.zoom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import br.lanvevo.metalfrio.view.MyImageView;

/**
 * Shows a bitmap that one finger pans and two fingers zoom, through the image matrix.
 */
public class SandboxView extends MyImageView {
	private ScaleGestureDetector scaleDetector;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY;

	public SandboxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void desenhar(Activity activity, Bitmap bitmap) {
		setImageBitmap(bitmap);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scales about the pinch focus, so the point under the fingers stays put.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				// Passes the edited matrix back to the view so it is applied and redrawn.
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until desenhar has run there is no detector, so touches get plain ImageView handling.
		if (scaleDetector == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& !scaleDetector.isInProgress()) {
			// The offset is measured from the previous event's position: a down at (100, 100) then
			// a move to (130, 110) posts a (30, 10) translation.
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		// Updated on every event, down included, so the first move measures from the touch-down
		// point.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
