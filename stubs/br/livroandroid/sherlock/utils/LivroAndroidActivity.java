// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.sherlock.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base activity: navigation, tasks, toasts and view helpers.
 */
public class LivroAndroidActivity extends SherlockFragmentActivity {

	public Activity getContext() {
		return this;
	}

	public void show(Class<? extends Activity> cls) {
		show(cls, null);
	}

	public void show(Class<? extends Activity> cls, Bundle params) {
		startActivity(LivroAndroid.intent(this, cls, params));
	}

	/** Opens cls, closing the screens above it if it is already in the stack. */
	public void showTop(Class<? extends Activity> cls) {
		showTop(cls, null);
	}

	public void showTop(Class<? extends Activity> cls, Bundle params) {
		startActivity(LivroAndroid.intent(this, cls, params).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	public void startTaskOffline(Task task) {
		startTaskOffline(task, true);
	}

	public void startTaskOffline(Task task, boolean progress) {
		LivroAndroid.startTask(this, task, progress);
	}

	protected void sleep(long millis) {
		LivroAndroid.sleep(millis);
	}

	public void toast(int msg) {
		toast(getString(msg));
	}

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void alert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		int logo = LivroAndroidApplication.getInstance().getLogoAlert();
		if (logo != 0) {
			builder.setIcon(logo);
		}
		builder.setMessage(msg).setPositiveButton(android.R.string.ok, null).create().show();
	}

	public void showView(int id) {
		LivroAndroid.setVisibility(findViewById(id), View.VISIBLE);
	}

	public void goneView(int id) {
		LivroAndroid.setVisibility(findViewById(id), View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			actionBarHomePressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Called when the action bar's home button is pressed. */
	protected void actionBarHomePressed() {
	}
}
