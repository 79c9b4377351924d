/*
 * Shows a web page in a WebView, taking both the page address and the header title from the
 * launching intent. initWidget sets the layout, reads the user id, server prefix and the "pid" and
 * "url" extras into fields, then calls init. init finds the views, attaches the custom web
 * clients, turns on JavaScript, turns off zoom, points the app cache at the FileUtils directory
 * and loads the address. A click on the header's back area closes the activity.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.example.common.FileUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;

@SuppressLint("SetJavaScriptEnabled")
public class TouziActivity extends MyBaseActivity {

	private LinearLayout layout_head_back;
	
	private WebView web_content;
	
	private MyHeadView myHeadView;
	private FileUtils fileUtils;
	/**
	 * Replaced in initWidget before init loads it; it becomes null if the intent has no "url"
	 * extra.
	 */
	private String url = "";
	private MyApplication myApplication;
	
	private String IP;
	private String userId,pid;
	
	private void init(){
		myHeadView = (MyHeadView)findViewById(R.id.head);
		
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle(getIntent().getStringExtra("title"));
		fileUtils = new FileUtils(this);
		web_content = (WebView)findViewById(R.id.web_content);
		web_content.setWebViewClient(new MyWebViewClient(this));	
		web_content.setWebChromeClient(new MyWebChromeClient(this));
		//运行JS
		web_content.getSettings().setJavaScriptEnabled(true);
		//支持放大缩小的控制
		web_content.getSettings().setSupportZoom(false);
		//调用默认的WebView缓存机制	
		web_content.getSettings().setAppCacheEnabled(true);
		web_content.getSettings().setAppCachePath(fileUtils.getWebViewCacheURL());
		// Loading comes last, so the first page already uses the clients and cache settings
		// applied above.
		web_content.loadUrl(url);
		
		
	}
	@Override
	public void initWidget() {
		setContentView(R.layout.activity_touzi_webview);
		
		myApplication = (MyApplication)getApplication();
		userId = myApplication.getUserId_2();
		IP = MyApplication.IPCONFIG;
		pid = getIntent().getStringExtra("pid");
		url = getIntent().getStringExtra("url");
		
		// Must follow setContentView and the read of url, because init calls findViewById and
		// loads url.
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
		// init registers this activity as the back area's listener, so its clicks arrive here.
		case R.id.layout_head_back:
			this.finish();
			break;
		}
	}
	
}
