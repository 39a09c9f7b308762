/*
 * Static string helpers: a null-or-empty check, and a reader that drains an InputStream into one
 * UTF-8 string.
 */
package ua.a5.haiku.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StringUtils {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it. Null when it can't be read.
	 */
	public static String convertStreamToString(InputStream inputStream) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Copies in 4 KB chunks until read returns -1 at end of stream. The bytes are decoded
			// only once at the end, so a multibyte character split across two chunks stays whole.
			while ((count = inputStream.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			inputStream.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
