/*
 * Shows the logo sliding up into place with the action bar hidden, then opens the login screen
 * after 6000 ms and finishes itself. Each resume also resets the application's pt flag and
 * language setup.
 */
package br.lanvevo.metalfrio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.domain.MetalFrioService;

import com.actionbarsherlock.app.ActionBar;

public class SplashActivity extends MetalFrioActivity {

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.hide();

		ImageView img = (ImageView) findViewById(R.id.logo);
		// With RELATIVE_TO_SELF, the start Y offset is 100 times the logo's own height, so a 50 px
		// logo starts 5000 px below its resting place and slides up.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f,Animation.RELATIVE_TO_SELF,100.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(3000);
		// Fill-after keeps the logo at its final position once the 3000 ms slide ends.
		animation.setFillAfter(true);
		img.startAnimation(animation);

		nextPage(LoginActivity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MetalFrioApplication.getInstance().setPt(false);
		MetalFrioService.configIdioma(getContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash, or its recreation, drops the pending jump to the next screen.
		handler.removeCallbacksAndMessages(null);
	}

	private void nextPage(final Class<? extends Activity> cls) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				show(cls);
				// Finishing the splash keeps Back from returning to it from the login screen.
				finish();
			}
		}, 6000);
	}

}
