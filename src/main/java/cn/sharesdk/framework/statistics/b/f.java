/*
 * Builds one pipe-separated record on the superclass's toString: a, b and c; o as a list of quoted
 * strings; d_2's string form; m; and n. Both d_2's string form and n go through
 * com.mob.tools.utils.b_2.a with the first 16 characters of f and are then Base64-encoded. The
 * overrides supply "[SHR]", 5000 and 30, and a static timestamp and counter are shared by every
 * instance.
 */
package cn.sharesdk.framework.statistics.b;

import android.text.TextUtils;
import android.util.Base64;

/** 分享事件 */
public class f extends c {

	private static long q;

	private static int p;

	protected String a() {
		return "[SHR]";
	}

	protected void a(long time) {
		q = time;
	}

	protected int b() {
		return 5000;
	}

	protected int c() {
		return 30;
	}

	protected long d() {
		return p;
	}

	protected long e() {
		return q;
	}

	protected void f() {
		p++;
	}

	public int a;

	public String b;

	public String c;

	public String[] o;

	public String n;

	public f$a d_2 = new f$a();

	public String toString() {
		StringBuilder builder = new StringBuilder(super.toString());

		builder.append('|').append(a);

		builder.append('|').append(b);

		builder.append('|').append(TextUtils.isEmpty(c) ? "" : c);

		String thumbnail = "";
		if (o != null && o.length > 0) {
			// For o = {"x","y"} this gives ["x","y"]; a null or empty array leaves the slot empty.
			thumbnail = "[\"" + TextUtils.join("\",\"", o) + "\"]";
		}
		builder.append('|').append(thumbnail);

		builder.append('|');
		// d_2 starts non-null but is public, so it can be set to null, which leaves this slot
		// empty.
		if (d_2 != null) {
			String contentStr = d_2.toString();
			try {
				contentStr = Base64.encodeToString(com.mob.tools.utils.b_2.a(f.substring(0, 16), contentStr), Base64.DEFAULT);
				// Base64.DEFAULT inserts line breaks, and stripping them keeps the encoded value
				// on one line of the record.
				if(contentStr.contains("\n")) {
					contentStr = contentStr.replace("\n", "");
				}
				builder.append(contentStr);
			} catch (Throwable t) {
				cn.sharesdk.framework.utils.d.a().w(t);
			}
		}

		builder.append('|');
		if (!TextUtils.isEmpty(m)) {
			builder.append(m);
		}

		builder.append('|');
		if (!TextUtils.isEmpty(n)) {
			try {
				String extraStr = Base64.encodeToString(com.mob.tools.utils.b_2.a(f.substring(0, 16), n), Base64.DEFAULT);
						if (!TextUtils.isEmpty(extraStr) && extraStr.contains("\n")) {
							extraStr = extraStr.replace("\n", "");
				}
				builder.append(extraStr);
			} catch (Throwable t) {
				cn.sharesdk.framework.utils.d.a().w(t);
			}	
		}

		return builder.toString();
	}

}
