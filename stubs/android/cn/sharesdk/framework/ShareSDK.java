// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: the platforms QQ, Wechat and SinaWeibo.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static final String[] NAMES = { "QQ", "Wechat", "SinaWeibo" };
	private static Platform[] platforms;

	/** Makes the platforms for this application (their records are in its preferences). */
	public static void initSDK(Context context) {
		platforms = new Platform[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			platforms[i] = new Platform(context.getApplicationContext(), NAMES[i]);
		}
	}

	/** The platforms, or null before initSDK. */
	public static Platform[] getPlatformList() {
		return platforms;
	}

	/** The platform of that name, or null. */
	public static Platform getPlatform(Context context, String name) {
		initSDK(context);
		for (Platform p : platforms) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}
}
