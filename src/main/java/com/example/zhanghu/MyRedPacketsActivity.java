/*
 * Shows the signed-in user's red-packet totals and, under three tabs, either a calendar of the
 * current month or a list of red packets filtered by status. initWidget loads the layout and
 * records the screen size. initInfo then binds the views, starts the statistics request and builds
 * the calendar, and initEvent attaches the click handling. Each request runs on a worker thread
 * and posts a Message to initDataHandlerss, which touches views only on the main thread. Returning
 * from a day page reloads the statistics.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrolor.adapter.CouponAdapter;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 我的红包
public class MyRedPacketsActivity extends MyBaseActivity{
	private LinearLayout layout_head_back;
	/**
	 * 头部视图
	 */
	private MyHeadView myHeadView;
	/**
	 * 屏幕宽度
	 */
	private int width;
	/**
	 * Screen height is kept in height because setListHeight subtracts the header, summary rows and
	 * status bar from it to size the list.
	 */
	private int height;
	private LinearLayout showDate;
	TextView keyong;
	TextView yiyong;
	TextView shouyi;
	TextView allNum;
	TextView keyongNum;
	TextView yiyongNum;
	TextView chengNum;
	List myList;
	TextView showDay;
	CouponAdapter myadapter;
	private LinearLayout showall_linear;
	private LinearLayout showkeyong_linear;
	private LinearLayout showyiyong_linear;
	ListView myListView;
	private MyApplication myApplication;
	Map restInfoMap;
	Map restListMap;
	private TypeChange typeChange;
	HttpUtils httpUtils;
	private LinearLayout showoneday_linner;
	private LinearLayout showdata_linner;
	ScrollView mysv;
	@Override
	public void initWidget() {
		// The layout must be set before initInfo looks up views. width must be read before
		// initInfo, because initDate sizes the calendar cells from it.
		setContentView(R.layout.activity_my_redpackets);
		WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
    	this.width=wm.getDefaultDisplay().getWidth();
    	this.height=wm.getDefaultDisplay().getHeight();
		initInfo();
		// initEvent follows initInfo because it registers listeners on fields that initInfo fills;
		// in the other order those fields are still null.
		initEvent();
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.showall_linear:
			// A tab click within one second of the last accepted click does nothing; see
			// isFastClick.
			if (!isFastClick()) {
				showoneday_linner.setVisibility(View.VISIBLE);
				showDate.setVisibility(View.VISIBLE);
				myListView.setVisibility(View.GONE);
				// A list answer still on its way is not shown under this tab.
				listRequest++;
			}
			break;
		case R.id.showkeyong_linear:
			if (!isFastClick()) {
				showoneday_linner.setVisibility(View.GONE);
				showDate.setVisibility(View.GONE);
				myListView.setVisibility(View.VISIBLE);
				// Status 1 is sent for the usable tab and 2 for the used tab, as the redbag_status
				// parameter.
				doList("1");
				// The list is sized right away, before its data arrives, so its height does not
				// wait on the network.
				setListHeight();
			}
			break;
		case R.id.showyiyong_linear:
			if (!isFastClick()) {
				showoneday_linner.setVisibility(View.GONE);
				showDate.setVisibility(View.GONE);
				doList("2");
				setListHeight();
			}
			break;
		default:
			break;
		}
		
		
	}
	/**
	 * Runs on the main thread. what 1 carries the statistics that doInfo assigned before posting;
	 * what 2 carries doList's answer in obj and its request number in arg1, and only the answer
	 * to the last list asked for is shown.
	 */
	Handler initDataHandlerss=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what==1&&restInfoMap!=null&&!restInfoMap.isEmpty())
			{
				// The code is compared as text. Only "200" fills the summary; any other code shows
				// the server's msg in a toast.
				if (restInfoMap.get("code").toString().equals("200")) {
					Map restResult = (Map) restInfoMap.get("result");
					keyong.setText(restResult.get("ok_money") + "元");
					yiyong.setText(restResult.get("used_money") + "元");
					shouyi.setText(restResult.get("redbag_profit") + "元");
					allNum.setText("全部红包（" + restResult.get("all_count") + "）");
					keyongNum
							.setText("可用红包（" + restResult.get("ok_count") + "）");
					yiyongNum
							.setText("已使用（" + restResult.get("used_count") + "）");
					// This repeats ok_count with an "x" prefix, the same count shown in the usable
					// tab label.
					chengNum.setText("x" + restResult.get("ok_count"));
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
					String result = formatter.format(new Date());
					showDay.setText(result);
				}else{
					showTextToast( restInfoMap.get("msg").toString() );
				}
				
				
			}
			if(msg.what==2&&msg.arg1==listRequest&&msg.obj!=null&&!((Map) msg.obj).isEmpty())
			{
				// The answer is kept in restListMap. Unlike restInfoMap, it comes in msg.obj and
				// is not written from the worker thread.
				restListMap = (Map) msg.obj;
				if (restListMap.get("code").toString().equals("200")) {
					myList = (List) restListMap.get("result");
					// A new adapter is built for each accepted answer, so the list shows exactly
					// the latest result.
					myadapter = new CouponAdapter(MyRedPacketsActivity.this,
							myList);
					myListView.setAdapter(myadapter);
					myListView.setVisibility(View.VISIBLE);
				}else{
					myListView.setVisibility(View.GONE);
					showTextToast( restListMap.get("msg").toString() );
				}
			}
		}
	};
	/**
	 * The worker stores its answer in the shared restInfoMap before posting a bare what=1 message.
	 * The handler then reads that field, so the field must be assigned first.
	 */
	private void doInfo() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("user_id", MyApplication
						.getInstance().getUserId_2()));
				String Url = MyApplication.IPCONFIG
						+ "index.php/Api/getUserRedbagStatistic";
				restInfoMap = httpUtils.getMapFromPostUrl(Url, param);
				Message msg = Message.obtain();
				msg.what = 1;
				initDataHandlerss.sendMessage(msg);
			}
		}).start();
	}
	// The number of the last list asked for.
	int listRequest;
	private void doList(final String mytype){
		// The number is claimed on the main thread before the thread starts. For example, if
		// listRequest is 3, this request is 4; a later tab click makes it 5, so the handler drops
		// the answer tagged 4.
		final int request = ++listRequest;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("user_id", MyApplication
						.getInstance().getUserId_2()));
				param.add(new BasicNameValuePair("redbag_status",mytype));
				String Url = MyApplication.IPCONFIG
						+ "index.php/Api/getUserRedbagList";
				Message msg = Message.obtain();
				msg.what = 2;
				msg.arg1 = request;
				msg.obj = httpUtils.getMapFromPostUrl(Url, param);
				initDataHandlerss.sendMessage(msg);
			}
		}).start();
		
	};
	private void initEvent() {
		layout_head_back.setOnClickListener(this);
		showall_linear.setOnClickListener(this);
		showkeyong_linear.setOnClickListener(this);
		showyiyong_linear.setOnClickListener(this);
	}

	private void initInfo() {
		myApplication = (MyApplication) this.getApplication();
		httpUtils = new HttpUtils();
		typeChange=new TypeChange();
		myHeadView = (MyHeadView) findViewById(R.id.head);
		layout_head_back = myHeadView.getBackLayout();
		TextView head_text_title = (TextView) myHeadView
				.findViewById(R.id.txt_title);
		head_text_title.setText("我的红包");
		showDate = (LinearLayout) findViewById(R.id.showDate);
		showall_linear = (LinearLayout) findViewById(R.id.showall_linear);
		showkeyong_linear = (LinearLayout) findViewById(R.id.showkeyong_linear);
		showyiyong_linear = (LinearLayout) findViewById(R.id.showyiyong_linear);
		showoneday_linner=(LinearLayout) findViewById(R.id.showoneday_linner);
		showdata_linner=(LinearLayout) findViewById(R.id.showdata_linner);
		keyong=(TextView) findViewById(R.id.keyong);
		yiyong=(TextView) findViewById(R.id.yiyong);
		shouyi=(TextView) findViewById(R.id.shouyi);
		allNum=(TextView) findViewById(R.id.allNum);
		keyongNum=(TextView) findViewById(R.id.keyongNum);
		yiyongNum=(TextView) findViewById(R.id.yiyongNum);
		chengNum=(TextView) findViewById(R.id.chengNum);
		showDay=(TextView) findViewById(R.id.showDay);
		myListView=(ListView) findViewById(R.id.lv_my);
		mysv=(ScrollView) findViewById(R.id.showdata_scroll);
		doInfo();
		initDate();
	}
		
	@SuppressLint("NewApi")
	private void initDate() {
		//当前日
		SimpleDateFormat formatterNull = new SimpleDateFormat("dd");
		String nowNum = formatterNull.format(new Date());
		//当前年月
		SimpleDateFormat yearAndMonth = new SimpleDateFormat("yyyy-MM");
		String strDateStr = yearAndMonth.format(new Date());
		//获取该月总天数
		Calendar calendar = Calendar.getInstance();    
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);    
		for (int j = 0; j < 5; j++) {
			LinearLayout addlinear=new LinearLayout(this);
			addlinear.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < 7; i++) {
				TextView addText=new TextView(this);
				//设置tag为年月
				addText.setTag(strDateStr);
				// Example: row j=2 and column i=3 give num 2*7+3+1=18.
				int num=j*7+i+1;
				if (num<=maxDate) {
					addText.setText(num+"");
					//设置过去时间不可点击，且置灰
					if (num<Integer.parseInt(nowNum)) {
						addText.setTextColor(getResources().getColor(R.color.hui2));
					}else{
						//设置今天样式
						if (num==Integer.parseInt(nowNum)) {
							addText.setBackground(getResources().getDrawable(R.drawable.dian));
							addText.setTextColor(getResources().getColor(R.color.white));
						}
						//点击某一天打开该日期的页面
						addText.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent it = new Intent(MyRedPacketsActivity.this,
										WddjqActivity.class);
								// The date extra is the "yyyy-MM" tag plus "-" and the cell text.
								// The day is not zero-padded, so cell 7 ends in "-7".
								it.putExtra("date", v.getTag().toString()+"-"+((TextView)v).getText());
								startActivityForResult(it, 0);
							}
						});
					}
				}else{
					// For a 30-day month, cells 31 to 35 show 1 to 5.
					addText.setText((num-maxDate)+"");
					addText.setTextColor(getResources().getColor(R.color.hui2));
				}
				//设置布局属性
				addText.setWidth((width-20)/7);
				addText.setHeight((width-20)/7);
				addText.setTextSize(16);
				addText.setGravity(Gravity.CENTER);
				addlinear.addView(addText);
			}
			showDate.addView(addlinear);
		}
	}
		// 捕获两次点击的间隔
		private static long lastClickTime;

		/**
		 * lastClickTime is static, so it is shared by every instance. It moves only when a click
		 * is accepted, so taps keep being rejected until 1000 ms have passed since the last
		 * accepted one.
		 */
		public static synchronized boolean isFastClick() {
			long time = System.currentTimeMillis();
			if (time - lastClickTime < 1000) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
		private Toast toast = null;

		/**
		 * One Toast is reused, so a new message replaces the text on screen instead of queueing
		 * another toast.
		 */
		final void showTextToast(String str) {
			if(toast == null) {
				toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
			}
			else {
				toast.setText(str);
			}
			toast.show();
		}
		@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // The statistics are reloaded whatever the request code, result code or data, since
	        // the day page may have changed them.
	        doInfo();
	    }
		private void setListHeight(){
			//屏幕上可见部分的rect
	        Rect r = new Rect();
	        MyRedPacketsActivity.this.getWindow().getDecorView()
	                .getWindowVisibleDisplayFrame(r);
			// r.top is where the visible frame begins below the status bar. It is subtracted so
			// the list fits below it.
			int mystat=r.top;
			// Heights are read at click time, after layout. showoneday_linner was set GONE in the
			// same click, so its last laid-out height is not taken off.
			int listHeight = height-myHeadView.getHeight()-showdata_linner.getHeight()-mystat-10;
			ViewGroup.LayoutParams params = myListView.getLayoutParams();
			((LinearLayout.LayoutParams) params).height =  listHeight;
			myListView.setLayoutParams(params);
		}
}
