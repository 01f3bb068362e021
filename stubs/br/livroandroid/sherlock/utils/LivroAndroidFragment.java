// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.sherlock.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base fragment: the same helpers as LivroAndroidActivity, on the fragment's own view.
 */
public class LivroAndroidFragment extends SherlockFragment {
	/** When true, the fragments log their lifecycle. */
	public static boolean LOG_LIFECYCLE_ON = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("onCreate");
	}

	@Override
	public void onResume() {
		super.onResume();
		log("onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		log("onPause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log("onDestroy");
	}

	private void log(String step) {
		if (LOG_LIFECYCLE_ON) {
			Log.d(LivroAndroidApplication.getInstance().getLogCatTag(), getClass().getSimpleName() + "." + step);
		}
	}

	public Activity getContext() {
		return getActivity();
	}

	public ActionBar getSupportActionBar() {
		return getSherlockActivity().getSupportActionBar();
	}

	public void show(Activity activity, Class<? extends Activity> cls, Bundle params) {
		activity.startActivity(LivroAndroid.intent(activity, cls, params));
	}

	public void startTaskOffline(Task task) {
		LivroAndroid.startTask(getActivity(), task, true);
	}

	protected void sleep(long millis) {
		LivroAndroid.sleep(millis);
	}

	public void toast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showView(int id) {
		showView(getView().findViewById(id));
	}

	public void showView(View view) {
		LivroAndroid.setVisibility(view, View.VISIBLE);
	}

	public void goneView(int id) {
		goneView(getView().findViewById(id));
	}

	public void goneView(View view) {
		LivroAndroid.setVisibility(view, View.GONE);
	}

	/** The fragment of that class in the host's fragment manager, tagged by its simple name. */
	protected LivroAndroidFragment getFragment(Class fragmentClass) {
		return (LivroAndroidFragment) getFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			actionBarHomePressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Called when the action bar's home button reaches this fragment. */
	protected void actionBarHomePressed() {
	}
}
