// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): nothing is reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String pageName) {
		// analytics are not reported by this stand-in
	}

	public static void onPageEnd(String pageName) {
		// analytics are not reported by this stand-in
	}

	public static void onResume(Context context) {
		// analytics are not reported by this stand-in
	}

	public static void onPause(Context context) {
		// analytics are not reported by this stand-in
	}

	public static void setDebugMode(boolean debug) {
		// analytics are not reported by this stand-in
	}

	public static void openActivityDurationTrack(boolean track) {
		// analytics are not reported by this stand-in
	}
}
