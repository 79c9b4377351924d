/*
 * Checks the text form of the two record types by splitting it on "|" and comparing fields by
 * position. Encrypted fields are decrypted with AES in ECB mode, keyed by the first 16 characters
 * of the record's f.
 */
package cn.sharesdk.framework.statistics.b;

import static org.junit.Assert.*;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share SDK's event records: authorization (b_2) and share (f) write their fields with the encrypted ones. */
@RunWith(RobolectricTestRunner.class)
public class EventRecordTest {
	/**
	 * Any value of 16 or more characters works for decrypt; the 5-character value set later yields
	 * an empty encrypted field.
	 */
	private static final String KEY = "0123456789abcdef-appkey";

	@Test
	public void authorizationRecordEncryptsItsUserData() throws Exception {
		b_2 record = new b_2();
		record.f = KEY;
		record.a = 1;
		record.b = "SinaWeibo";
		record.d_2 = "{\"nickname\":\"张三\"}";
		record.m = "extra";
		// The limit -1 keeps trailing empty fields, so fields[5] exists even when it is empty.
		String[] fields = record.toString().split("\\|", -1);
		assertEquals("1", fields[1]);
		assertEquals("SinaWeibo", fields[2]);
		assertEquals("{\"nickname\":\"张三\"}", decrypt(fields[3]));
		assertEquals("extra", fields[4]);
		assertEquals("", fields[5]);

		record.f = "short";
		assertEquals("", record.toString().split("\\|", -1)[3]);
	}

	@Test
	public void shareRecordEncryptsContentAndExtra() throws Exception {
		f record = new f();
		record.f = KEY;
		record.a = 22;
		record.b = "Wechat";
		record.o = new String[] { "x.jpg", "y.jpg" };
		record.n = "more";
		String[] fields = record.toString().split("\\|", -1);
		assertEquals("22", fields[1]);
		assertEquals("Wechat", fields[2]);
		assertEquals("", fields[3]);
		assertEquals("[\"x.jpg\",\"y.jpg\"]", fields[4]);
		// The expected text comes from the record's own d_2, so this checks only that field 5 is
		// its encryption, not what d_2 holds.
		assertEquals(record.d_2.toString(), decrypt(fields[5]));
		assertEquals("", fields[6]);
		assertEquals("more", decrypt(fields[7]));
		assertFalse(record.toString().contains("\n"));
	}

	private static String decrypt(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.substring(0, 16).getBytes("UTF-8"), "AES"));
		return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), "UTF-8");
	}
}
