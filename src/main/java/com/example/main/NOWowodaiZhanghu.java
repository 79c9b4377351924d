/*
 * Registers a new account by phone number for the user identified by NewLoginActivity.userIds. The
 * code button checks the number and posts it to the server on a worker thread, and the reply lands
 * in codeMap. The reply reaches getCodeInfoHandler on the UI thread, where success starts a
 * 60-second countdown on the button. The bind button checks the code, password and confirmation,
 * then doLogin posts the registration and leaves the reply in mapResult. loginSuccessHandler
 * copies the returned user data into MyApplication and picks the next screen from the
 * isQuitSuccess and to_type extras.
 */
package com.example.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("DefaultLocale")
public class NOWowodaiZhanghu extends MyBaseActivity {
	private EditText etThirdPhone;
	private EditText etThirdYanzhengma;
	Button btnThirdYanzhengma;
	private EditText etThirdPassword;
	private EditText etThirdSurePassword;
	private EditText etThirdYaoQing;
	private Button btnThirdBangding;
	private boolean isGetPhone = false;
	String strThirdPhone, strThirdYanzhengma, strThirdPassword;
	private String strThirdSurePassword, strThirdYaoQing;
	String to_type;
	HttpUtils httpUtils;
	MyApplication myApplication;
	String IP;
	private String strUserId;
	/**
	 * Written by the doLogin worker thread and read by loginSuccessHandler only after the message
	 * is posted, so the handler always sees the reply that triggered it.
	 */
	Map mapResult;
	Context context;
	private TextView showxieyiThird2;
	private TimeCount time;
	TypeChange typeChange;
	boolean isQuitSuccess = false;
	/**
	 * Filled the same way as mapResult, but by getIdentifyingCode, and read by getCodeInfoHandler.
	 */
	Map codeMap;

	/**
	 * Posts the registration form on a background thread, because network calls cannot run on the
	 * UI thread. A null reply sends no message, so the user sees no feedback in that case.
	 */
	private void doLogin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// The user id comes from the static field on NewLoginActivity, not from the
				// strUserId extra read in init.
				list.add(new BasicNameValuePair("user_id", NewLoginActivity.userIds));
				list.add(new BasicNameValuePair("mobile", strThirdPhone));
				// Only the MD5 hash of the trimmed password is sent, never the plain text.
				list.add(new BasicNameValuePair("password", MyMD5Util
						.getMD5Str(strThirdPassword)));
				
				list.add(new BasicNameValuePair("codes", strThirdYanzhengma));
				list.add(new BasicNameValuePair("from", "android"));
				// This empty map is replaced on the next line by the parsed reply, or by null.
				mapResult = new HashMap();
				String url = IP + "index.php/Api/UserRegisterthird";
				mapResult = httpUtils.getMapFromPostUrl(url, list);
				if (mapResult != null) {
					Message message = Message.obtain();
					message.what = 1;
					loginSuccessHandler.sendMessage(message);
				}
			}
		}).start();

	}

	// 请求获取验证码：
	private void getIdentifyingCode() {
		// Asks the server to send a code to strThirdPhone. As in doLogin, a null response posts
		// nothing.
		final String url = IP + "index.php/Api/getModifyMobileCode";
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("user_id", NewLoginActivity.userIds));
				list.add(new BasicNameValuePair("newmobile", strThirdPhone));
				codeMap = new HashMap();
				codeMap = httpUtils.getMapFromPostUrl(url, list);
				if (codeMap != null) {
					Message message = Message.obtain();
					message.what = 1;
					getCodeInfoHandler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread, where Toasts and button changes are allowed.
	 */
	Handler getCodeInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (typeChange.object2String(codeMap.get("code")).equals("200")) {
					// 请求成功
					Toast.makeText(context, "验证码已发送,请注意查收", Toast.LENGTH_LONG)
							.show();
					// The countdown starts only after the server reports code "200", so a failed
					// request leaves the button clickable.
					startTimeCount();
				} else {
					Toast.makeText(context,
							typeChange.object2String(codeMap.get("msg")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	Handler loginSuccessHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (typeChange.object2String(mapResult.get("code")).equals("200")) {
					// 请求成功
					HashMap response = new HashMap();
					// The "result" entry must be a HashMap. Each value goes through object2String
					// before it is stored in MyApplication.
					response = (HashMap) mapResult.get("result");

					String user_id = typeChange.object2String(response.get("user_id"));
					myApplication.setUserId(user_id);
					String user_name = typeChange.object2String(response.get("user_name"));
					myApplication.setUserName(user_name);

					String platform_user_id = typeChange.object2String(response
							.get("platform_user_id"));
					// The mobile field in MyApplication is filled from platform_user_id, not from
					// the phone the user typed.
					myApplication.setMobile(platform_user_id);
					String activeit = typeChange.object2String(response.get("active"));
					String active_url = typeChange.object2String(response.get("activeurl"));
					myApplication.setLogin(true);
					MyApplication.Project_login = true;
					// Branches are tried in order: isQuitSuccess first, then the two to_type
					// values. The final branch returns result code 101 to the screen that started
					// this one for a result.
					if (isQuitSuccess) {// 跳转到play主页
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("js_select", "3");
						intent.putExtra("noNewActivie", activeit);
						intent.putExtra("noNewActivieURL", active_url);
						startActivity(intent);
						finish();
					} else if (to_type != null && to_type.equals("Share_code")) {
						// 跳转到我的二维码
						Intent intent = new Intent(
								NOWowodaiZhanghu.this,
								com.example.zhanghu.Zh_erw_code.class);
						startActivity(intent);
						finish();
					} else if (to_type != null && to_type.equals("red_package")) {
						// 跳转到我的红包
						Intent intent = new Intent(NOWowodaiZhanghu.this,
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
	 * The isQuitSuccess extra defaults to false, and to_type may be null, which the handler checks
	 * before comparing it.
	 */
	private void init() {
		if (getIntent() != null) {
			strUserId = getIntent().getStringExtra("strUserId");
			isQuitSuccess = getIntent().getBooleanExtra("isQuitSuccess", false);
			to_type = getIntent().getStringExtra("to_type");
		}
		context = NOWowodaiZhanghu.this;
		httpUtils = new HttpUtils();
		typeChange = new TypeChange();
		myApplication = (MyApplication) this.getApplication();
		IP = MyApplication.IPCONFIG;
		etThirdPhone = (EditText) findViewById(R.id.et_phone_thirdLogin);
		etThirdYanzhengma = (EditText) findViewById(R.id.et_yanzhengma_thirdLogin);
		etThirdPassword = (EditText) findViewById(R.id.et_password_thirdLogin);
		etThirdSurePassword = (EditText) findViewById(R.id.et_surepassword_thirdLogin);

		etThirdYaoQing = (EditText) findViewById(R.id.et_yaoqing_thirdLogin);
		btnThirdYanzhengma = (Button) findViewById(R.id.btn_yanzhengma_thirdLogin);
		btnThirdYanzhengma.setOnClickListener(this);
		btnThirdBangding = (Button) findViewById(R.id.btn_bangding_thirdLogin);
		btnThirdBangding.setOnClickListener(this);

		// 点击事件：
		showxieyiThird2 = (TextView) findViewById(R.id.tv_shenming_thirdLogin);
		showxieyiThird2.setOnClickListener(this);

	}

	/**
	 * Requires exactly 11 digits, with 1 first and then 3, 5, 7 or 8. For example, "13812345678"
	 * matches, while "12812345678" and "+8613812345678" do not, because matches() must cover the
	 * whole string.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^1[3578]\\d{9}$"); // 验证手机号
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Any running timer is cancelled before it is replaced, so two timers never write to the
	 * button at once. The count lasts 60000 ms and ticks every 1000 ms.
	 */
	final void startTimeCount() {
		if (time == null) {
			time = new TimeCount(60000, 1000);
		} else {
			time.cancel();
			time = new TimeCount(60000, 1000);
		}
		time.start();
	}

	@Override
	public void initWidget() {
		// The layout must be set before init runs, because init looks up the views with
		// findViewById.
		setContentView(R.layout.activity_nowowodai_zhanghu);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back clears both login flags and returns to MainActivity with tab "0". Returning false
		// keeps the event from reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyApplication.getInstance().setLogin(false);
			MyApplication.Project_login = false;
			// 返回到play主页
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("js_select", "0");
			startActivity(intent);
			((Activity) context).finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void widgetClick(View v) {
		switch (v.getId()) {
		// 验证码
		case R.id.btn_yanzhengma_thirdLogin:
			// A valid phone is captured here and reused later by the register request.
			if (isMobileNO(etThirdPhone.getText().toString())) {
				strThirdPhone = typeChange.editable2String(etThirdPhone.getText());
				getIdentifyingCode();
			} else {
				Toast.makeText(NOWowodaiZhanghu.this, "输入的手机号不合法！",
						Toast.LENGTH_LONG).show();
			}
			break;
		// 服务条款
		case R.id.tv_shenming_thirdLogin:
			String url = IP + "Public/mobile/page/shiyongxieyi.html";
			Intent intent = new Intent(context, Baozhang_detailActivity.class);
			intent.putExtra("webViewUrl", url);
			intent.putExtra("titleString", "用户协议");
			startActivity(intent);
			break;
		case R.id.btn_bangding_thirdLogin:
			strThirdYanzhengma = typeChange.editable2String(etThirdYanzhengma
					.getText());
			strThirdPassword = etThirdPassword.getText().toString().trim();
			strThirdSurePassword = etThirdSurePassword.getText().toString()
					.trim();
			
			// The code must be exactly 4 characters after trimming. For example, "123" and "12345"
			// are both rejected.
			if (etThirdYanzhengma.getText().toString().trim().length()!=4) {
				Toast.makeText(NOWowodaiZhanghu.this, "验证码不正确", Toast.LENGTH_LONG)
						.show();
			} else if (etThirdPassword.getText().toString().trim().length() < 6||etThirdPassword.getText().toString().trim().length()>16) {
				Toast.makeText(NOWowodaiZhanghu.this, "密码长度为6-16位", Toast.LENGTH_LONG)
						.show();
			} else if (!etThirdSurePassword.getText().toString().trim()
					.equals(etThirdPassword.getText().toString().trim())) {
				Toast.makeText(NOWowodaiZhanghu.this, "确认密码与第一次输入密码不一致",
						Toast.LENGTH_LONG).show();
			} else if (etThirdPhone.getText() != null
					&& etThirdYanzhengma.getText() != null
					&& etThirdPassword.getText() != null
					&& etThirdSurePassword.getText() != null
					&& !etThirdPhone.getText().toString().trim().equals("")
					&& !etThirdYanzhengma.getText().toString().trim()
							.equals("")
					&& !etThirdPassword.getText().toString().trim().equals("")
					&& !etThirdSurePassword.getText().toString().trim()
							.equals("")) {
				// 绑定

				doLogin();

			} else {
				Toast.makeText(context, "请输入有效信息", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * An inner class, so it can reach btnThirdYanzhengma directly. It keeps the button unclickable
	 * while the count runs.
	 */
	public class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button so the user can request another code.
			btnThirdYanzhengma.setText("重新发送");
			btnThirdYanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnThirdYanzhengma.setClickable(false);
			btnThirdYanzhengma.setVisibility(View.VISIBLE);
			// Integer division rounds down, so 42500 ms left shows 42 seconds.
			btnThirdYanzhengma.setText("("+millisUntilFinished / 1000 + ")秒后重新发送");
		}
	}
}
