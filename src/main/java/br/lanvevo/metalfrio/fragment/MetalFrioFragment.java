/*
 * Base fragment that forwards add and replace navigation to the hosting MetalFrioActivity and
 * resets the action bar when the fragment resumes. Each helper casts getActivity() to
 * MetalFrioActivity, so these calls need the fragment to be attached to that activity; otherwise
 * the cast fails or the host is null.
 */
package br.lanvevo.metalfrio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.lanvevo.metalfrio.activity.MetalFrioActivity;
import br.livroandroid.sherlock.utils.LivroAndroidFragment;

public class MetalFrioFragment extends LivroAndroidFragment {

	/**
	 * Hides the title and the up arrow; subclasses override this to set the home button for their
	 * own screen.
	 */
	public void onResumeFragment() {
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}
	
	@Override
	protected void actionBarHomePressed() {
		super.actionBarHomePressed();
	}

	protected MetalFrioActivity getMetalFrioActivity() {
		return (MetalFrioActivity) getActivity();
	}

	/**
	 * Chamado quando a TAB deste Fragment for deselecionada.
	 */
	public void onTabUnselected() {
	}

	protected void replaceFragment(Fragment f) {
		getMetalFrioActivity().replaceFragment(f);
	}

	protected void replaceFragment(Fragment f, Bundle b) {
		getMetalFrioActivity().replaceFragment(f, b);
	}

	protected void replaceFragment(Fragment f, Bundle b, String tagToReplace) {
		getMetalFrioActivity().replaceFragment(f, b, tagToReplace);
	}

	/**
	 * Passes a null Bundle alongside the tag, so only the tag is supplied by this overload.
	 */
	protected void replaceFragment(Fragment f, String tagToReplace) {
		getMetalFrioActivity().replaceFragment(f, null, tagToReplace);
	}

	protected void addFragment(Fragment f) {
		getMetalFrioActivity().addFragment(f);
	}

	protected void addFragment(Fragment f, Bundle b) {
		getMetalFrioActivity().addFragment(f, b);
	}

	protected void addFragment(Fragment f, Bundle b, String tag) {
		getMetalFrioActivity().addFragment(f, b, tag);
	}

	@Override
	protected MetalFrioFragment getFragment(Class fragmentClass) {
		return (MetalFrioFragment) super.getFragment(fragmentClass);
	}

}
