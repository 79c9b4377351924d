// Stand-in for ShareSDK's log (cn.sharesdk.framework.utils.d): writes to android.util.Log.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class d {

	private static final d instance = new d();

	public static d a() {
		return instance;
	}

	/** Logs a warning with the throwable. */
	public int w(Throwable t) {
		return Log.w("ShareSDK", t);
	}
}
