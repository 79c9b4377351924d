// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: the platforms QQ, Wechat and SinaWeibo.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static final String[] NAMES = { "QQ", "Wechat", "SinaWeibo" };
	private static Context appContext;
	private static Platform[] platforms;

	/** Makes the platforms for this application (again when the application changed). */
	public static synchronized void initSDK(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (platforms == null || appContext != app) {
			Platform[] list = new Platform[NAMES.length];
			for (int i = 0; i < NAMES.length; i++) {
				list[i] = new Platform(app, NAMES[i]);
			}
			platforms = list;
			appContext = app;
		}
	}

	/** The platforms, or null before initSDK. */
	public static synchronized Platform[] getPlatformList() {
		return platforms == null ? null : platforms.clone();
	}

	/** The platform of that name, or null. */
	public static synchronized Platform getPlatform(Context context, String name) {
		initSDK(context);
		for (Platform p : platforms) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}
}
