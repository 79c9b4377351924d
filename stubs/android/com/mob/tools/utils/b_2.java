// Stand-in for MobTools' cipher helper (com.mob.tools.utils.b): AES encryption of text.
package com.mob.tools.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class b_2 {

	/**
	 * Encrypts the text's UTF-8 bytes with AES (ECB, PKCS5 padding) under the key's UTF-8 bytes,
	 * which must be 16, 24 or 32 bytes long.
	 */
	public static byte[] a(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher.doFinal(text.getBytes("UTF-8"));
	}
}
