package com.example.zhanghu;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * The WebViewClient the web screens set, so that links open in the WebView itself.
 */
public class MyWebViewClient extends WebViewClient {
	public MyWebViewClient() {
	}

	public MyWebViewClient(Context context) {
	}
}
