/*
 * Opens a web page in an in-app WebView by POSTing a form built from account fields passed in the
 * launching Intent. The Intent also supplies the target url. Links followed in the page load in
 * the same WebView, and the back layout closes the screen.
 */
package com.example.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.example.common.MyBaseActivity;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class SyncBankActivity extends MyBaseActivity {
	private WebView webView;
	private LinearLayout layout_back;
	private String accId;
	private String p2pAccId;
	private String accName;
	private String accIdCard;
	private String callbackUrl;
	private String notifyUrl;
	private String postData;
	private String url;

	
	@Override
	public void initWidget() {
		setContentView(R.layout.syncbank_activity_layout);
		layout_back=(LinearLayout) findViewById(R.id.layout_syncbank_layout_back);
		layout_back.setOnClickListener(this);
		webView=(WebView) findViewById(R.id.webview_syncbank_webview);
		// Loading the URL here and returning true keeps every navigation inside this WebView
		// instead of handing it to another app.
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;// 如果返回true表示拦截url跳转，返回false表示不拦截url跳转
			}
		});
		// Must run before getPostData and postUrl, which both read the fields it fills; a missing
		// extra leaves its field null.
		getIntentInfo();
		postData=getPostData();
		webView.getSettings().setJavaScriptEnabled(true);
		// postUrl sends the UTF-8 bytes as a form-encoded POST body to url.
		webView.postUrl(url, EncodingUtils.getBytes(postData, "utf-8"));
	}
	
	private void getIntentInfo(){
		Intent intent=this.getIntent();
		if (intent!=null) {
			accId=intent.getStringExtra("accId");
			p2pAccId=intent.getStringExtra("p2pAccId");
			accName=intent.getStringExtra("accName");
			accIdCard=intent.getStringExtra("accIdCard");
			callbackUrl=intent.getStringExtra("callbackUrl");
			notifyUrl=intent.getStringExtra("notifyUrl");
			url=intent.getStringExtra("url");
		}
	}
	
	private String getPostData(){
		// Each value is percent-escaped, so an accName of "A&B" becomes "A%26B" and cannot break
		// field boundaries; a null value yields null from Uri.encode, which concatenates as the
		// text "null".
		return "accId="+Uri.encode(accId)+"&p2pAccId="+Uri.encode(p2pAccId)+"&accName="+Uri.encode(accName)+
				"&accIdCard="+Uri.encode(accIdCard)+"&callbackUrl="+Uri.encode(callbackUrl)+"&notifyUrl="+Uri.encode(notifyUrl);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.layout_syncbank_layout_back:
			this.finish();
			break;
		}
	}
}
