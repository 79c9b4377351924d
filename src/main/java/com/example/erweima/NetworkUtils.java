package com.example.erweima;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Network availability check before a request.
 */
public class NetworkUtils {

	/** True when a network is connected; otherwise tells the user and returns false. */
	public static boolean ensureNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		Toast.makeText(context, "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
		return false;
	}
}
