/*
 * Base activity that swaps fragments in the layoutFragRoot container and tells the fragment shown
 * there to refresh whenever the back stack changes.
 */
package br.lanvevo.metalfrio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.fragment.MetalFrioFragment;
import br.livroandroid.sherlock.utils.LivroAndroidActivity;

public class MetalFrioActivity extends LivroAndroidActivity {
	public MetalFrioApplication getGloboNewsApplication() {
		return (MetalFrioApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate so every subclass gets the refresh on back stack changes.
		getSupportFragmentManager().addOnBackStackChangedListener(
				OnBackStackChangedListener());
	}

	@Override
	protected void actionBarHomePressed() {
		super.actionBarHomePressed();
	}

	private FragmentManager.OnBackStackChangedListener OnBackStackChangedListener() {
		return new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// No fragmento principal
				MetalFrioFragment frag = (MetalFrioFragment) getSupportFragmentManager().findFragmentById(
						R.id.layoutFragRoot);
				if (frag != null) {
					frag.onResumeFragment();
				}
			}
		};
	}

	public void replaceFragment(Fragment fragment) {
		replaceFragment(fragment, null);
	}

	/**
	 * Replaces without a back stack entry, so Back does not return to the previous fragment.
	 */
	public void replaceFragment(Fragment fragment, Bundle args) {
		if (args != null) {
			fragment.setArguments(args);
		}

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layoutFragRoot, fragment).commit();
	}

	public void replaceFragment(Fragment fragment, Bundle args,
			String backStack) {
		if (args != null) {
			fragment.setArguments(args);
		}
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// A null name skips the back stack, which makes this the same as the two-argument form.
		if (backStack != null) {
			ft.addToBackStack(backStack);
		}
		ft.replace(R.id.layoutFragRoot, fragment).commit();
	}

	public void addFragment(Fragment fragment) {
		addFragment(fragment, null, null);
	}

	public void addFragment(Fragment fragment, Bundle args) {
		addFragment(fragment, args, null);
	}

	// Permite adicionar o fragment em background e voltar para ele
	public void addFragment(Fragment fragment, Bundle args, String backStack) {
		if (args != null) {
			fragment.setArguments(args);
		}
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Always adds a back stack entry, even with a null name, so Back removes the added
		// fragment and reveals the one beneath.
		ft.addToBackStack(backStack);
		ft.add(R.id.layoutFragRoot, fragment).commit();
	}
}
