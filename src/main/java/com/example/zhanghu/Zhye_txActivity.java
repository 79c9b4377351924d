/*
 * Shows the withdrawal flow as a server web page in a WebView. The user id is appended to the
 * getCashByMobile URL path, and JavaScript and the app cache are enabled, with the cache stored
 * under the directory FileUtils provides. Both the title bar's back button and the hardware back
 * key step back through the page history first, and only leave the activity when there is none.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.example.common.FileUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;

@SuppressLint("SetJavaScriptEnabled")
public class Zhye_txActivity extends MyBaseActivity
{
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	
	private WebView web_content;
	private String url = "";
	private FileUtils fileUtils;
	
	@Override
	public void initWidget() {
		
		setContentView(R.layout.zhye_tx_activity);
		init();
	}
	
	private void init()
	{
		// 标题栏
		myHeadView = (MyHeadView) findViewById(R.id.headview);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("提现");
		
		fileUtils = new FileUtils(this);
		
		// The user id travels as a path segment of the URL, not as request parameters.
		url = MyApplication.IPCONFIG + "index.php/Api/getCashByMobile/user_id/" + MyApplication.getInstance().getUserId_2();
		
		web_content = (WebView) findViewById(R.id.web_content);
		
		web_content.setWebViewClient(new MyWebViewClient());
		web_content.setWebChromeClient(new MyWebChromeClient());
		web_content.getSettings().setJavaScriptEnabled(true);
		web_content.getSettings().setSupportZoom(false);
		web_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 限制页面内容的宽度在WebView内  
		
		web_content.getSettings().setAppCacheEnabled(true);
		web_content.getSettings().setAppCachePath(fileUtils.getWebViewCacheURL());
		web_content.loadUrl(url);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) 
		{
		case R.id.layout_head_back :
			if (web_content.canGoBack()) 
			{
				web_content.goBack();
			}else {
				this.finish();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled = false;
		
		// Returning true consumes the key, so the activity stays open while the page history has
		// entries; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && web_content.canGoBack()) 
		{
			web_content.goBack();
			handled = true;
		}else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
