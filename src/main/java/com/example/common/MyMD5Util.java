package com.example.common;

import java.security.MessageDigest;

/**
 * MD5 digests of text, as the server stores passwords.
 */
public class MyMD5Util {

	/** The MD5 of the text's UTF-8 bytes as 32 lowercase hex digits. */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
