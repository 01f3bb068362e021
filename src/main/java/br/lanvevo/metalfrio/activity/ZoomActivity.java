/*
 * Shows one asset image, named by the "image" extra, in a custom image view that the user can
 * pinch to zoom. A ScaleGestureDetector receives the activity's touch events and multiplies a
 * running scale factor, which is pushed to the view and followed by a redraw. The home button
 * closes the screen.
 */
package br.lanvevo.metalfrio.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.view.MyImageView;
import br.livroandroid.utils.FileUtils;

import com.actionbarsherlock.app.ActionBar;

public class ZoomActivity extends MetalFrioActivity {
	private MyImageView img;
	/**
	 * Running zoom level shared by onCreate and the gesture listener; it starts at 1, meaning
	 * original size.
	 */
	private float scaleFactor = 1.f;
	private ScaleGestureDetector gestureDetector;
	TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom);

		Bundle extras = getIntent().getExtras();
		String image = extras.getString("image");

		Drawable drawable = null;
		try {
			byte[] fileAssetsBytes = FileUtils.getFileAssetsBytes(getContext(), image, "UTF-8");
			drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(fileAssetsBytes, 0, fileAssetsBytes.length));
		} catch (Exception e) {
			e.printStackTrace();
		}

		img = (MyImageView) findViewById(R.id.img);
		if (drawable != null) {
			img.setDrawable(drawable);
		}
		img.setScaleFactor(scaleFactor);

		gestureDetector = new ScaleGestureDetector(this, new ZoomGestureDetector());

		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_metalfrio_ab));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@Override
	protected void actionBarHomePressed() {
		finish();
	}

	class ZoomGestureDetector extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Returning true lets the detector go on to deliver onScale calls for this gesture.
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Factors compound: pinching out by 1.2 and then in by 0.5 takes the level from 1.0 to
			// 1.2 and then to 0.6.
			scaleFactor *= detector.getScaleFactor();
			img.setScaleFactor(scaleFactor);
			// The redraw makes the view repaint at the new factor.
			img.invalidate();
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ok = gestureDetector.onTouchEvent(event);
		// Touches the detector does not consume fall through to the normal activity handling.
		if (!ok) {
			ok = super.onTouchEvent(event);
		}
		return ok;
	}
}
