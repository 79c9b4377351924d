/*
 * Shows a web page in a WebView under the shared title bar. MyBaseActivity calls initWidget on
 * create to build the screen. The header's back control and the device back key both step back
 * through the page history first, and close the screen only when there is no history left.
 */
package com.example.baozhang;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.example.common.AndroidToastForJs;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.main.R;
import com.example.zhanghu.MyWebChromeClient;
import com.example.zhanghu.MyWebViewClient;

/**
 * A web page screen: title from the "titleString" extra, page from "webViewUrl". The page reaches
 * the app through AndroidToastForJs under the script name "AndroidToastForJs" (its share
 * callback calls the page's sharesuccess).
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class Baozhang_detailActivity extends MyBaseActivity {
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private WebView webView;

	@Override
	public void initWidget() {
		setContentView(R.layout.baozhang_web_activity);
		myHeadView = (MyHeadView) findViewById(R.id.headview);
		layout_head_back = myHeadView.getBackLayout();
		// Making this activity the listener sends the header's back click through
		// MyBaseActivity.onClick to widgetClick.
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle(getIntent().getStringExtra("titleString"));

		webView = (WebView) findViewById(R.id.baozhang_webview);
		// Scripts must be enabled for the page to call the interface bound below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setWebChromeClient(new MyWebChromeClient(this));
		// It is bound before loadUrl so the page's scripts can reach it from the first load.
		webView.addJavascriptInterface(new AndroidToastForJs(this, webView), "AndroidToastForJs");
		webView.loadUrl(getIntent().getStringExtra("webViewUrl"));
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.layout_head_back:
			// The back control only closes the screen when the WebView is on its first page.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and back with no history left, fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
