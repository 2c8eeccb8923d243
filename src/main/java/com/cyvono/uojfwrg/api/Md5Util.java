/*
 * Produces lowercase hexadecimal MD5 digests of a string, or of a key followed by a datetime.
 */
package com.cyvono.uojfwrg.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] result = digest.digest(text.getBytes());
			StringBuffer sb = new StringBuffer();
			for (byte b : result) {
				// Masking with 0xff maps a negative byte into 0 to 255, and single digits get a
				// leading zero (10 becomes "0a"), so a digest has 32 characters.
				int number = b & 0xff;
				String hex = Integer.toHexString(number);
				if (hex.length() == 1) {
					sb.append("0");
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String md5Concat(String key, String datetime, String session) {
		return md5(key + datetime);
	}
}
