// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a sharing / sign-in platform by name,
// whose sign-in record (PlatformDb) is kept in the app's preferences.
package cn.sharesdk.framework;

import android.content.Context;

public class Platform {

	/** Action code of a share, as reported to PlatformActionListener. */
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db;

	protected Platform(Context context, String name) {
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public String getName() {
		return name;
	}

	/** The platform's record of the account signed in with it. */
	public PlatformDb getDb() {
		return db;
	}

	/** True when an account has signed in with this platform. */
	public boolean isAuthValid() {
		return db.isValid();
	}
}
