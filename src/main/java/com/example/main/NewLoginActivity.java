/*
 * Runs the login and registration screen: password login, a three-step phone registration,
 * third-party login through ShareSDK, and server-supplied button and background images. initWidget
 * builds the shared helpers and reads the server prefix, then calls initInfo, initEvent and
 * initPlatformList in that order. Each server call runs on its own thread, stores the parsed reply
 * in an instance field such as mapResult or codeMap, and then posts a message whose what value
 * tells the main-thread handler which field to read. Registration first fetches an image code
 * (getCode), then checks it and requests an SMS code (getMobleCode), then registers (doRegist); on
 * success it reports the install source and logs in through doLogin.
 */
package com.example.main;

import image.loader.core.ImageLoader;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.login.LoginApi;
import cn.sharesdk.login.OnLoginListener;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.common.Encoder;
import com.example.common.GetCodeInfo;
import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.MyMD5Util;
import com.example.common.TypeChange;
import com.example.erweima.NetworkUtils;
import com.example.zhanghu.MyRedPacketsActivity;
import com.example.zhanghu.Zh_erw_code;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint({"NewApi", "DefaultLocale"})
public class NewLoginActivity extends MyBaseActivity {
	// Parsed server replies, each written by a worker thread just before it posts a message and
	// read by a handler after that: dataMap for third-party login, codeMap for the image code,
	// mobleCodeMap for the SMS step, registMap for registration and mapResult for password login.
	Map dataMap,codeMap,mobleCodeMap,registMap,mapResult;
	private TextView tv_resetPswd,login_mfzc,showxieyi,showxieyi1;
	HttpUtils httpUtils;
	private ImageView btn_ok,restBtn,btn_wechat_login,btn_sina_login,btn_qq_login,btn_ok_rest1,btn_ok_rest2;
	ImageView LoginBtn,imgLoginPic;
	private EditText et_name, et_pswd,pwd_et2;
	EditText et_moble,et_code,moblecode_et,pwd_et,et_helpcode;
	private TextView tv_head_ok,tv_title,upmoble_tv;
	TextView showmoble_tv;
	private LinearLayout layout_head_back, thirdLayout;
	private MyHeadView myHeadView;
	// Static, so the 500 ms click window in isFastClick is shared by every instance of this
	// screen.
	private static long lastClickTime;
	MyApplication myApplication;
	Button showCode,getcode_btn;
	ProgressDialog progressDialog;
	Context context;
	View showlogin,showrest1,showrest2;
	private String strThirdLoginName,mAppid;
	TypeChange typeChange;
	private GetCodeInfo getCodeInfo;
	// Countdown for the SMS resend button; a new one replaces the old one after each successful
	// SMS request.
	TimeCount time;
	// True while the login panel is active and false while a registration panel is active;
	// loginClick and restClick act only when this flag shows the other panel, so a startup
	// loginClick with the flag still true changes nothing.
	private boolean isclick = true;



	@SuppressLint("ShowToast")
	Handler initDataHandler = new Handler()
	{
		// Handles the third-party login reply that login() posts as what 1. Any code other than
		// "200" only toasts the server's msg.
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				if (typeChange.object2String(dataMap.get("code")).equals("200"))
				{
					Map<String, Object> result = new HashMap<String, Object>();
					result = (HashMap<String, Object>) dataMap.get("result");
					// object2String may give null, the text "null" or an empty string when
					// platform_user_id is missing, so all three forms pick the first branch.
					if (typeChange.object2String(result.get("platform_user_id")) == null || typeChange.object2String(result.get("platform_user_id")).equals("null") || typeChange.object2String(result.get("platform_user_id")).equals("")){
						userIds = typeChange.object2String(result.get("user_id"));
						myApplication.setUserId(userIds);
						Intent intent = new Intent(context,Zhanghu_New_ThirdLogin.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("isQuitSuccess", isQuitSuccess);
						intent.putExtra("to_type", to_type);
						intent.putExtra("userId", userIds);
						context.startActivity(intent);
						// When isQuitSuccess is false, to_type picks the next screen: "Share_code"
						// opens Zh_erw_code, "red_package" opens MyRedPacketsActivity, and any
						// other value, null included, returns result code 101 to the starting
						// activity. When isQuitSuccess is true in this branch, only
						// Zhanghu_New_ThirdLogin is started and this screen stays open.
						if (!isQuitSuccess) {
							if (to_type != null && to_type.equals("Share_code")) {
								Intent intent1 = new Intent(NewLoginActivity.this, Zh_erw_code.class);
								startActivity(intent1);
								finish();
							}else if (to_type != null && to_type.equals("red_package")) {
								Intent intent1 = new Intent(NewLoginActivity.this, MyRedPacketsActivity.class);
								startActivity(intent1);
								finish();
							}else {
								setResult(101);// 设置结果码
								finish();
								// finish() only schedules closing, so these login flags are still
								// set after it.
								myApplication.setLogin(true);
								MyApplication.Project_login = true;
							}
						}
					}else{
						userIds = typeChange.object2String(result.get("user_id"));
						myApplication.setUserId(userIds);
						String userName = typeChange.object2String(result.get("user_name"));
						myApplication.setUserName(userName);
						myApplication.setLogin(true);
						MyApplication.Project_login = true;
						// isQuitSuccess comes from the starting intent; when true, the user goes
						// to MainActivity instead of back to the caller.
						if (isQuitSuccess) {
							Intent intent = new Intent(context,MainActivity.class);
							intent.putExtra("js_select", "0");
							startActivity(intent);
							finish();
						}else {
							if (to_type != null && to_type.equals("Share_code")) {
								Intent intent1 = new Intent(NewLoginActivity.this, Zh_erw_code.class);
								startActivity(intent1);
								finish();
							}else if (to_type != null && to_type.equals("red_package")) {
								Intent intent1 = new Intent(NewLoginActivity.this, MyRedPacketsActivity.class);
								startActivity(intent1);
								finish();
							}else {
								setResult(101);// 设置结果码
								finish();
							}
						}
					}

				}else{
					Toast.makeText(NewLoginActivity.this, typeChange.object2String(dataMap.get("msg")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	Handler loginSuccessHandler = new Handler() {

		// One handler serves every request of the screen, switched on what: 0 for a failed login
		// or registration, 1 for login, 2 for the image code, 3 for the SMS code, 4 for
		// registration and 5 for background images. The progress dialog is closed and cleared
		// first for every message, so the next doLogin or doRegist opens a fresh one.
		public void handleMessage(android.os.Message msg) {
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog = null;
			}
			if (msg.what == 1) {
				// The server reports success as code "200"; any other code shows the server's msg
				// text.
				if (typeChange.object2String(mapResult.get("code")).equals("200")){
					Map<String, Object> result = new HashMap<String, Object>();
					result = (HashMap<String, Object>) mapResult.get("result");
					String userId = typeChange.object2String(result.get("user_id"));
					myApplication.setUserId(userId);
					String mobile = typeChange.object2String(result.get("platform_user_id"));
					myApplication.setMobile(mobile);
					String username = typeChange.object2String(result.get("user_name"));
					myApplication.setUserName(username);
					String mGesturePswdString = typeChange.object2String(result.get("gesture_pwd"));
					myApplication.setGesturePswd(mGesturePswdString);
					myApplication.setIdcard(typeChange.object2String(result.get("idcard")));
					myApplication.setRealname(typeChange.object2String(result.get("realname")));
					// active and activeurl are static and are forwarded to MainActivity or
					// MyRedPacketsActivity below.
					active = typeChange.object2String(result.get("active"));
					activeurl = typeChange.object2String(result.get("activeurl"));
					myApplication.setLogin(true);
					MyApplication.Project_login = true;
					if (isQuitSuccess) {
						Intent intent = new Intent(context,MainActivity.class);
						intent.putExtra("loginSuccess", true);
						intent.putExtra("js_select", "3");
						intent.putExtra("active", active);
						intent.putExtra("activeurl", activeurl);
						startActivity(intent);
						finish();
					}else {
						if (to_type != null && to_type.equals("Share_code")) {
							Intent intent1 = new Intent(NewLoginActivity.this, Zh_erw_code.class);
							startActivity(intent1);
							finish();
						}else if (to_type != null && to_type.equals("red_package")) {
							Intent intent1 = new Intent(NewLoginActivity.this, MyRedPacketsActivity.class);
							intent1.putExtra("active", active);
							intent1.putExtra("activeurl", activeurl);
							startActivity(intent1);
							finish();
						}else {
							setResult(101);// 设置结果码
							finish();
						}
					}
					// These writes still run after finish() above, because finish() does not end
					// the method. The session is saved under the preferences file "Parameter".
					SharedPreferences sp = context.getSharedPreferences("Parameter", Context.MODE_PRIVATE);
					SharedPreferences.Editor ed = sp.edit();
					ed.putString("user_id", userId);
					ed.putString("user_name", username);
					ed.putString("gesture_pwd", mGesturePswdString);
					ed.putString("platform_user_id", mobile);
					ed.commit();
				} else {
					Toast.makeText(NewLoginActivity.this,
							typeChange.object2String(mapResult.get("msg")), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 2) {
				if (typeChange.object2String(codeMap.get("code")).equals("200")){
					Map<String, Object> result = new HashMap<String, Object>();
					result = (HashMap<String, Object>) codeMap.get("result");
					// The image code is shown as the showCode button's text; the btn_ok1 check
					// compares what the user typed against this text.
					if (result.containsKey("verify_code")) {
						showCode.setText(typeChange.object2String(result.get("verify_code")));
					}
				} else {
					Toast.makeText(NewLoginActivity.this,
							typeChange.object2String(codeMap.get("msg")), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 3) {
				if (typeChange.object2String(mobleCodeMap.get("code")).equals("200")){
					showlogin.setVisibility(View.GONE);
					showrest1.setVisibility(View.GONE);
					showrest2.setVisibility(View.VISIBLE);
					// Moble is taken from the phone field here, so doRegist later sends this
					// captured number even if et_moble is edited afterwards.
					Moble = et_moble.getText().toString().trim();
					showmoble_tv.setText(Moble);
					// The previous timer is cancelled before it is replaced, so only one countdown
					// updates the resend button; the new one runs 60 s with 1 s ticks.
					if (time == null) {
						time = new TimeCount(60000, 1000);
					}else {
						time.cancel();
						time = new TimeCount(60000, 1000);
					}
					time.start();
				} else {
					Toast.makeText(NewLoginActivity.this,
							typeChange.object2String(mobleCodeMap.get("msg")), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 4) {
				// After registering, the id and name from the reply are kept for getQuDaoZhuce.
				// The user is then logged in with the shown phone number and the first password
				// field through doLogin, whose reply comes back here as what 1.
				if (typeChange.object2String(registMap.get("code")).equals("200")){
					Toast.makeText(NewLoginActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					Map<String, Object> mapRegResult = new HashMap<String, Object>();
					mapRegResult = (HashMap<String, Object>) registMap
							.get("result");
					userIDQudao = typeChange.object2String(mapRegResult
							.get("user_id"));
					userNameQudao = typeChange.object2String(mapRegResult
							.get("user_name"));
					getQuDaoZhuce();
					userName = showmoble_tv.getText().toString().trim();
					userPswd = pwd_et.getText().toString().trim();
					doLogin();
				} else {
					Toast.makeText(NewLoginActivity.this,
							typeChange.object2String(registMap.get("msg")), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 5) {
				// The reply's result.reg_login map holds five image URLs. reg_login_bg and
				// login_bg_1 are shown at once; reg_bg_1, login_bg_2 and reg_bg_2 are stored for
				// loginClick and restClick to swap when the panel changes. Each URL passes through
				// Encoder.encode before it is shown.
				if (typeChange.object2String(imgMapPic.get("code")).equals("200")){
					Map<String, Object> result = new HashMap<String, Object>();
					result = (HashMap<String, Object>) imgMapPic.get("result");
					Map<String, Object> map = new HashMap<String, Object>();
					map = (HashMap<String, Object>) result.get("reg_login");
					if (map != null) {
						String picPath1 = map.get("reg_login_bg").toString();
						String[] strPic = picPath1.split("| ");
						if (strPic.length > 0) {
							imageLoader.display(imgLoginPic, Encoder.encode(picPath1));
						}
						strLoginPic = map.get("login_bg_1").toString();
						strLoginPics = strLoginPic.split("| ");
						if (strLoginPics.length > 0) {
							imageLoader.display(LoginBtn, Encoder.encode(strLoginPic));
						}
						strRestPic = map.get("reg_bg_1").toString();
						strNoLoginPic = map.get("login_bg_2").toString();
						strNoRestPic = map.get("reg_bg_2").toString();
					}
				} else {
					Toast.makeText(NewLoginActivity.this,
							typeChange.object2String(imgMapPic.get("msg")), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 0) {
				// Only doLogin and doRegist send what 0 when the reply is null; the other requests
				// send nothing on a null reply.
				Toast.makeText(NewLoginActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		};
	};

	ImageLoader imageLoader;
	String strLoginPic,strNoLoginPic,strRestPic,strNoRestPic;
	String[] strLoginPics;
	String IP;
	/**
	 * 普通登录
	 */
	String userName, userPswd, strNickname;

	// Binds every view, starts the background-image request and reads isQuitSuccess and to_type
	// from the starting intent. The request's reply arrives later through the handler, so reading
	// the extras after starting it is fine. Needs httpUtils and IP set beforehand, which
	// initWidget does.
	public void initInfo() {
		context = this;
		imageLoader = ImageLoader.create(context);
		imageLoader.setLoadingImage(R.drawable.login_zhong);
		imgLoginPic = (ImageView) findViewById(R.id.imgLoginPic);
		LoginBtn = (ImageView) findViewById(R.id.btn_loginBtn);
		restBtn = (ImageView) findViewById(R.id.btn_restBtn);
		showlogin = (View) findViewById(R.id.layout1);
		showrest1 = (View) findViewById(R.id.zhuce_layout1);
		showrest2 = (View) findViewById(R.id.zhuce_layout2);
		tv_resetPswd = (TextView) findViewById(R.id.tv_resetPswd);
		login_mfzc = (TextView) findViewById(R.id.login_mfzc);
		showxieyi = (TextView) findViewById(R.id.showxieyi);
		showxieyi1 = (TextView) findViewById(R.id.showxieyi1);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		btn_ok_rest1 = (ImageView) findViewById(R.id.btn_ok1);
		btn_ok_rest2 = (ImageView) findViewById(R.id.btn_ok2);
		btn_qq_login = (ImageView) findViewById(R.id.btn_qq_login);
		btn_wechat_login = (ImageView) findViewById(R.id.btn_wechat_login);
		btn_sina_login = (ImageView) findViewById(R.id.btn_sina_login);
		et_name = (EditText) findViewById(R.id.et_name);
		et_pswd = (EditText) findViewById(R.id.et_password);
		et_moble = (EditText) findViewById(R.id.et_moble);
		et_code = (EditText) findViewById(R.id.et_code);
		moblecode_et = (EditText) findViewById(R.id.et_mobleCode);
		pwd_et = (EditText) findViewById(R.id.et_pwd1);
		pwd_et2 = (EditText) findViewById(R.id.et_pwd2);
		et_helpcode = (EditText) findViewById(R.id.et_helpcode);
		showCode = (Button) findViewById(R.id.showcode);
		getcode_btn = (Button) findViewById(R.id.getcode_btn);
		showmoble_tv = (TextView) findViewById(R.id.showmoble_tv);
		upmoble_tv = (TextView) findViewById(R.id.upmoble_tv);
		thirdLayout = (LinearLayout) findViewById(R.id.lay_1);
		getRetLoginPic();
		if (getIntent() != null) {
			Intent intent = getIntent();
			isQuitSuccess = intent.getBooleanExtra("isQuitSuccess", false);
			to_type = intent.getStringExtra("to_type");
		}
	}

	// Registers this activity as click listener; btn_qq_login is left out here and gets a listener
	// in initPlatformList only when that platform exists. The "index" extra chooses the first
	// panel: 0, the default, for login and 1 for registration.
	public void initEvent() {
		LoginBtn.setOnClickListener(this);
		restBtn.setOnClickListener(this);
		tv_resetPswd.setOnClickListener(this);
		login_mfzc.setOnClickListener(this);
		showxieyi.setOnClickListener(this);
		showxieyi1.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		layout_head_back.setOnClickListener(this);
		tv_head_ok.setOnClickListener(this);
		showCode.setOnClickListener(this);
		btn_ok_rest1.setOnClickListener(this);
		btn_ok_rest2.setOnClickListener(this);
		upmoble_tv.setOnClickListener(this);
		getcode_btn.setOnClickListener(this);
		btn_wechat_login.setOnClickListener(this);
		btn_sina_login.setOnClickListener(this);
		int index = getIntent().getIntExtra("index", 0);
		if (index == 0) {
			loginClick();
		} else if (index == 1) {
			restClick();
		}
	}

	@Override
	public void widgetClick(View v) {
		// Dispatches clicks from every view given this activity as its listener.
		switch (v.getId()) {
		case R.id.layout_head_goback:
			if (isQuitSuccess) {
				Intent intent = new Intent(context,MainActivity.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
			break;
		case R.id.btn_loginBtn:
			// Panel switches need a network connection and are ignored when they come within 500
			// ms of the last accepted click.
			if (NetworkUtils.ensureNetwork(this) && !isFastClick()) {
				thirdLayout.setVisibility(View.VISIBLE);
				loginClick();
			}
			break;
		case R.id.login_mfzc:
		case R.id.btn_restBtn:
			if (NetworkUtils.ensureNetwork(this) && !isFastClick()) {
				thirdLayout.setVisibility(View.GONE);
				restClick();
			}
			break;
		case R.id.btn_ok:
			if (NetworkUtils.ensureNetwork(this)) {
				// Both fields must be non-empty after trimming; the trimmed values are what
				// doLogin sends.
				if (et_name.getText() != null && et_pswd.getText() != null
						&& !(et_name.getText().toString().trim()).equals("")
						&& !(et_pswd.getText().toString().trim()).equals("")) {
					userName = et_name.getText().toString().trim();
					userPswd = et_pswd.getText().toString().trim();
					doLogin();
				} else {
					Toast.makeText(context, "请输入有效信息", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.tv_resetPswd:
			startActivity(new Intent(context, ResetPswdActivity.class));
			break;
		case R.id.btn_qq_login:
		// The tag is the Platform set in initPlatformList; without it the click does nothing.
		case R.id.btn_sina_login: {
			Object tag = v.getTag();
			if (tag != null) {
				Platform plat = (Platform) tag;
				login(plat.getName(), plat);
			}
			break;
		}
		case R.id.btn_wechat_login: {
			Object tag = v.getTag();
			if (tag != null) {
				Platform plat = (Platform) tag;
				login(plat.getName(), plat);
			}
			break;
		}
		case R.id.showxieyi:
		case R.id.showxieyi1:
			// IP holds the server prefix from MyApplication.IPCONFIG; the agreement page opens in
			// Baozhang_detailActivity through the webViewUrl and titleString extras.
			String url = IP + "Public/mobile/page/shiyongxieyi.html";
			Intent intentxieyi = new Intent(context, Baozhang_detailActivity.class);
			intentxieyi.putExtra("webViewUrl", url);
			intentxieyi.putExtra("titleString", "用户协议");
			startActivity(intentxieyi);
			break;
		case R.id.showcode:
			getCode();
			break;
		case R.id.btn_ok1:
			// Step one passes when the phone number fits isMobileNO and the typed code matches the
			// shown code ignoring case, so "ab3d" matches "AB3D". Passing only switches to step
			// two; the SMS code is requested when getcode_btn is pressed.
			if (!isMobileNO(et_moble.getText().toString())) {
				Toast.makeText(this, "输入的手机号不合法！", Toast.LENGTH_LONG).show();
			}else if (!et_code.getText().toString().toLowerCase().equals(showCode.getText().toString().toLowerCase())) {
				Toast.makeText(this, "验证码不正确", Toast.LENGTH_LONG).show();
			}else {
				showlogin.setVisibility(View.GONE);
				showrest1.setVisibility(View.GONE);
				showrest2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.upmoble_tv:
			// Going back to step one clears the typed code and fetches a new image code, so the
			// old one no longer matches.
			showrest1.setVisibility(View.VISIBLE);
			showrest2.setVisibility(View.GONE);
			et_code.setText("");
			getCode();
			break;
		case R.id.getcode_btn:
			getMobleCode();
			break;
		case R.id.btn_ok2:
			// Step two requires an SMS code of exactly 4 characters, a password of 6 to 16
			// characters and a matching confirmation, all after trimming, before doRegist runs.
			if (moblecode_et.getText().toString().trim().length() != 4) {
				Toast.makeText(this, "验证码不正确", Toast.LENGTH_LONG).show();
			}else if (pwd_et.getText().toString().trim().length() < 6 || pwd_et.getText().toString().trim().length() > 16) {//密码长度为6~16
				Toast.makeText(this, "密码长度为6-16位", Toast.LENGTH_LONG).show();
			}else if (!pwd_et2.getText().toString().trim().equals(pwd_et.getText().toString().trim())) {
				Toast.makeText(this, "确认密码与第一次输入密码不一致", Toast.LENGTH_LONG).show();
			}else {
				doRegist();
			}
			break;
		default:
			break;
		}
	}
	//登陆
	final void doLogin() {
		// Opens the dialog only when none is showing; loginSuccessHandler closes it for every
		// message. userName and userPswd must be set before this call.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "正在登陆中....");
		}
		// The password is sent as an MD5 hash from MyMD5Util. The reply goes to mapResult and is
		// signalled as what 1, or what 0 when the call returns null.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_name", userName));
				params.add(new BasicNameValuePair("user_password", MyMD5Util.getMD5Str(userPswd)));
				mapResult = new HashMap<String, Object>();
				String strUrl;
				strUrl = IP+"index.php/Api/UserLogin";
				mapResult = httpUtils.getMapFromPostUrl(strUrl, params);
				if (mapResult != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					loginSuccessHandler.sendMessage(msg);
				} else {
					loginSuccessHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	// Sends Moble, the MD5-hashed password, the fixed source "android", the SMS code and the
	// optional invite code; the reply goes to registMap and is signalled as what 4, or what 0 on a
	// null reply.
	private void doRegist() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "加载中");
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", Moble));
				//加密
				params.add(new BasicNameValuePair("password", MyMD5Util.getMD5Str(pwd_et.getText().toString().trim())));
				params.add(new BasicNameValuePair("from", "android"));
				params.add(new BasicNameValuePair("codes", moblecode_et.getText().toString().trim()));
				params.add(new BasicNameValuePair("invite_code", et_helpcode.getText().toString().trim()));
				registMap = new HashMap<String, Object>();
				String strUrl;
				strUrl = IP+"index.php/Api/userRegisterSecond";
				registMap = httpUtils.getMapFromPostUrl(strUrl, params);
				if (registMap != null) {
					Message msg = Message.obtain();
					msg.what = 4;
					loginSuccessHandler.sendMessage(msg);
				} else {
					loginSuccessHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	//注册第一步获取验证码
	private void getCode() {
		// Requests a new image code with an empty user_name; the reply is shown by the what 2
		// branch. No dialog opens, and a null reply shows nothing.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_name", ""));
				codeMap = new HashMap<String, Object>();
				String strUrl;
				strUrl = IP+"index.php/Api/userRegisterVerifyCode";
				codeMap = httpUtils.getMapFromPostUrl(strUrl, params);
				if (codeMap != null) {
					Message msg = Message.obtain();
					msg.what = 2;
					loginSuccessHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	//注册第二步获取验证码
	private void getMobleCode() {
		// Sends the phone number, the typed image code and the fixed mark "1"; the server checks
		// them and the what 3 branch moves to step two and starts the countdown.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", et_moble.getText().toString().trim()));
				params.add(new BasicNameValuePair("verify_code", et_code.getText().toString().trim()));
				params.add(new BasicNameValuePair("mark", "1"));
				mobleCodeMap = new HashMap<String, Object>();
				String strUrl;
				strUrl = IP+"index.php/Api/userRegisterFirst";
				mobleCodeMap = httpUtils.getMapFromPostUrl(strUrl, params);
				if (mobleCodeMap != null) {
					Message msg = Message.obtain();
					msg.what = 3;
					loginSuccessHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	//获取登录注册背景图片
	private void getRetLoginPic() {
		// Posts with no parameters; the what 5 branch loads the images and stores the URLs the
		// panel switches use.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				imgMapPic = new HashMap<String, Object>();
				String strUrl;
				strUrl = IP+"index.php/Api/get_reg_login_pic";
				imgMapPic = httpUtils.getMapFromPostUrl(strUrl, params);
				if (imgMapPic != null) {
					Message msg = Message.obtain();
					msg.what = 5;
					loginSuccessHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	Map imgMapPic;

	// Static fields, shared with every other instance: userIds is set by the third-party path, and
	// active and activeurl by password login.
	public static String userIds,active,activeurl;
	public static String strPlatform_user_id;
	boolean isQuitSuccess = false;
	String to_type,Moble;
	/**
	 * 手机号判断
	 */
	public static boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits starting with 1 and then 3, 5, 7 or 8: "13812345678" matches,
		// "16012345678" fails on its second digit and the 10-digit "1381234567" fails on length.
		String telRegex = "^1[3578]\\d{9}$";//第1位为1，第2位为3、5、7、8中的一个，后面是9位数字
		return Pattern.compile(telRegex).matcher(mobiles).matches();
	}
	/**
	 * 初始化平台
	 */
	private void initPlatformList() {
		// Skips custom platforms and handles the three platform names checked below. For each of
		// them a still-valid authorization starts login at once, and the button gets the Platform
		// as its tag plus this listener, which widgetClick needs.
		ShareSDK.initSDK(this);
		Platform[] platforms = ShareSDK.getPlatformList();
		if (platforms != null) {
			for (Platform plat : platforms) {
				if (plat instanceof CustomPlatform) {
					continue;
				} else {
					Button btn = new Button(this);
					btn.setSingleLine();
					strThirdLoginName = plat.getName();
					if (strThirdLoginName.equals("QQ")) {
						if (plat.isAuthValid()) {
							login(strThirdLoginName, plat);
						}
						btn_qq_login.setTag(plat);
						btn_qq_login.setOnClickListener(this);
					}
					if (strThirdLoginName.equals("Wechat")) {
						if (plat.isAuthValid()) {
							login(strThirdLoginName, plat);
						}
						btn_wechat_login.setTag(plat);
						btn_wechat_login.setOnClickListener(this);
					}
					if (strThirdLoginName.equals("SinaWeibo")) {
						if (plat.isAuthValid()) {
							login(strThirdLoginName, plat);
						}
						btn_sina_login.setTag(plat);
						btn_sina_login.setOnClickListener(this);
					}
				}
			}
		}
	}
	// Configures a LoginApi with the server prefix and platform name. onLogin takes the platform's
	// stored user id and a nickname from the result under "nickname" or "name" by platform;
	// String.valueOf gives "null" when the key is absent. It then posts these to UserLoginthird
	// and signals initDataHandler with what 1. onRegister only prints the name and returns false.
	private void login(final String plat, final Platform platform) {
		LoginApi api = new LoginApi();
		api.setIp(IP);
		api.setPlatform(plat);
		api.setOnLoginListener(new OnLoginListener() {
			public boolean onLogin(String platName,
					HashMap<String, Object> res) {
				final String id = platform.getDb().getUserId();
				if (platName.equals("QQ")) {
					strNickname = String.valueOf(res.get("nickname"));
				} else if (platName.equals("SinaWeibo")) {
					strNickname = String.valueOf(res.get("name"));
				} else if (platName.equals("Wechat")) {
					strNickname = String.valueOf(res.get("nickname"));
				}
				// strNickname is an instance field, so this thread reads whatever value it holds
				// when it runs; id and plat are captured final values.
				new Thread(new Runnable() {

					@Override
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("user_name", id));
						params.add(new BasicNameValuePair("source", plat));
						params.add(new BasicNameValuePair("nickname", strNickname));
						dataMap = new HashMap<String, Object>();
						String strUrl;
						strUrl = IP+"index.php/Api/UserLoginthird";
						dataMap = httpUtils.getMapFromPostUrl(strUrl, params);
						if (dataMap != null) {
							Message msg = Message.obtain();
							msg.what = 1;
							initDataHandler.sendMessage(msg);
						}
					}
				}).start();
				return true;
			}

			@Override
			public boolean onRegister(cn.sharesdk.login.UserInfo info) {
				System.out.println(info.getUserName());

				return false;
			}
		});
		api.login(this);
	}

	String userIDQudao;
	String userNameQudao;
	// Source names for the install report; getQuDaoZhuce sends only the first entry.
	String[] strQuDaoName = new String[]{
			"Baidu_91",
			"Android",
			"360",
			"YingYongBao",
			"XiaoMi",
			"AnZhi",
			"WanDou",
			"HuaWeiZhiHui",
			"MeiZuCenter",
			"LenovoShop",
			"OPPOnearme",
			"Samsung store",
			"CoolPad",
			"JiFengShop",
			"YingYongHui",
			"YouYiShop",
			"MuMaYi",
			"aLiYun",
			"TaoBao/uc",
			"GioneeYiYongHui",
			"DianXin189store",
			"LianTongWOshop",
			"CHYiDongMM",
			"Nduoshichang",
			"sougouzhushou",
			"huajunruanjian",
			"3Gjiubangkaifazhe",
			"KuChuan",
			"SinaYingYong",
			"BaoPingWang",
			"LiQuKaiFaPingTai",
			"LeiDianMobileSearch",
			"SuningYingyong"
	};
	// Reports the install source for a newly registered user, using the id and name saved in the
	// what 4 branch, an empty sn and MyApplication.IPCONFIG directly. It calls getMapResultFromUrl
	// rather than getMapFromPostUrl, and the reply goes to initDataHandlers.
	final void getQuDaoZhuce() {
		new Thread(new Runnable() {
			public void run() {
				String strUrl = MyApplication.IPCONFIG+"index.php/Api/AddSource";
				List<NameValuePair> qudaoparams = new ArrayList<NameValuePair>();
				qudaoparams.add(new BasicNameValuePair("user_id", userIDQudao));
				qudaoparams.add(new BasicNameValuePair("user_name",
						userNameQudao));
				qudaoparams.add(new BasicNameValuePair("from", strQuDaoName[0]));
				qudaoparams.add(new BasicNameValuePair("sn", ""));
				dataMaps = new HashMap<String, Object>();
				dataMaps = httpUtils.getMapResultFromUrl(strUrl, qudaoparams);
				if (dataMaps != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandlers.sendMessage(msg);
				}
			}
		}).start();
	}
	Map dataMaps;
	// On a "200" reply from the source report, only prints the server's msg; nothing on screen
	// changes.
	Handler initDataHandlers = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (typeChange.object2String(dataMaps.get("code")).equals("200")){
					System.out.println(typeChange.object2String(dataMaps.get("msg")) + "");
				}
			}
		}
	};
	@Override
	public void initWidget() {
		// Order matters: httpUtils, typeChange and IP must exist before initInfo starts its
		// request, the header views must be bound before initEvent adds their listeners, and
		// initPlatformList needs the buttons bound in initInfo.
		setContentView(R.layout.login_new_main);
		httpUtils = new HttpUtils();
		typeChange = new TypeChange();
		myApplication = (MyApplication) getApplication();
		IP = MyApplication.IPCONFIG;
		myHeadView = (MyHeadView) findViewById(R.id.head_view);
		tv_head_ok = myHeadView.getTv_head_ok();
		tv_head_ok.setVisibility(View.VISIBLE);
		tv_head_ok.setText("");
		layout_head_back = myHeadView.getBackLayout();
		myHeadView.setTitle("登录");
		initInfo();
		initEvent();
		initPlatformList();
	}

	// Switches to the login panel only from a registration panel. The login and register button
	// images change only when the background reply has arrived, since the URLs stay null until
	// then.
	public void loginClick() {
		if (!isclick) {
			if (strLoginPic != null && strLoginPics.length > 0) {
				imageLoader.display(LoginBtn, Encoder.encode(strLoginPic));
			}
			if (strNoRestPic != null && strNoRestPic.split("| ").length > 0) {
				imageLoader.display(restBtn, Encoder.encode(strNoRestPic));
			}
			showlogin.setVisibility(View.VISIBLE);
			showrest1.setVisibility(View.GONE);
			showrest2.setVisibility(View.GONE);
			isclick = true;
		}
	}
	// Switches from the login panel to step one of registration, swaps the button images when
	// their URLs are known, fetches a new image code and clears the typed one.
	public void restClick() {
		if (isclick) {
			if (strNoLoginPic != null && strNoLoginPic.split("| ").length > 0) {
				imageLoader.display(LoginBtn, Encoder.encode(strNoLoginPic));
			}
			if (strRestPic != null && strRestPic.split("| ").length > 0) {
				imageLoader.display(restBtn, Encoder.encode(strRestPic));
			}
			showlogin.setVisibility(View.GONE);
			showrest1.setVisibility(View.VISIBLE);
			showrest2.setVisibility(View.GONE);
			getCode();
			et_code.setText("");
			isclick = false;
		}
	}

	// Rejects a click within 500 ms of the last accepted one; rejected clicks leave the timestamp
	// unchanged. Clicks at 1000, 1300 and 1600 ms give accepted, rejected (300 ms) and accepted
	// (600 ms since 1000).
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if ( time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the header back button, opening MainActivity first when
		// isQuitSuccess is true; the key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isQuitSuccess) {
				startActivity(new Intent(context, MainActivity.class));
				finish();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// Drives the SMS resend button: each tick disables it and shows the whole seconds left, so
	// 42700 ms gives "(42)重新获取", and onFinish makes it clickable again.
	public class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getcode_btn.setText("重新获取");
			getcode_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getcode_btn.setClickable(false);
			getcode_btn.setVisibility(View.VISIBLE);
			getcode_btn.setText("("+millisUntilFinished / 1000 + ")" + "重新获取");
		}

	}

}
