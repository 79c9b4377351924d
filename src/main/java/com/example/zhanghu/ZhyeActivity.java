/*
 * Shows the user's account balance and leads to the recharge, withdrawal and record screens. The
 * balance label starts from the money_available extra. Two background fetches fill shared maps
 * that handlers then read on the main thread. getDatas loads money info into dataMaps, whose
 * is_real flag decides whether withdrawal opens or real-name verification is asked for; getData
 * loads user info into dataMap to refresh the label after a screen started for result returns.
 * Back, from the key or the header, finishes the screen, and hands the balance back as a result
 * only when the result code is 101 and changeSuccess holds.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description 账户余额
 */
@SuppressLint("HandlerLeak") public class ZhyeActivity extends MyBaseActivity {
	// -------------------控件类声明------------------------
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private RelativeLayout layout_cz, layout_tx, layout_cz_jilu, layout_tx_jilu;
	// -------------------声明变量-------------------------
	TextView tv_zhye;
	HttpUtils httpUtils = new HttpUtils();
	/**
	 * Result code given to the caller on back; only the value 101 sends the balance back, and any
	 * other value just finishes the screen.
	 */
	private int ZHYERESULTCODE;
	/**
	 * Must be true for the 101 path to finish; when it is false, back does nothing while the key
	 * is still reported as consumed.
	 */
	private boolean changeSuccess = true;

	private void init() {
		// 头部
		myHeadView = (MyHeadView) findViewById(R.id.myHeadView);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("账户余额");

		tv_zhye = (TextView) findViewById(R.id.tv_zhye);
		layout_cz = (RelativeLayout) findViewById(R.id.layout_cz);
		layout_tx = (RelativeLayout) findViewById(R.id.layout_tx);
		layout_cz_jilu = (RelativeLayout) findViewById(R.id.layout_cz_jilu);
		layout_tx_jilu = (RelativeLayout) findViewById(R.id.layout_tx_jilu);
		layout_cz_jilu.setOnClickListener(this);
		layout_tx_jilu.setOnClickListener(this);
		layout_cz.setOnClickListener(this);
		// 获取用户信息，是否是实名认证
		getDatas();
		layout_tx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires is_real to be present and not the text "null" or empty; any value other
				// than 0 or 1 also leaves the tap with no effect.
				if (dataMaps != null && typeChange.object2String(dataMaps.get("is_real")) != null && !typeChange.object2String(dataMaps.get("is_real")).equals("null") && !typeChange.object2String(dataMaps.get("is_real")).equals("")) {
					// 0 means not verified: a toast is shown and real-name verification opens
					// instead of withdrawal.
					if (typeChange.object2String(dataMaps.get("is_real")).equals("0")) {
						Toast.makeText(ZhyeActivity.this, "请先进行实名认证", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ZhyeActivity.this, Zhsz_smrzActivity.class);
						startActivity(intent);
					} else if (typeChange.object2String(dataMaps.get("is_real")).equals("1")) {
						// Verified users get the withdrawal screen with the shown balance and both
						// showback texts taken from this screen's own launch intent.
						Intent intent=new Intent(ZhyeActivity.this, Zhye_tixianActivity.class);
						String strEmoney=tv_zhye.getText().toString().trim();
						intent.putExtra("money_available", strEmoney);
						intent.putExtra("money_showback",strShowBack);
						intent.putExtra("money_showback1",strShowBack1);
						if (dataMap.containsKey("money_available")) {
							intent.putExtra("money_available", tv_zhye.getText().toString().trim());
						}
						// Started with TXCODE, so onActivityResult refetches the balance when
						// withdrawal closes.
						startActivityForResult(intent, TXCODE);
					}
				}
			}
		});
		// The initial balance and showback texts come from the launcher and are forwarded
		// unchanged to withdrawal.
		if (getIntent()!=null) {
			tv_zhye.setText(getIntent().getStringExtra("money_available"));
			strShowBack=getIntent().getStringExtra("money_showback");
			strShowBack1=getIntent().getStringExtra("money_showback1");
		}
	}

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_zhye);
		init();
	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread; the response replaces dataMap, and only a non-null
				// result posts what=1, so on failure the label keeps its current text.
				String url = MyApplication.IPCONFIG + "index.php/Api/getUserInfo";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", MyApplication.getInstance().getUserId_2()));
				dataMap = httpUtils.getMapResultFromUrl(url, params);
				if (dataMap != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandler.sendMessage(msg);
				}

			}
		}).start();
	}

	TypeChange typeChange = new TypeChange();
	HashMap dataMap = new HashMap();
	// 返回界面刷新数据
	private final int CZCODE = 200;
	/**
	 * Request codes for recharge and withdrawal; onActivityResult does not compare against them.
	 */
	private final int TXCODE = 300;

	/**
	 * Built with the activity on the main thread, so handleMessage runs there and may update
	 * tv_zhye.
	 */
	Handler initDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				tv_zhye.setText(typeChange.object2String(dataMap.get("money_available")));
			}
		};
	};
	/**
	 * Any return from a screen started for result, whatever its requestCode or resultCode,
	 * triggers a user-info refetch that rewrites the balance label.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getData();
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here; every other key goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ZHYERESULTCODE == 101) {
				if (changeSuccess) {
					Intent intent = new Intent();
					intent.putExtra("data", typeChange.object2String(dataMap.get("money_available")));
					ZhyeActivity.this.setResult(ZHYERESULTCODE, intent);
					finish();
				}
			} else {
				finish();
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches money info each time the screen comes to the front, so a verification done on
		// the other screen can show up in dataMaps.
		getDatas();
	}

	HashMap dataMaps = new HashMap();

	private void getDatas() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = MyApplication.IPCONFIG + "index.php/Api/getMoneyInfo";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", MyApplication.getInstance().getUserId_2()));
				// Replaces dataMaps as a whole; the withdraw listener reads this map directly
				// rather than the cached is_real field.
				dataMaps = httpUtils.getMapResultFromUrl(url, params);
				if (dataMaps != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandlers.sendMessage(msg);
				}

			}
		}).start();
	}

	String is_real;
	String strShowBack;
	String strShowBack1;
	Handler initDataHandlers = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				is_real = typeChange.object2String(dataMaps.get("is_real"));
				System.out.println("kkkkkkkkkkkkkk" + is_real);
			}
		};
	};

	// 方法监听
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.common_head_back_layout:
			// Same result logic as the back key in onKeyDown; the two must stay in step.
			if (ZHYERESULTCODE == 101) {
				if (changeSuccess) {
					Intent intent = new Intent();
					intent.putExtra("data", typeChange.object2String(dataMap.get("money_available")));
					ZhyeActivity.this.setResult(ZHYERESULTCODE, intent);
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.layout_cz:
			// Recharge gets the shown balance and is started with CZCODE; it finishes itself after
			// opening the payment page, which brings control back here for a refresh.
			Intent intent = new Intent(ZhyeActivity.this, Zhye_czActivity.class);
			String strEmoney=tv_zhye.getText().toString().trim();
			intent.putExtra("money_available", strEmoney);
			startActivityForResult(intent, CZCODE);
			break;
		case R.id.layout_cz_jilu:
			// Record screens are opened without a request code, so returning from them does not
			// refetch the balance.
			Intent intent1 = new Intent(ZhyeActivity.this, Zhye_czjilu_Activity.class);
			startActivity(intent1);
			break;
		case R.id.layout_tx_jilu:
			Intent intent3 = new Intent(ZhyeActivity.this, Zhye_txjlu_Activity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}
}
