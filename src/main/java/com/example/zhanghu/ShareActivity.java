/*
 * Fetches share text for the current user and opens a one-key share dialog filled from the answer.
 * onCreate sets the layout, turns off automatic activity duration tracking and calls init. init
 * starts getData on a worker thread, which stores the answer in resultMap and posts what=1. The
 * handler shows the description and only then wires the share button, so showShare runs only once
 * resultMap is non-null. onResume and onPause report this page by name to the analytics agent.
 */
package com.example.zhanghu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.TypeChange;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

public class ShareActivity extends Activity {
	private ObjectMapper objectMapper;

	TextView textView;
	Button shareBtn;
	private String resultStr = null;
	String user_id;
	Map DataMap;
	Map resultMap;
	HttpUtils httpUtils;
	private MyApplication myApplication;
	private String IP;
	private final String mPageName = "ShareActivity";
	private String text;
	private String showMsg;

	private String code;

	TypeChange typeChange;

	

	/**
	 * Works out the URL on the calling thread and captures it as a final local for the worker
	 * thread.
	 */
	private void getData() {
		final String murl = IP + "index.php/Api/getsharemsg";
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", user_id));
				// resultMap is written from the worker thread before the message is sent. The
				// handler reads the field afterwards, not the message.
				resultMap = httpUtils.getMapResultFromUrl(murl, params);
				Message msg = Message.obtain();
				msg.what = 1;
				initDataHandler.sendMessage(msg);
				Log.i("", "---resultMap:" + resultMap);

			}
		}).start();
	}

	Handler initDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// When the request gives null, the button never gets a listener, so tapping it does
			// nothing.
			if (msg.what == 1 && resultMap != null) {

				textView.setText(typeChange
						.object2String(resultMap.get("desc")));
				shareBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						showShare();
					}
				});

			}

		}
	};

	private void init() {
		httpUtils = new HttpUtils();
		myApplication = (MyApplication) getApplication();
		IP = MyApplication.IPCONFIG;
		typeChange = new TypeChange();
		user_id = myApplication.getUserId_2();
		objectMapper = new ObjectMapper();
		objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		// The request starts before the views are looked up. This still works, because the handler
		// runs on the main thread and cannot handle the message until onCreate has returned.
		getData();
		textView = (TextView) findViewById(R.id.tv_share_text);
		shareBtn = (Button) findViewById(R.id.btn_share);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		MobclickAgent.setDebugMode(true);
		// With automatic duration tracking off, the page is tracked by the onPageStart and
		// onPageEnd calls that use mPageName.
		MobclickAgent.openActivityDurationTrack(false);
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end is reported before the session pause, the reverse of the order in onResume.
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	/**
	 * Every value read from resultMap passes through object2String, and the title URL, URL and site
	 * URL all come from android_download.
	 */
	public void showShare() {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(
				"示例金融邀请码：" + typeChange.object2String(resultMap.get("invite_code")));
		oks.setTitleUrl(typeChange.object2String(resultMap
				.get("android_download")));
		oks.setText(typeChange.object2String(resultMap.get("tishi")));
		oks.setImageUrl("http://www.lender.example/Public/index/images/web_icon.png");
		oks.setUrl(typeChange.object2String(resultMap.get("android_download")));
		oks.setFilePath("");
		oks.setComment("分享");
		oks.setSite("示例金融");
		oks.setSiteUrl(typeChange.object2String(resultMap
				.get("android_download")));
		oks.setVenueName("我示例金融");
		oks.setVenueDescription("示例金融为您的人生起航");
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.385711f);
		oks.setShareFromQQAuthSupport(false);

		String theme = OnekeyShareTheme.SKYBLUE.toString();

		if (theme.toLowerCase().equals("classic")) {
			oks.setTheme(OnekeyShareTheme.SKYBLUE);
		} else {
			oks.setTheme(OnekeyShareTheme.CLASSIC);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();

		oks.setSilent(false);

		oks.show(this);
	}

}
