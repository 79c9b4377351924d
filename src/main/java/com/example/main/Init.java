/*
 * Launch screen. initWidget copies the saved session from the Parameter preferences into
 * MyApplication, then initEvent reads isFirstIn from first_pref and posts GO_MAIN or GO_GUIDE with
 * a three-second delay. mHandler then opens MainActivity or GuideActivity and finishes this
 * screen. On a first run it also starts a worker thread that posts the install channel to the
 * server and hands the parsed reply back through initDataHandler. Init only reads isFirstIn;
 * HintActivity's setGuided writes it to false in the same file. onDestroy drops pending mHandler
 * messages so a closed splash opens nothing.
 */
package com.example.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 欢迎页面
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles" })
public class Init extends MyBaseActivity {
    
    // These values match HintActivity's, but each class has its own handler.
    public static final int GO_MAIN = 1000;
    public static final int GO_GUIDE = 1001;
    
    // Splash delay in milliseconds.
    private static final long SPLASH_DELAY_MILLIS = 3000;
    
    // Same preference file name HintActivity uses, so the flag written there is the one read here.
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    
    boolean isFirstIn = false;

    boolean bln = true;
    @SuppressWarnings("rawtypes")
	HashMap dataMap;
    TypeChange typeChange;
    HttpUtils httpUtils;
    //渠道号
    public static int iQuDao;
    // Install channel names; getQuDao sends only index 0.
    String[] strQuDaoName = {"Baidu_91",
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
    
	
    /**
     * Prints the server message once the channel report succeeded
     */
    Handler initDataHandler = new Handler(){
    	@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
    		// Message 1 is sent only after a non-null reply, and the code field is compared as a
    		// string to "200".
    		if(msg.what == 1){
        		if(typeChange.object2String(dataMap.get("code")).equals("200")){
        			System.out.println(""+typeChange.object2String(dataMap.get("msg")));
        		}
    		}
    	}
    };
    
    /**
     * Reports the install channel to the server in the background
     */
    private void getQuDao(){
    	// The HTTP call runs off the main thread; its result comes back as a Message to
    	// initDataHandler.
    	new Thread(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				String url = MyApplication.IPCONFIG + "index.php/Api/AddSource";
				//传参
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Only the source field carries a value; user_id, user_name and sn are sent empty.
				params.add(new BasicNameValuePair("user_id", ""));
				params.add(new BasicNameValuePair("user_name", ""));
				params.add(new BasicNameValuePair("from", strQuDaoName[0]));
				params.add(new BasicNameValuePair("sn", ""));
				// This map is replaced at once by the request result; a null result means no
				// message is sent.
				dataMap = new HashMap();
				dataMap = httpUtils.getMapResultFromUrl(url, params);
				if(dataMap != null){
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandler.sendMessage(msg);
				}
			}
		}).start();
    }
    
    
    
    // Receives the delayed GO_MAIN or GO_GUIDE posted in initEvent, on the main thread.
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case GO_MAIN:  
                goMain();  
                break;  
            case GO_GUIDE:  
                goGuide();  
                break;  
            }  
            super.handleMessage(msg);  
        }
    };
    
    
    private MyApplication myApplication;

    final void goGuide(){
    	Intent intent = new Intent(Init.this, GuideActivity.class);
		startActivity(intent);
		finish();

    }
    final void goMain(){
    	Intent intent = new Intent(Init.this, MainActivity.class);
		startActivity(intent);
		finish();

    }

    private void initEvent(){
		// A missing key reads as true, so a fresh install goes to the guide and reports its
		// channel.
		isFirstIn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).getBoolean("isFirstIn", true);
		if(!isFirstIn){
			mHandler.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_MILLIS);
		}else{
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
			// The channel report happens only on this first-run path.
			getQuDao();
		}
    }
    
    @Override
    public void initWidget() {
    	setContentView(R.layout.init);
    	//初始化
    	httpUtils = new HttpUtils();
    	// Requires the app's Application class to be MyApplication, or this cast throws.
    	myApplication = (MyApplication) Init.this.getApplication();
    	typeChange = new TypeChange();
		SharedPreferences sharedPreferences =
				getSharedPreferences("Parameter", MODE_PRIVATE);
		if(sharedPreferences != null){
			String user_id = sharedPreferences.getString("user_id", "");
			String user_name = sharedPreferences.getString("user_name", "");
			String gesture_pwd = sharedPreferences.getString("gesture_pwd", "");
			String platform_user_id = sharedPreferences.getString("platform_user_id", "");
			// getString defaults to "", so a missing or empty user_id clears every session field
			// and marks the user logged out. Otherwise the stored values are copied in.
			if(user_id.equals("")||user_id.equals(null)||user_id==null||user_id==""){
				myApplication.setLogin(false);
				MyApplication.Project_login = false;
				myApplication.setUserId("");
				myApplication.setMobile("");
				myApplication.setUserName("");
				myApplication.setUserPassWord("");
			}else{
				myApplication.setLogin(true);
				MyApplication.Project_login = true;
				myApplication.setUserId(user_id);
				// The mobile field is filled from platform_user_id.
				myApplication.setMobile(platform_user_id);
				myApplication.setUserName(user_name);
				myApplication.setUserPassWord(gesture_pwd);
			}
		}
		// Scheduling happens only after the session state is set.
		initEvent();
    }


    @Override
    public void widgetClick(View v) {
	
    }
    /**
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
		super.onPause();
    }

    @Override
    protected void onDestroy() {
		// Cancels a still-pending GO_MAIN or GO_GUIDE, so leaving during the three-second delay
		// starts no activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
    }
    
}
