package com.example.zhanghu;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The WebChromeClient the web screens set.
 */
public class MyWebChromeClient extends WebChromeClient {
	public MyWebChromeClient() {
	}

	public MyWebChromeClient(Context context) {
	}
}
