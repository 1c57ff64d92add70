/*
 * Computes an MD5 digest with the platform MessageDigest and renders it as 32 hex characters; the
 * string overload returns an empty string for null or empty text and otherwise hashes its
 * default-charset bytes.
 */
package mobile.framework.utils.bitmap;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Hasher {
	public static String md5(String text) {
		if (TextUtils.isEmpty(text))
			return "";
		return md5(text.getBytes());
	}

	// Returns the MD5 digest as an uppercase hex string
	public static String md5(byte[] bytes) {
		String result = null;

		char[] hexChars = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98,
				99, 100, 101, 102 };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte[] hash = md.digest();
			int k = 0;
			char[] str = new char[32];
			for (int i = 0; i < 16; i++) {
				byte b = hash[i];
				// The high nibble is masked after the unsigned shift because the byte is
				// sign-extended first; the mask keeps each index in 0..15.
				str[(k++)] = hexChars[(b >>> 4 & 0xF)];
				str[(k++)] = hexChars[(b & 0xF)];
			}
			result = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result.toUpperCase();
	}
}
