// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.sherlock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Global helpers shared by the activity and fragment bases.
 */
public class LivroAndroid {

	/**
	 * Runs the task's three steps; the view with the application's progress id, if the screen
	 * has one, shows while it runs.
	 */
	@SuppressWarnings("deprecation")
	static void startTask(final Activity activity, final Task task, boolean progress) {
		final LivroAndroidApplication app = LivroAndroidApplication.getInstance();
		final View progressView = progress ? activity.findViewById(app.getProgressId()) : null;
		try {
			task.preExecute();
		} catch (Exception e) {
			Log.e(app.getLogCatTag(), "preExecute", e);
			return;
		}
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
		new AsyncTask<Void, Void, Exception>() {
			@Override
			protected Exception doInBackground(Void... params) {
				try {
					task.execute();
					return null;
				} catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Exception error) {
				if (progressView != null) {
					progressView.setVisibility(View.GONE);
				}
				if (error != null) {
					Log.e(app.getLogCatTag(), "execute", error);
				} else if (!activity.isFinishing()) {
					task.updateView();
				}
			}
		}.execute();
	}

	/** An intent that opens cls, carrying params as its extras when there are any. */
	static Intent intent(Context context, Class<? extends Activity> cls, Bundle params) {
		Intent intent = new Intent(context, cls);
		if (params != null) {
			intent.putExtras(params);
		}
		return intent;
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}
}
