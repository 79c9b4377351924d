/*
 * Starts the bank-card flow. When the screen is created, a background thread posts the user id to
 * getBankInfo, and initDataHandler reads the reply map on the main thread. A code of "200"
 * forwards the page URL and account fields to SyncBankActivity and closes this screen. Any other
 * code shows the server's msg in tv_state and as a toast, and a failed request shows a connection
 * error. The isUpdate extra only picks the title.
 */
package com.example.zhanghu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;
import com.example.main.SyncBankActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加/更换银行卡 (extra "isUpdate"): asks the server for its bank page and the fields that
 * SyncBankActivity posts to it, then opens that page and closes itself.
 */
public class BankActivity extends MyBaseActivity {
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private TextView tv_state;
	private boolean isUpdate;
	HttpUtils httpUtils;
	TypeChange typeChange;
	/**
	 * Set by the request thread before it sends its message, so initDataHandler reads the reply
	 * only after it was assigned; it stays null when the request fails.
	 */
	Map dataMap;

	@Override
	public void initWidget() {
		setContentView(R.layout.bank_open_activity);
		httpUtils = new HttpUtils();
		typeChange = new TypeChange();
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);

		myHeadView = (MyHeadView) findViewById(R.id.headview);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle(isUpdate ? "更换银行卡" : "添加银行卡");
		tv_state = (TextView) findViewById(R.id.bank_tv_state);

		getData();
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", MyApplication.getInstance().getUserId_2()));
				dataMap = httpUtils.getMapResultFromUrl(MyApplication.IPCONFIG + "index.php/Api/getBankInfo", params);
				Message msg = Message.obtain();
				// what 1 means a reply map arrived and 0 means none, so the handler never reads
				// dataMap when it is null.
				msg.what = dataMap == null ? 0 : 1;
				initDataHandler.sendMessage(msg);
			}
		}).start();
	}

	Handler initDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				tv_state.setText("网络连接失败，请稍后再试");
				return;
			}
			// Only a code whose text is exactly "200" opens the bank page; each of the seven
			// extras is copied as text under the same key the reply uses.
			if ("200".equals(typeChange.object2String(dataMap.get("code")))) {
				Intent intent = new Intent(BankActivity.this, SyncBankActivity.class);
				intent.putExtra("url", typeChange.object2String(dataMap.get("url")));
				intent.putExtra("accId", typeChange.object2String(dataMap.get("accId")));
				intent.putExtra("p2pAccId", typeChange.object2String(dataMap.get("p2pAccId")));
				intent.putExtra("accName", typeChange.object2String(dataMap.get("accName")));
				intent.putExtra("accIdCard", typeChange.object2String(dataMap.get("accIdCard")));
				intent.putExtra("callbackUrl", typeChange.object2String(dataMap.get("callbackUrl")));
				intent.putExtra("notifyUrl", typeChange.object2String(dataMap.get("notifyUrl")));
				startActivity(intent);
				// Finishing here keeps this loading screen out of the back stack, so Back from the
				// bank page does not land on it.
				finish();
			} else {
				// e.g. the user has no verified real name yet
				String strMsg = typeChange.object2String(dataMap.get("msg"));
				tv_state.setText(strMsg);
				Toast.makeText(BankActivity.this, strMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.layout_head_back:
			finish();
			break;
		}
	}
}
