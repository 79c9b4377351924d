/*
 * Recharge screen: takes an amount, checks it, asks the server for a charge order and opens the
 * returned payment page. IsOk guards both losing focus and the confirm button. On confirm, a
 * background thread posts user_id and amount to getCharge, stores the response in UrlMap and
 * signals initDataHandler. The handler builds a GET URL from the response fields and hands it to
 * TouziActivity before finishing this screen.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.FileUtils;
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
 * 充值
 */
@SuppressLint("SetJavaScriptEnabled") 
public class Zhye_czActivity extends MyBaseActivity {
	private MyHeadView myHeadView;
	private Button btn_ok;
	private LinearLayout layout_head_back;
	// ------------------声明变量-------------------------
	private String url = "";
	private TextView zhanghuyue_tv;
	private FileUtils fileUtils;
	HttpUtils httpUtils;
	TypeChange typeChange;
	private MyApplication myApplication;
	private HashMap dataMap;
	private WebView web_content;
	private String userId;
	EditText edtMoney;

	/**
	 * Returns true only for a non-empty amount of at least 1. For example, "0.5" shows the minimum
	 * toast and returns false, while "1" passes; text Float.parseFloat cannot read throws
	 * NumberFormatException.
	 */
	final Boolean IsOk() {
		Boolean Isok = false;
		if ((edtMoney.getText() == null) || (edtMoney.getText().toString().length() <= 0)) {
			Toast.makeText(Zhye_czActivity.this, "请输入充值金额！", Toast.LENGTH_LONG).show();
			return false;
		} else {
			if (Float.parseFloat(edtMoney.getText().toString()) < 1) {
				Toast.makeText(Zhye_czActivity.this, "最少可充值1元（含1元）", Toast.LENGTH_LONG).show();
				return false;
			} else {
				Isok = true;
			}
		}
		return Isok;
	}

	private void init() {
		// 初始化网络请求
		myApplication = (MyApplication) getApplication();
		httpUtils = new HttpUtils();
		typeChange=new TypeChange();
		userId = myApplication.getUserId_2();
		// 初始化头部
		myHeadView = (MyHeadView) findViewById(R.id.myHeadView);
		layout_head_back = (LinearLayout) findViewById(R.id.common_head_back_layout);
		// Replaces the lookup above, so the listener goes on the header's own back layout.
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("充值");
		edtMoney = (EditText) findViewById(R.id.edt_money);
		// An optional preset amount from the launcher fills the field; ZhyeActivity passes only
		// the balance, which is shown in zhanghuyue_tv.
		String Be_chongzhi = getIntent().getStringExtra("chongzhi");
		zhanghuyue_tv = (TextView) findViewById(R.id.zhanghuyue_tv);
		zhanghuyue_tv.setText(getIntent().getStringExtra("money_available"));
		if (Be_chongzhi != null && Be_chongzhi.length() > 0) {
			edtMoney.setText(Be_chongzhi);
		}
		// 监听失去焦点
		edtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validation on leaving the field only shows the toast; its return value is
				// ignored here.
				if (!hasFocus) {
					IsOk();
				}
			}
		});
		// 提交到服务器
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_touzi_czjl);
		init();
	}

	HashMap UrlMap;

	/**
	 * Runs on the main thread after a non-null charge response; UrlMap must already have been set
	 * by the button thread.
	 */
	Handler initDataHandler = new Handler() {
		@SuppressLint("ShowToast") public void handleMessage(Message msg) {
			if (msg.what == 1) {
				StringBuffer strBuffer = new StringBuffer();
				strBuffer.append(typeChange.object2String(UrlMap.get("url")) + "?");
				// Fields are appended in a fixed order, as the server returned them, ending with
				// header=false; the target receives the whole string as its url extra.
				strBuffer.append("merId=").append(typeChange.object2String(UrlMap.get("merId"))).append("&dealOrder=")
						.append(typeChange.object2String(UrlMap.get("dealOrder"))).append("&investNo=")
						.append(typeChange.object2String(UrlMap.get("investNo"))).append("&dealFee=")
						.append(typeChange.object2String(UrlMap.get("dealFee"))).append("&dealReturn=")
						.append(typeChange.object2String(UrlMap.get("dealReturn"))).append("&dealNotify=")
						.append(typeChange.object2String(UrlMap.get("dealNotify"))).append("&accNo=")
						.append(typeChange.object2String(UrlMap.get("accNo"))).append("&dealSignure=")
						.append(typeChange.object2String(UrlMap.get("dealSignure"))).append("&header=false");

				Intent intent=new Intent(Zhye_czActivity.this, TouziActivity.class);
				intent.putExtra("url",strBuffer.toString());
				intent.putExtra("title", "充值");
				startActivity(intent);
				// Finishing removes this screen, so leaving the payment page returns to the
				// balance screen, which refetches in onActivityResult.
				finish();
			}
		}
	};

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.common_head_back_layout:
			finish();
			break;
		case R.id.btn_ok:
			// 调用充值接口
			if (IsOk()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						String url = MyApplication.IPCONFIG + "index.php/Api/getCharge";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("user_id", MyApplication.getInstance().getUserId_2()));
						// The amount is sent exactly as typed, for example "100", with no
						// reformatting.
						params.add(new BasicNameValuePair("amount", edtMoney.getText().toString()));
						UrlMap = httpUtils.getMapResultFromUrl(url, params);
						if (UrlMap != null) {
							Message msg = Message.obtain();
							msg.what = 1;
							initDataHandler.sendMessage(msg);
						}

					}
				}).start();
			}
			break;

		default:
			break;
		}
	}
}
