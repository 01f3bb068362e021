package br.lanvevo.metalfrio;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
