// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account signed in with a
// platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString("userID", "");
	}

	public void putUserId(String userId) {
		prefs.edit().putString("userID", userId).commit();
	}

	public String getUserName() {
		return prefs.getString("nickname", "");
	}

	public void putUserName(String nickname) {
		prefs.edit().putString("nickname", nickname).commit();
	}

	public boolean isValid() {
		return getUserId().length() > 0;
	}
}
