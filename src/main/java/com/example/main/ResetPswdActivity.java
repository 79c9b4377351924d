/*
 * Runs a two-step password reset: a phone number first requests a verification code, then the code
 * and a new password are submitted. Each request posts form fields on a worker thread and stores
 * the reply in the shared fields resultStr and resultCode. It then sends the handler a message
 * whose what is 1 if any reply came back and 0 if none did. The handler uses codeSent to tell
 * which request the reply belongs to. A successful code reply sets codeSent, which unlocks the
 * confirm button, and a successful reset closes the screen.
 */
package com.example.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.MyMD5Util;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The Handler below is an anonymous inner subclass, so it keeps a reference to this activity; the
 * lint warning for that pattern is suppressed.
 */
@SuppressLint("HandlerLeak")
public class ResetPswdActivity extends MyBaseActivity {
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private Button btn_ok,btn_getCode;
	private EditText et_phone,et_pswd,et_code;
	private String IP;
	HttpUtils httpUtils;
	TypeChange typeChange;
	/**
	 * Written by the worker threads and read by the handler; each request resets both to null and
	 * 0 first, so a reply never mixes with values left from an earlier request.
	 */
	String resultStr=null;
	int resultCode;
	Context context;
	public static String userIdentifyingCode;
	String userPhone;
	String userPswd;
	private MyApplication myApplication;
	/**
	 * False while a code request is pending or has failed; set true only by the handler on a
	 * successful code reply, after which the next reply is treated as the password change result.
	 */
	boolean codeSent=false;
	/**
	 * 倒计时
	 */
	TimeCount time;
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				if(codeSent){
					// A reply counts as success if its message equals either success text or its
					// code is 100 or 200; for example, {"code":200} with no msg still succeeds.
					if("获取数据成功".equals(resultStr)||"成功".equals(resultStr)||resultCode==100||resultCode==200){
						Toast.makeText(context, "修改成功，请登录",Toast.LENGTH_SHORT).show();
						ResetPswdActivity.this.finish();
					}else{
						// Password change failed, so the countdown is stopped and the get-code
						// button is re-enabled to let the user request a fresh code; time is
						// non-null here because codeSent can only be true after a countdown was
						// started.
						btn_getCode.setClickable(true);
				    	btn_getCode.setFocusable(true);
						time.cancel();
						btn_getCode.setText("重新获取");
						Toast.makeText(context, resultStr,Toast.LENGTH_SHORT).show();
					}
				}else{
					if("获取数据成功".equals(resultStr)||"成功".equals(resultStr)||resultCode==100||resultCode==200){
						codeSent=true;
						Toast.makeText(context, "验证码已发送到手机上,注意查收",Toast.LENGTH_SHORT).show();
					}else{
						// Code request failed: stop the countdown and restore the button so the
						// user can retry at once instead of waiting out the 60 seconds.
						time.cancel();
						btn_getCode.setText("获取验证码");
						btn_getCode.setClickable(true);
						btn_getCode.setFocusable(true);
						Toast.makeText(context, resultStr,Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				// what is 0 when neither msg nor code was found, which covers a null map from the
				// HTTP call.
				Toast.makeText(context,"sorry,请求未成功",Toast.LENGTH_SHORT).show();
			}
		}
	};
	private void getIdentifyingCode() {// 获取发送验证码
		
		final String url=IP+"index.php/Api/modifygetcode";
		
		// Network calls run off the main thread, as Android disallows network access there;
		// results reach the UI only through the handler.
		new Thread(new Runnable() {
			public void run() {
				Map<String, Object> map;
				resultStr=null;
				resultCode=0;
				
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile",userPhone));
				
				map=httpUtils.getMapFromPostUrl(url, params);
				
				if(map!=null&&map.containsKey("msg")){
					resultStr=typeChange.object2String(map.get("msg"));
				}
				if(map!=null&&map.containsKey("code")){
					resultCode=typeChange.object2Integer(map.get("code"));
				}
				Message msg=Message.obtain();
				if(resultStr==null&&resultCode==0){
					msg.what=0;
					handler.sendMessage(msg);
				}else{
					msg.what=1;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	@Override
	public void initWidget() {
		setContentView(R.layout.resetpswd_layout);
		context=this;
		myApplication=(MyApplication) getApplication();
		IP=myApplication.IPCONFIG;
		typeChange=new TypeChange();
		httpUtils=new HttpUtils();
		init();
	}
	private void init() {
		myHeadView=(MyHeadView) findViewById(R.id.myheadview_resetpswd);
		layout_head_back=myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("重置密码");
		
		btn_getCode=(Button) findViewById(R.id.btn_resetpswd_getcode);
		btn_ok=(Button) findViewById(R.id.btn_register_ok);
		et_phone=(EditText) findViewById(R.id.et_resetpswd_phone);
		et_pswd=(EditText) findViewById(R.id.et_resetpswd_pswd);
		et_code=(EditText) findViewById(R.id.et_resetpswd_code);
		
		btn_getCode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			ResetPswdActivity.this.finish();
			break;
		case R.id.btn_resetpswd_getcode:
			// Only length is checked: "1234" is rejected and any entry of five or more characters
			// is accepted.
			if(et_phone.getText().length()<5){
				Toast.makeText(context, "请输入正确的手机号",Toast.LENGTH_SHORT).show();
			}else{
				userPhone=et_phone.getText().toString();
				// Any running countdown is cancelled before a new one is made, so only one timer
				// updates the button; each press restarts a 60-second count ticking once per
				// second.
				if(time==null){
					time = new TimeCount(60000, 1000);
				}else{
					time.cancel();
					time = new TimeCount(60000, 1000);
				}
				time.start();
				// Cleared before the request so that a resend blocks the confirm button until the
				// server confirms the new code.
				codeSent=false;
				getIdentifyingCode();
			}
			break;
		case R.id.btn_register_ok:
			if(codeSent){
				if(et_pswd.getText().length()<1){
					Toast.makeText(context, "请输入密码",Toast.LENGTH_SHORT).show();
				}else if(et_code.getText().length()<1){
					Toast.makeText(context, "请输入验证码",Toast.LENGTH_SHORT).show();
				}else{
					userIdentifyingCode=et_code.getText().toString();
					userPswd=et_pswd.getText().toString();
					modifyPassword();
				}
			}else{
				Toast.makeText(context, "请先获取验证码",Toast.LENGTH_SHORT).show();
			}
		
			break;

		}
	}

	private void modifyPassword() {
		final String url=IP+"index.php/Api/modifyUserPwd";
		new Thread(new Runnable() {

			public void run() {
				resultStr=null;
				resultCode=0;
			HashMap<String, Object> map=new HashMap<String, Object>();
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile",userPhone));
			// The password goes through MyMD5Util.getMD5Str before posting; the phone number and
			// code are sent as entered.
			params.add(new BasicNameValuePair("password",MyMD5Util.getMD5Str(userPswd)));
			params.add(new BasicNameValuePair("code",userIdentifyingCode));
			map=(HashMap<String, Object>) httpUtils.getMapFromPostUrl(url, params);
			if(map!=null&&map.containsKey("msg")){
				resultStr=typeChange.object2String(map.get("msg"));
			}
			if(map!=null&&map.containsKey("code")){
				resultCode=typeChange.object2Integer(map.get("code"));
			}
			Message msg=Message.obtain();
			if(resultStr==null&&resultCode==0){
				msg.what=0;
				handler.sendMessage(msg);
			}else{
				msg.what=1;
				handler.sendMessage(msg);
			}
			}
		}).start();
	}

	/**
	 * Countdown that keeps the get-code button disabled and shows the remaining seconds until a
	 * resend is allowed.
	 */
	public class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			btn_getCode.setText("重新获取");
			btn_getCode.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			btn_getCode.setClickable(false);
			btn_getCode.setVisibility(View.VISIBLE);
			// Integer division drops the remainder: 59500 ms left shows "(59)" before the resend
			// label.
			btn_getCode.setText("("+millisUntilFinished / 1000+")"+"重新获取");
		}
	}
}
