/*
 * Binds an existing account, identified by user name and password, to the user held in
 * NewLoginActivity.userIds. doLogin posts the name and the MD5 password on a worker thread and
 * stores the reply in mapResult. loginSuccessHandler reads that reply on the UI thread, copies the
 * user data into MyApplication and sets the login flags. It then opens MainActivity, one of two
 * account screens, or returns result code 101. The back key clears the login flags and opens
 * MainActivity on tab "3".
 */
package com.example.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyMD5Util;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewZhanghuPhone extends MyBaseActivity {
	private EditText et_name_thirdLogin, et_pswd_thirdLogin;
	private Button btn_ok_login_thirdlogin;
	Context context;
	String userName, userPswd;
	HttpUtils httpUtils;
	Map mapResult;
	MyApplication myApplication;
	String IP;
	private String strUserId;
	String to_type;
	boolean isQuitSuccess = false;
	TypeChange typeChange;
	private TextView showxieyiThird;

	/**
	 * Created on the main thread at field initialisation, so it can show Toasts and start
	 * activities. It reads mapResult only after doLogin has set it to a non-null reply.
	 */
	Handler loginSuccessHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (typeChange.object2String(mapResult.get("code")).equals("200")) {
					// 请求成功
					HashMap response = new HashMap();
					response = (HashMap) mapResult.get("result");
					String user_id = typeChange.object2String(response.get("user_id"));
					myApplication.setUserId(user_id);
					String platform_user_id = typeChange.object2String(response
							.get("platform_user_id"));
					myApplication.setMobile(platform_user_id);
					String user_name = typeChange.object2String(response.get("user_name"));
					myApplication.setUserName(user_name);
					String activeit = typeChange.object2String(response.get("active"));
					String active_url = typeChange.object2String(response.get("activeurl"));
					myApplication.setLogin(true);
					MyApplication.Project_login = true;
					// isQuitSuccess defaults to false, so this is the usual path. It does not call
					// finish; it relies on FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
					// above an existing MainActivity in the task.
					if (!isQuitSuccess) {
						// 返回到play主页
						Intent intent = new Intent(context, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("js_select", "3");
						intent.putExtra("newActivie", activeit);
						intent.putExtra("newActivieURL", active_url);
						context.startActivity(intent);
					} else if (to_type != null && to_type.equals("Share_code")) {
						// 跳转到我的二维码
						Intent intent = new Intent(context,
								com.example.zhanghu.Zh_erw_code.class);
						startActivity(intent);
						finish();
					} else if (to_type != null && to_type.equals("red_package")) {
						// 跳转到我的红包
						Intent intent = new Intent(NewZhanghuPhone.this,
								com.example.zhanghu.MyRedPacketsActivity.class);
						startActivity(intent);
						finish();
					} else {
						setResult(101);
						finish();
					}
				} else {
					Toast.makeText(context,
							typeChange.object2String(mapResult.get("msg")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Runs the bind request off the UI thread. A null reply posts no message, so nothing happens
	 * on screen.
	 */
	private void doLogin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("user_id", NewLoginActivity.userIds));
				list.add(new BasicNameValuePair("user_name", userName));
				// Only the MD5 hash of the trimmed password is sent.
				list.add(new BasicNameValuePair("user_password", MyMD5Util
						.getMD5Str(userPswd)));
				// This empty map is replaced on the next line by the reply, or by null.
				mapResult = new HashMap();
				String url = IP + "index.php/Api/UserLoginthirdbind";
				mapResult = httpUtils.getMapFromPostUrl(url, list);
				if (mapResult != null) {
					Message message = Message.obtain();
					message.what = 1;
					loginSuccessHandler.sendMessage(message);
				}
			}
		}).start();

	}

	private void init() {
		strUserId = getIntent().getStringExtra("strUserId");
		context = NewZhanghuPhone.this;
		httpUtils = new HttpUtils();
		typeChange = new TypeChange();
		myApplication = (MyApplication) this.getApplication();
		IP = MyApplication.IPCONFIG;
		et_name_thirdLogin = (EditText) findViewById(R.id.et_name_thirdLogin);
		et_pswd_thirdLogin = (EditText) findViewById(R.id.et_pswd_thirdLogin);
		btn_ok_login_thirdlogin = (Button) findViewById(R.id.btn_ok_login_thirdlogin);
		btn_ok_login_thirdlogin.setOnClickListener(this);
		showxieyiThird = (TextView) findViewById(R.id.tv_shenming_thirdLogin_other);
		showxieyiThird.setOnClickListener(this);

		// The extras are read after the views are set up. A missing isQuitSuccess extra leaves it
		// false.
		if (getIntent() != null) {
			isQuitSuccess = getIntent().getBooleanExtra("isQuitSuccess", false);
			to_type = getIntent().getStringExtra("to_type");
		}
	}

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_newzhanghu_phone);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears both login flags and opens MainActivity on tab "3", not tab "0". Returning
		// false keeps the event from reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyApplication.getInstance().setLogin(false);
			MyApplication.Project_login = false;
			// 返回到play主页
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("js_select", "3");
			startActivity(intent);
			((Activity) context).finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		// 绑定已有账户
		case R.id.btn_ok_login_thirdlogin:
			// The trimmed values are stored in fields here so that the doLogin thread can read
			// them.
			userName = et_name_thirdLogin.getText().toString().trim();
			userPswd = et_pswd_thirdLogin.getText().toString().trim();
			// Name and password must both be non-empty after trimming. The trimmed values captured
			// above are what doLogin sends.
			if (et_name_thirdLogin.getText() != null
					&& et_pswd_thirdLogin.getText() != null
					&& !et_name_thirdLogin.getText().toString().trim().equals("")
					&& !et_pswd_thirdLogin.getText().toString().trim().equals("")) {
				doLogin();
			} else {
				Toast.makeText(context, "请输入有效信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_shenming_thirdLogin_other:
			String url = IP + "Public/mobile/page/shiyongxieyi.html";
			Intent intent = new Intent(context, Baozhang_detailActivity.class);
			intent.putExtra("webViewUrl", url);
			intent.putExtra("titleString", "用户协议");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
