package com.example.common;

import android.app.Application;

/**
 * The application: server address, version numbers and the signed-in user.
 */
public class MyApplication extends Application {

	/** Base address of the server; callers append index.php/Api/... and Public/... */
	public static final String IPCONFIG = "http://www.lender.example/";
	/** Folder under external storage that FileUtils keeps downloads in. */
	public static String downloadDir = "lender";
	/** True while a user is signed in. */
	public static boolean Project_login = false;
	/** Version code the server offers, as read by the version check. */
	public static double serverVersion = 0;
	/** This app's version code, set in onCreate. */
	public static int localVersion = 0;

	private static MyApplication instance;

	private boolean login = false;
	private String userId = "";
	private String mobile = "";
	private String userName = "";
	private String userPassWord = "";
	private String gesturePswd = "";
	private String idcard = "";
	private String realname = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		localVersion = GetVersion.getVerCode(this);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	/** The signed-in user's id. */
	public String getUserId_2() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPassWord(String userPassWord) {
		this.userPassWord = userPassWord;
	}

	public void setGesturePswd(String gesturePswd) {
		this.gesturePswd = gesturePswd;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}
}
