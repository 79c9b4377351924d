/*
 * Builds one pipe-separated record on the superclass's toString: a, b, d_2 run through
 * com.mob.tools.utils.b_2.a with the first 16 characters of f and then Base64-encoded, then m and
 * c. The overrides supply "[AUT]", 5000 and 5, and a static timestamp and counter are shared by
 * every instance.
 */
package cn.sharesdk.framework.statistics.b;

import android.text.TextUtils;
import android.util.Base64;

/** 授权事件 */
public class b_2 extends c {

	/**
	 * Static, so one value serves all instances; a(long) sets it and e() reads it.
	 */
	private static long o;

	private static int n;

	protected String a() {
		return "[AUT]";
	}

	protected void a(long time) {
		b_2.o = time;
	}

	protected int b() {
		return 5000;
	}

	protected int c() {
		return 5;
	}

	protected long d() {
		return n;
	}

	protected long e() {
		return o;
	}

	protected void f() {
		n++;
	}


	public int a;

	public String b;

	public String c;

	public String d_2;
	
	public String toString() {
		StringBuilder builder = new StringBuilder(super.toString());

		builder.append('|').append(a);

		builder.append('|').append(b);
		
		builder.append('|');
		if(!TextUtils.isEmpty(d_2)){
			try {
				// 用密钥前 16 位加密后 Base64 编码，去掉换行
				String payload = Base64.encodeToString(com.mob.tools.utils.b_2.a(f.substring(0, 16), d_2), Base64.DEFAULT);
				if (!TextUtils.isEmpty(payload) && payload.contains("\n")) {
					payload = payload.replace("\n", "");
				}
				builder.append(payload);	
			} catch (Throwable t) {
				cn.sharesdk.framework.utils.d.a().w(t);
			}
		}

		builder.append('|');
		if (!TextUtils.isEmpty(m)) {
			builder.append(m);
		}

		builder.append('|');
		if (!TextUtils.isEmpty(c)) {
			builder.append(c);
		}

		return builder.toString();
	}
}
