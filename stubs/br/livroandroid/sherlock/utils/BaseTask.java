// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.sherlock.utils;

/**
 * A Task whose steps do nothing until overridden.
 */
public abstract class BaseTask implements Task {
	@Override
	public void preExecute() throws Exception {
	}

	@Override
	public void updateView() {
	}
}
