package com.example.zhanghu;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Tells the user when a page fails to load (on the given Context, or else on the WebView's own).
 */
public class MyWebViewClient extends WebViewClient {
	private Context context;

	public MyWebViewClient() {
		this(null);
	}

	public MyWebViewClient(Context context) {
		this.context = context;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Toast.makeText(context != null ? context : view.getContext(), "页面加载失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
}
