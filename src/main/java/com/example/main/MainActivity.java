package com.example.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.AndroidToastForJs;
import com.example.common.ExitHelper;
import com.example.common.ExitTimerTask;
import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.service.UpdateService;
import com.example.xiangmu.Fragment_content;
import com.example.zhanghu.MyWebChromeClient;
import com.example.zhanghu.MyWebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

/**
 * The main screen (singleTask): tab 0 the home page in a WebView, tab 1 the project list, tab 3
 * the account (it needs a login). The "js_select" extra ("0", "1", "3") picks the tab; without
 * it the home tab shows. Back twice within two seconds leaves.
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "HandlerLeak" })
public class MainActivity extends MyBaseActivity {
	/** Request code of the login opened by the account tab; NewLoginActivity answers 101. */
	private final int LOGINCODE = 200;
	private final int LOGINRESULTCODE = 101;
	private final int COLOR_SELECTED = 0xffe8463c;
	private final int COLOR_NORMAL = 0xff666666;

	private MyApplication myApplication;
	private FragmentManager fragmentManager;
	private WebView webView;
	private TextView tab_home, tab_project, tab_account;
	private Fragment_content fContent;
	private Fragment_zhanghu_new fZhanghu;
	HttpUtils httpUtils;

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_main_tabs);
		myApplication = (MyApplication) getApplication();
		fragmentManager = getFragmentManager();
		httpUtils = new HttpUtils();

		webView = (WebView) findViewById(R.id.main_home_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setWebChromeClient(new MyWebChromeClient(this));
		webView.addJavascriptInterface(new AndroidToastForJs(this, webView), "AndroidToastForJs");
		webView.loadUrl(MyApplication.IPCONFIG + "Public/mobile/page/index.html");

		tab_home = (TextView) findViewById(R.id.main_tab_home);
		tab_project = (TextView) findViewById(R.id.main_tab_project);
		tab_account = (TextView) findViewById(R.id.main_tab_account);
		tab_home.setOnClickListener(this);
		tab_project.setOnClickListener(this);
		tab_account.setOnClickListener(this);

		if (!myApplication.isLogin() && !getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("notRemind", false)) {
			startActivity(new Intent(this, HintActivity.class));
		}
		selectFromIntent(getIntent());
		// "updateAuto" is GywwdActivity's setting; unset counts as on there too.
		if (getSharedPreferences("data", MODE_PRIVATE).getBoolean("updateAuto", true)) {
			getLastVersion();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		selectFromIntent(intent);
	}

	private void selectFromIntent(Intent intent) {
		String js_select = intent.getStringExtra("js_select");
		// After an investment ("touzi") the project list shows, loaded afresh.
		if (intent.getBooleanExtra("touzi", false)) {
			if (fContent != null) {
				fragmentManager.beginTransaction().remove(fContent).commitAllowingStateLoss();
				fContent = null;
			}
			js_select = "1";
		}
		setTabSelection(js_select == null ? 0 : Integer.parseInt(js_select));
	}

	/**
	 * Shows tab 0, 1 or 3, creating its fragment on first use. Tab 3 with nobody logged in
	 * opens the login instead and stays on the current tab; the account shows on its result 101.
	 */
	public void setTabSelection(int index) {
		if (index == 3 && !myApplication.isLogin()) {
			startActivityForResult(new Intent(this, NewLoginActivity.class), LOGINCODE);
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (fContent != null) {
			transaction.hide(fContent);
		}
		if (fZhanghu != null) {
			transaction.hide(fZhanghu);
		}
		webView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		switch (index) {
		case 1:
			if (fContent == null) {
				fContent = new Fragment_content();
				Bundle b = new Bundle();
				// An empty status asks the server for projects of every status.
				b.putString("Project_status", "");
				fContent.setArguments(b);
				transaction.add(R.id.main_tab_content, fContent);
			} else {
				transaction.show(fContent);
			}
			break;
		case 3:
			if (fZhanghu == null) {
				fZhanghu = new Fragment_zhanghu_new();
				Bundle b = new Bundle();
				b.putBoolean("loginSuccess", getIntent().getBooleanExtra("loginSuccess", false));
				fZhanghu.setArguments(b);
				transaction.add(R.id.main_tab_content, fZhanghu);
			} else {
				transaction.show(fZhanghu);
			}
			break;
		default:
			break;
		}
		transaction.commitAllowingStateLoss();
		tab_home.setTextColor(index == 0 ? COLOR_SELECTED : COLOR_NORMAL);
		tab_project.setTextColor(index == 1 ? COLOR_SELECTED : COLOR_NORMAL);
		tab_account.setTextColor(index == 3 ? COLOR_SELECTED : COLOR_NORMAL);
	}

	/** The account tab calls this to move to another tab. */
	public void setCurrentFragmentNO(int index) {
		setTabSelection(index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGINCODE && resultCode == LOGINRESULTCODE) {
			// A fresh account fragment, so it shows the user who just logged in.
			if (fZhanghu != null) {
				fragmentManager.beginTransaction().remove(fZhanghu).commitAllowingStateLoss();
				fZhanghu = null;
			}
			setTabSelection(3);
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_home:
			setTabSelection(0);
			break;
		case R.id.main_tab_project:
			setTabSelection(1);
			break;
		case R.id.main_tab_account:
			setTabSelection(3);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!ExitHelper.getIsExit()) {
				ExitHelper.setIsExit(true);
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				new Timer().schedule(new ExitTimerTask(), 2000);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Asks the server for its version as GywwdActivity does; offers the update when newer. */
	private void getLastVersion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List params = new ArrayList();
				params.add(new BasicNameValuePair("name", "android"));
				Map map = httpUtils.getMapResultFromUrl(MyApplication.IPCONFIG + "index.php/Api/getVersion/", params);
				if (map != null && map.get("ver") != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = map.get("ver");
					updateHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				MyApplication.serverVersion = Double.parseDouble(msg.obj.toString());
				if (MyApplication.localVersion < MyApplication.serverVersion) {
					new AlertDialog.Builder(MainActivity.this)
							.setTitle("软件升级")
							.setMessage("发现新版本,建议立即更新使用.")
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Intent updateIntent = new Intent(MainActivity.this, UpdateService.class);
									updateIntent.putExtra("app_name", getResources().getString(R.string.app_name));
									startService(updateIntent);
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
				}
			}
		}
	};
}
