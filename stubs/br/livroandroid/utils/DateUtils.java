// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static String toString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
