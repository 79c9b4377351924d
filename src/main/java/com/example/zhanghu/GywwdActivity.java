/*
 * An about screen that offers three actions: open an about page in a web view, check the server
 * for a newer app version, and toggle a stored auto-update preference. initWidget sets the layout
 * and fields and then calls init, which binds the views and registers the activity itself as their
 * click listener, so every tap lands in widgetClick. A version check starts in widgetClick,
 * fetches on a worker thread in getLastVersion, and hands the result through UpdateHandler to
 * checkVersion on the main thread.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.service.UpdateService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class GywwdActivity extends MyBaseActivity{
	private Context context;
	private MyHeadView myHeadView;
	String userId,IP;
	HttpUtils httpUtils;
	private TextView tv_about,tv_update;
	private CheckBox ckb_update;
	private LinearLayout layout_head_back;
	private MyApplication myApplication;
	private HashMap dataMap;
	Handler UpdateHandler = new Handler(){
		// Runs on the main thread. The version string from getLastVersion is parsed into the
		// shared static serverVersion before checkVersion reads it; for example, "1.2" becomes
		// 1.2.
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				MyApplication.serverVersion = Double.parseDouble(msg.obj.toString());
				checkVersion();
			}
			
		};
	};
	
	/**
	 * Only a strictly lower local version offers an upgrade. With local 1.1 and server 1.2 the
	 * dialog's positive button starts UpdateService with the app name as an extra. With 1.2 and
	 * 1.2, or a higher local version, only the up-to-date notice with a single dismiss button is
	 * shown.
	 */
	final void checkVersion() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		
		if(MyApplication.localVersion <MyApplication.serverVersion) {
			
			dialog.setTitle("软件升级")
			.setMessage("发现新版本,建议立即更新使用.")
			.setPositiveButton("更新", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent updateIntent = new Intent(GywwdActivity.this, UpdateService.class);
					updateIntent.putExtra("app_name", getResources().getString(R.string.app_name));
					startService(updateIntent);
				}
			})
			.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.create().show();
		} else {
			
			dialog.setTitle("软件升级")
			.setMessage("当前已是最新版本!")
			.setNegativeButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.create().show();
		}
		
	}

	/**
	 * The request asks for the version with name=android. A message is sent only when the map
	 * holds a non-null "ver". A failed request or a missing key ends the thread silently, so no
	 * dialog appears.
	 */
	private void getLastVersion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
			String url="";
			url = IP + "index.php/Api/getVersion/";
			List params = new ArrayList();
			params.add(new BasicNameValuePair("name","android"));
			Map map = httpUtils.getMapResultFromUrl(url, params);
			if(map != null && map.containsKey("ver")&&map.get("ver")!=null){
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = map.get("ver");
				UpdateHandler.sendMessage(msg);
				return;
			}
			}
		}).start();
	}
	/**
	 * This must run after setContentView in initWidget, because each findViewById here looks up
	 * views in that layout.
	 */
	private void init(){
		tv_about = (TextView) findViewById(R.id.tv_about);
		tv_update = (TextView) findViewById(R.id.tv_update);
		ckb_update = (CheckBox) findViewById(R.id.ckb_update);
		//判断是否选择 自动更新
		SharedPreferences sharedPre = getSharedPreferences("data", MODE_PRIVATE);
		if (sharedPre !=null) {
			// When the key has never been written, the default is true, so on first launch the box
			// shows as checked.
			boolean isAuto = sharedPre.getBoolean("updateAuto", true);
			if (isAuto) {
				ckb_update.setChecked(true);
			}else {
				ckb_update.setChecked(false);
			}
		}
		
		myHeadView = (MyHeadView) findViewById(R.id.myHeadView);
		layout_head_back = myHeadView.getBackLayout();
		// The activity itself is the listener for the back area, the two texts and the checkbox;
		// widgetClick switches on their ids.
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("关于星辰理财");
		
		tv_about.setOnClickListener(this);
		tv_update.setOnClickListener(this);
		ckb_update.setOnClickListener(this);
	}
	
	@Override
	public void initWidget() {
		setContentView(R.layout.activity_gywwd);
		httpUtils = new HttpUtils();
		context = this;
		myApplication = (MyApplication)getApplication();
		dataMap = new HashMap();
		userId=myApplication.getUserId_2();
		IP=myApplication.IPCONFIG;
		init();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.layout_head_back:
			finish();
			break;
		case R.id.tv_update:
			getLastVersion();
			break;
		case R.id.tv_about:
			// The page URL is built from the same server base as the API calls and is shown by the
			// web-view detail screen together with a title.
			String url = IP+"Public/mobile/page/about.html";
			Intent intent = new Intent(context,Baozhang_detailActivity.class);
			intent.putExtra("webViewUrl", url);
			intent.putExtra("titleString", "关于星辰理财");
			startActivity(intent);
			break;
		case R.id.ckb_update:
			SharedPreferences sharedPre = getSharedPreferences("data", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPre.edit();
			// The click is delivered after the checkbox has toggled, so isChecked already holds
			// the new state. commit writes it synchronously, before the next read in init.
			if (ckb_update.isChecked()) {
				editor.putBoolean("updateAuto", true);
			}else{
				editor.putBoolean("updateAuto", false);
			}
			editor.commit();
			break;
		}
		
	}

}
