/*
 * Loads the asset image named by the "image" extra, decodes it to a Bitmap, and passes it with
 * this activity to SandboxView.desenhar for display. The home button closes the screen.
 */
package br.lanvevo.metalfrio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.activity.zoom.SandboxView;
import br.livroandroid.utils.FileUtils;

import com.actionbarsherlock.app.ActionBar;

import java.io.IOException;

public class ZoomProductActivity extends MetalFrioActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_metalfrio_ab));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		String image = getIntent().getStringExtra("image");

		byte[] fileAssetsBytes = null;
		try {
			// FileUtils reads the named file from the app's assets into a byte array.
			fileAssetsBytes = FileUtils.getFileAssetsBytes(getContext(), image, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap bitmap = BitmapFactory.decodeByteArray(fileAssetsBytes, 0, fileAssetsBytes.length);
		SandboxView view = (SandboxView) findViewById(R.id.img);
		// The layout must hold a SandboxView under the id img for this cast to succeed.
		view.desenhar(this, bitmap);
	}

	@Override
	protected void actionBarHomePressed() {
		finish();
	}
}
