/*
 * Runs a two-step cash withdrawal. The first panel shows the available balance and bound card
 * passed in the intent and takes an amount; the next button swaps to a second panel once the card
 * is present and both balance and amount are at least 10. There the user requests an SMS code for
 * the stored mobile number, which starts a 60-second TimeCount on the send button, and confirms
 * with the code, which posts user id, amount, code and the money_showback1 card value to getCash.
 * Both requests run on worker threads, store their response map in a field and signal
 * initDataHandler with what 1 or 2. The handler shows the server's result and closes the screen on
 * code 200.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Zhye_tixianActivity extends MyBaseActivity
{
	HttpUtils httpUtils;
	Map UrlMap;

	TypeChange typeChange;
	private MyApplication myApplication;

	private LinearLayout layout_head_back;
	private MyHeadView myHeadView;

	private TextView tvyue;
	String userId;
	private String moneyAvailable;
	private Button btnTiXianNext;

	private EditText edtTiXianCard;
	private LinearLayout tiXianLayout;
	private LinearLayout tiXianNextLayout;
	private Button btn_ok;
	private Button tixian_btn_tixian;
	private String strShowBack;
	EditText money;
	private String may;
	private double te;
	private String inmay;
	Map codeMap;
	EditText tixian_et_yanzen;
	Button tixian_btn_yanzhen;
	private TimeCount time;
	String strShowBack1;
	/**
	 * Static, so every instance of this activity shares the same 1-second click window.
	 */
	private static long lastClickTime;

	private Toast toast = null;

	/**
	 * Reuses one Toast so that rapid messages replace the visible text instead of queuing several
	 * toasts.
	 */
	final void showTextToast(String content) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(),
					content, Toast.LENGTH_SHORT);
		} else {
			toast.setText(content);
		}
		toast.show();
	}

	/**
	 * Returns true for a click within 1000 ms of the last accepted one and leaves the timestamp
	 * unchanged. For example, clicks at 0, 600 and 1100 ms give false, true, false.
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000L)
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}


	@Override
	public void initWidget() {
		setContentView(R.layout.zhye_tixian_activity);
		init();
	}

	private void init() {
		myApplication = (MyApplication) getApplication();
		httpUtils = new HttpUtils();
		typeChange = new TypeChange();

		userId = myApplication.getUserId_2();

		// 标题栏
		myHeadView = (MyHeadView) findViewById(R.id.headview);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("提现");
		tvyue = (TextView) this.findViewById(R.id.inc_NewZH_tiXian_be);
		money = (EditText) this.findViewById(R.id.inc_NewZH_tx_time);
		edtTiXianCard = (EditText) this.findViewById(R.id.zhye_tixian_edt);
		btnTiXianNext = (Button) this.findViewById(R.id.zhye_tixian_next);
		btnTiXianNext.setOnClickListener(this);
		tixian_btn_tixian = (Button) findViewById(R.id.tixian_btn_tixian);
		tixian_btn_tixian.setOnClickListener(this);
		tiXianLayout = (LinearLayout) this.findViewById(R.id.zhye_tixian_layout);
		tiXianNextLayout = (LinearLayout) this.findViewById(R.id.zhye_tixian_nextlayout);
		tixian_btn_yanzhen = (Button) this.findViewById(R.id.tixian_btn_yanzhen);
		tixian_btn_yanzhen.setOnClickListener(this);
		btn_ok = (Button) this.findViewById(R.id.zhye_tixian_OK);
		btn_ok.setOnClickListener(this);
		tixian_et_yanzen = (EditText) this.findViewById(R.id.tixian_et_yanzen);

		if (getIntent() != null) {
			moneyAvailable = getIntent().getStringExtra("money_available");
			// An empty or literal "null" balance leaves the amount field with no hint.
			if (moneyAvailable == "" ||moneyAvailable.equals("")||moneyAvailable.equals("null"))
				money.setHint("");
			else
				money.setHint("最多可提现" + moneyAvailable + "元");
			tvyue.setText(moneyAvailable);

			strShowBack = getIntent().getStringExtra("money_showback");
			strShowBack1 = getIntent().getStringExtra("money_showback1");
			edtTiXianCard.setText(strShowBack);

		}

		// Validating when the amount field loses focus clamps an over-large entry to the balance
		// before the user moves on.
		this.money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					isOk();
				}
			}
		});
	}

	/**
	 * The amount text must parse as a double. With balance "50.5", an entry of 80 shows the 50.5
	 * limit, rewrites the field to 50.5 and returns false. An empty or "null" balance counts as 0,
	 * so any positive amount is refused.
	 */
	public Boolean isOk() {
		may = money.getText().toString().trim();
		if (TextUtils.isEmpty(may)) {
			Toast.makeText(this, "提现金额不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			inmay = money.getText().toString().trim();
			double amount = Double.valueOf(inmay);
			double be = moneyAvailable.equals("") || moneyAvailable.equals("null") ? 0 : Double.valueOf(moneyAvailable);
			if (amount > be) {
				if (be == 0)
					Toast.makeText(this, "您的可提现金额为0元", Toast.LENGTH_SHORT).show();
				else {
					Toast.makeText(this, "最多可以提现" + Double.valueOf(moneyAvailable) + "元", Toast.LENGTH_SHORT).show();
					money.setText("" + Double.valueOf(moneyAvailable));
				}
				return false;
			}
			return true;
		}
	}

	// 获取验证码数据源
	private void getCode() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String ipURL = MyApplication.IPCONFIG
						+ "index.php/Api/modifygetcode";
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("mobile", MyApplication
						.getInstance().getMobile()));

				// Written on this worker thread and read only after the message arrives on the
				// main thread. A null response sends no message, so nothing is shown for it.
				codeMap = httpUtils.getMapFromPostUrl(ipURL, params);

				if (codeMap != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Dispatches on msg.what: 1 reports the code request and 2 the withdrawal. Each message is
	 * only sent after its map was stored non-null.
	 */
	Handler initDataHandler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				if (typeChange
						.object2String(codeMap.get("code"))
						.equals("200")) {
					Toast.makeText(Zhye_tixianActivity.this, "发送验证码成功！", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(
							Zhye_tixianActivity.this,
							typeChange.object2String(codeMap
									.get("msg")),
							Toast.LENGTH_LONG).show();

				}

			}

			if (msg.what == 2) {
				if (typeChange.object2String(UrlMap.get("code"))
						.equals("200")) {
					showTextToast(typeChange.object2String(UrlMap
							.get("msg")));
					// Only a 200 response closes the screen. Other codes keep the second panel
					// open, so the user can correct the code or amount and retry.
					Zhye_tixianActivity.this.finish();
				} else {
					showTextToast(typeChange.object2String(UrlMap
							.get("msg")));
				}

			}

		}

		;
	};

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

		case R.id.layout_head_back:
			this.finish();
			break;

		case R.id.tixian_btn_tixian:
			// Fills in the whole available balance, or clears the field when the balance is the
			// literal "null".
			money.setText(moneyAvailable.equals("null") ? "" : moneyAvailable);
			break;

		case R.id.tixian_btn_yanzhen:
			if (time == null) {
				// Cancelling the previous timer first stops two countdowns from writing the button
				// label at once. The code is requested again on every press.
				time = new TimeCount(60000, 1000);
			} else {
				time.cancel();
				time = new TimeCount(60000, 1000);
			}
			time.start();
			getCode();

			break;

		case R.id.zhye_tixian_next:

			if ((edtTiXianCard.getText() != null)
					&& (edtTiXianCard.getText().toString().trim().length() > 0)) {
				if ((money.getText() == null)
						|| (money.getText().toString().trim().length() <= 0)) {
					showTextToast("请输入提现金额");
					break;
				}
				// Both the balance and the entered amount must be at least 10. An amount below 10
				// or an unset balance keeps the first panel visible.
				if (moneyAvailable.equals("") || moneyAvailable.equals("null") || (Double.valueOf(moneyAvailable) < 10.0)
						|| (Double.valueOf(money.getText().toString()) < 10.0)) {
					showTextToast("可提余额或提现金额不得少于10元");
				} else {
					this.tiXianLayout.setVisibility(View.GONE);
					this.tiXianNextLayout.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
			}
			break;

		// 确定
		case R.id.zhye_tixian_OK:
			// isOk runs again here, so the limit check applies even if the amount field never lost
			// focus.
			if (isOk()) {
				if (tixian_et_yanzen.getText() == null
						|| tixian_et_yanzen.getText().toString().length() <= 0) {
					// 点击间隔检测，停1秒后可允许点击
					if (!isFastClick()) {
						showTextToast("请输入验证码！");
					}
					break;
				} else {
					new Thread(new Runnable(){
						@Override
						public void run() {

							String ipURL = MyApplication.IPCONFIG
									+ "index.php/Api/getCash";
							String user_id = userId;

							if (user_id != null) 
							{
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("user_id", user_id));
								params.add(new BasicNameValuePair("amount", money.getText().toString().trim()));
								params.add(new BasicNameValuePair("code", tixian_et_yanzen.getText().toString().trim()));
								// strShowBack1 from the intent is the card value sent to the
								// server, while strShowBack is only displayed in the card field.
								params.add(new BasicNameValuePair("bank_card", strShowBack1));

								UrlMap = httpUtils.getMapFromPostUrl(ipURL,params);

								if (UrlMap != null) {
									Message msg = Message.obtain();
									msg.what = 2;
									initDataHandler.sendMessage(msg);
								}

							}
						}
					}).start();
				}
			}
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further onTick calls from updating the button after the activity is
		// gone.
		if (time != null) {
			time.cancel();
		}
	}

	// 提现按钮倒计时
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tixian_btn_yanzhen.setText("重新发送");
			tixian_btn_yanzhen.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division shows whole seconds, so 59400 ms left displays (59). The button
			// stays unclickable until onFinish re-enables it.
			tixian_btn_yanzhen.setClickable(false);
			tixian_btn_yanzhen.setVisibility(View.VISIBLE);
			tixian_btn_yanzhen.setText("("+ millisUntilFinished / 1000 + ")秒后重新发送");
		}
	}
}
