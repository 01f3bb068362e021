// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.sherlock.utils;

/**
 * Work started by startTaskOffline: preExecute on the main thread, execute off it, then
 * updateView back on the main thread.
 */
public interface Task {
	void preExecute() throws Exception;

	void execute() throws Exception;

	void updateView();
}
