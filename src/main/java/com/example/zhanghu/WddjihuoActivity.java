/*
 * Screen where the user enters a red packet activation code and submits it. Clicking the button
 * trims the input and either shows a prompt toast when it is empty or calls getData. getData posts
 * user_id and active_code to the active_redbag endpoint on a background thread. The parsed reply
 * map goes through initDataHandler to the activity's thread, which shows a success or error toast.
 * widgetClick relies on httpUtils, typeChange, userId and IP being set in initWidget.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.ImageDownLoader;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class WddjihuoActivity extends MyBaseActivity {
	
	private Context context;
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private ImageDownLoader imageDownLoader;
	private EditText edt;
	private Button btn;//激活
	
	private Toast toast = null;
	private MyApplication myApplication;
	HttpUtils httpUtils;
	TypeChange typeChange;
	String userId,code;
	String IP;
	Map resultMap;// 存放服务端返回的数据
	
	
	/**
	 * Runs the request on a new thread because Android forbids network calls on the main thread. A
	 * null map from the post sends no message, so the user then sees no feedback.
	 */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("user_id", userId));
				params.add(new BasicNameValuePair("active_code", code));
				String url = IP + "index.php/Api/active_redbag";
				Map map = httpUtils.getMapFromPostUrl(url, params);
				if (map != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = map;
					initDataHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Created with the activity, so handleMessage runs on that thread and may show toasts. A what
	 * value of 1 marks a reply from getData.
	 */
	Handler initDataHandler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				resultMap = (Map) msg.obj;
				// The reply code is compared as the string "200"; any other value shows the
				// server's msg text instead.
				if (typeChange.object2String(resultMap.get("code")).equals("200")) {
					Toast.makeText(WddjihuoActivity.this, "红包激活成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(WddjihuoActivity.this, typeChange.object2String(resultMap.get("msg")), Toast.LENGTH_LONG).show();
				}
			}
		};
	};
	
	private void init() {
		myHeadView = (MyHeadView) findViewById(R.id.myheadview_wd_jihuo);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("红包激活");
		
		edt = (EditText) findViewById(R.id.activity_jihuo_edtext);
		btn = (Button) findViewById(R.id.activity_jihuo_button);
		btn.setOnClickListener(this);

	}

	/**
	 * Reuses a single Toast so repeated empty submissions replace its text rather than queuing new
	 * toasts.
	 */
	private void showTextToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();

	}

	
	@Override
	public void initWidget() {
		setContentView(R.layout.activity_wddjihuo);
		httpUtils = new HttpUtils();
		context = this;
		typeChange = new TypeChange();
		myApplication = (MyApplication) getApplication();
		imageDownLoader = new ImageDownLoader(context);
		userId = myApplication.getUserId_2();
		IP = MyApplication.IPCONFIG;
		init();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_layout:// 点击左上角返回按钮
			this.finish();
			break;
		case R.id.activity_jihuo_button:
			// Trimming makes whitespace-only input count as empty, so it is rejected before any
			// request is sent.
			code = edt.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				showTextToast("请输入激活码");
			}else {
				getData();
			}
			break;
		default:
			break;
		}
	}

}
