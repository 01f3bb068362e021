// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.utils;

public class StringUtils {
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
