/*
 * Hint screen offering register, login, continue or "don't remind". initWidget inflates the hint
 * layout, wires four TextViews and at once marks isFirstIn false in first_pref. The first three
 * choices start another activity and finish this one. "Don't remind" stores notRemind, then reads
 * isFirstIn and posts a delayed message to mHandler. Because setGuided already ran, that read
 * normally gives false, so GO_MAIN arrives after three seconds and finishes the screen.
 */
package com.example.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.MyBaseActivity;

/**
 * 登陆注册提示页面
 */
public class HintActivity extends MyBaseActivity{

	
	public static final int GO_MAIN = 1000;
	public static final int GO_GUIDE = 1001;
	
	/**
	 * Delay in milliseconds before the queued handler message runs.
	 */
	private static final long SPLASH_DELAY_MILLIS = 3000;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	boolean isFirstIn = false;
	
	private TextView imgMyZhuce;
	private TextView imgMyLogin ;
	private TextView imgNext ;
	private TextView imgNotRemind;
	private Context context;

	RelativeLayout dialogLayout;
	
	private void goLogin(){
    	Intent intent = new Intent(HintActivity.this, NewLoginActivity.class);
		startActivity(intent);
		finish();
    }
    private void goMain(){
    	Intent intent = new Intent(HintActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
    }
    private void goZhuce(){
    	Intent intent = new Intent(HintActivity.this, RegisterActivity2.class);
		startActivity(intent);
		finish();
    }

	private void init() {
		imgMyZhuce = (TextView) findViewById(R.id.zhuce);
		imgMyLogin = (TextView) findViewById(R.id.login);
		imgNext = (TextView) findViewById(R.id.next);
		imgNotRemind = (TextView) findViewById(R.id.notremind);
		// widgetClick below branches on these same four view ids.
		imgMyZhuce.setOnClickListener(this);
		imgMyLogin.setOnClickListener(this);
		imgNext.setOnClickListener(this);
		imgNotRemind.setOnClickListener(this);
	}
	/**
	 * Runs on the main thread. GO_MAIN finishes this screen without starting another one, and
	 * GO_GUIDE reveals the rl_dialog layout.
	 */
	private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case GO_MAIN:  
            	dialogLayout = (RelativeLayout) findViewById(R.id.rl_dialog);
            	finish();
                break; 
            case GO_GUIDE:  
            	dialogLayout = (RelativeLayout) findViewById(R.id.rl_dialog);
            	dialogLayout.setVisibility(View.VISIBLE);
                break;  
            }  
            super.handleMessage(msg);  
        }  
    };
    /**
     * @function 初始化加载方法
     */
    private void initEvent(){
    	// Defaults to true when the key was never written.
    	isFirstIn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).getBoolean("isFirstIn", true);
		if(!isFirstIn){
			mHandler.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_MILLIS);
		}else{
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}
    }

    private void setGuided() {
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the false value is already stored before any click can
		// trigger initEvent.
		editor.commit();
	}
    
	@Override
	public void initWidget() {
		setContentView(R.layout.hint);
		init();
		// Runs at creation, so later initEvent calls here see isFirstIn as false.
		setGuided();
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce:
			goZhuce();
			break;
		case R.id.login:
			goLogin();
			break;
		case R.id.next:
			goMain();
			break;
		// Stores the choice for MainActivity, then queues a delayed message. Each click queues another one.
		case R.id.notremind:
			getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit().putBoolean("notRemind", true).commit();
			initEvent();
			break;
		}
	}
}
