/*
 * Lets a signed-in user invest a typed amount in one project, optionally applying a red-packet
 * coupon. Project name, rate, minimum and term arrive through the Intent. getData loads the
 * remaining project amount and the user's balance on a worker thread and hands them to
 * initDataHandler, which fills the screen and registers the button listeners. doShopping loads the
 * usable coupons into a list popup through initDataHandlerss. TakeOver validates the amount before
 * a code request or purchase, and the confirm button works out the coupon deduction, shows a
 * summary and posts the purchase, whose result comes back as message 3. Worker threads write
 * shared fields (dataMap, dataList, codeMap, UrlMap), and the handlers read them only after a
 * message arrives.
 */
package com.example.zhanghu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.common.HttpUtils;
import com.example.common.ImageDownLoader;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;
import com.example.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 投资 页面
 */
public class TouZiNewActivity extends MyBaseActivity {
	private String userId;
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private TextView tName;
	EditText TouZiJinE;
	/**
	 * Shows the chosen coupon's label and carries its spend threshold as its tag.
	 */
	EditText etCode;//验证码
	MyListViewAdapter adapter;
	String pid;
	private String pName;
	private String pShouyi;
	private String pFangshi;
	private String pZuiShao;
	/**
	 * Holds the project_times extra and is used as the key into the envelope map when the purchase
	 * is confirmed.
	 */
	private Object pYueFen;
	Button GetCode, btnOk;
	TextView TYuE, TkeTou;
	private TextView TShouyi, TFangshi, TdaiJin;
	private ImageDownLoader imageDownLoader;
	String YuE;
	/**
	 * Added to the balance in every affordability check and in the btnAll rounding.
	 */
	String DaiJinQuan = "0";
	private String hongb;
	ImageView imgShuaxin;
	private Button TAll, btn;
	private Toast toast = null;
	String money, mmoney, otime;
	/**
	 * "0.00" means no coupon is chosen, and btnOK then skips the threshold check.
	 */
	Object couponMoney = "0.00";
	private Object kstr = "";
	int iBiliMoney;
	int iRedMoney;
	/**
	 * Id of the chosen coupon, sent as redbag_id with the purchase.
	 */
	String ids;
	ArrayList list;
	/**
	 * Type of the chosen coupon: 5 and 6 get their own deduction rules in btnOK, and any other
	 * value deducts nothing.
	 */
	int couponNote;
	Map codeMap;
	PopupWindow popupWindow;
	public EditText edt;
	private ListView lvSort;
	HashMap UrlMap;
	int width;
	int height;
	HttpUtils httpUtils;
	String projectKeTouMoney;
	HashMap dataMap;
	MyApplication myApplication;
	Context context;
	TypeChange typeChange;
	List dataList;
	LinearLayout touz_hon_shiyong2;
	private LinearLayout linearLayouts;


	/**
	 * Checks an amount against four rules in order and stops at the first failure, toasting the
	 * reason and returning false. The amount must be a multiple of 100, at most the project's
	 * remaining amount, at least the minimum from the Intent, and at most balance plus voucher.
	 * Example: 1050 fails the first rule, since 1050 % 100 is 50. The method parses
	 * projectKeTouMoney and YuE, so it relies on a finished getData.
	 */
	final Boolean TakeOver(float amount) {
		if (amount % 100 != 0) {
			Toast.makeText(TouZiNewActivity.this, "投资金额需为100的倍数", Toast.LENGTH_LONG).show();
			return false;
		}
		if(amount > Float.parseFloat(projectKeTouMoney)){
			Toast.makeText(TouZiNewActivity.this, "投资金额不得大于" + projectKeTouMoney, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		if (amount < Float.parseFloat(pZuiShao)) {
			Toast.makeText(TouZiNewActivity.this, "投资金额不得低于" + pZuiShao, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		// Shortfall case: with YuE "300", DaiJinQuan "0" and an amount of 500, the dialog asks for
		// 200 more, and its recharge button passes that shortfall as "chongzhi".
		if (amount > Float.parseFloat(YuE) + Float.parseFloat(DaiJinQuan)) {
			// 余额不足提示充值
			String cz_str = null;
			if ((int) Float.parseFloat(DaiJinQuan) > 0) {
				cz_str = "您已有" + (int) Float.parseFloat(DaiJinQuan) + "元的代金券，您还需充值"
						+ (amount - Float.parseFloat(YuE) - Float.parseFloat(DaiJinQuan)) + "元";
			} else {
				cz_str = "您还需充值" + (int) (amount - Float.parseFloat(YuE)) + "元";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(TouZiNewActivity.this);
			builder.setTitle("余额不足").setMessage(cz_str).setCancelable(false)
			.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent(TouZiNewActivity.this, Zhye_czActivity.class);
					// YuE and DaiJinQuan are read when the button is pressed, not when the dialog
					// was built.
					intent.putExtra("chongzhi", (amount - Float.parseFloat(YuE)
							- Float.parseFloat(DaiJinQuan)) + "");
					intent.putExtra("money_available", YuE);
					startActivity(intent);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			return false;
		}

		return true;
	}

	/**
	 * 获取可用红包列表
	 */
	final void doShopping() {
		// The request runs off the UI thread. The result is left in the shared field dataList, and
		// only the what-1 message tells the handler to read it.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				List list = new ArrayList();
				list.add(new BasicNameValuePair("user_id", MyApplication.getInstance().getUserId_2()));
				list.add(new BasicNameValuePair("project_id", pid));
				String url = MyApplication.IPCONFIG + "index.php/Api/get_use_red";
				dataList = httpUtils.getListResultFromPostUrl(url, list);
				Message msg = Message.obtain();
				msg.what = 1;
				initDataHandlerss.sendMessage(msg);
			}
		});
		thread.start();
	}

	/**
	 * A non-empty list enables the coupon row and opens the popup at once. An empty or failed
	 * result disables both edt and its row, so no coupon can be picked.
	 */
	Handler initDataHandlerss = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (dataList != null && !dataList.isEmpty()) {
					edt.setText("是否使用红包");
					adapter = new MyListViewAdapter(TouZiNewActivity.this, dataList);
					edt.setEnabled(true);
					touz_hon_shiyong2.setEnabled(true);
					showSortWindow(edt, adapter);
				} else {
					edt.setText("该项目暂无可用红包");
					edt.setEnabled(false);
					touz_hon_shiyong2.setEnabled(false);
				}
			}
		}
	};

	private void getCode() {
		// 开启线程发送请求
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// Sends the stored mobile number. When the response map is null, no message is
				// sent and the user sees no toast, while the countdown started by btnCode still
				// runs.
				String Url = MyApplication.IPCONFIG + "index.php/Api/modifygetcode";
				List postparams = new ArrayList();
				postparams.add(new BasicNameValuePair("mobile", MyApplication.getInstance().getMobile()));
				codeMap = httpUtils.getMapFromPostUrl(Url, postparams);
				if (codeMap != null) {
					Message msg = Message.obtain();
					msg.what = 2;
					initDataHandler.sendMessage(msg);
				}

			}
		});
		thread.start();
	}

	/**
	 * Created in getData and cleared by initDataHandler on any message, so overlapping loads share
	 * one dialog.
	 */
	ProgressDialog pd=null;
	/**
	 * 得到详细信息数据
	 */
	final void getData() {
		// onResume, initEvent and the refresh icon all call getData, and the null check keeps a
		// second dialog from stacking over the first.
		if(pd==null){
			pd=ProgressDialog.show(this, null, "加载中...");
		}
		// 开启线程发送请求
		Thread thread = new Thread(new Runnable() {
			public void run() {
				String projectDescribeUrl = MyApplication.IPCONFIG + "index.php/Api/get_project_money";
				List postparams = new ArrayList();
				postparams.add(new BasicNameValuePair("user_id", MyApplication.getInstance().getUserId_2()));
				postparams.add(new BasicNameValuePair("project_id", pid+""));
				// A failed load keeps the data of the last one, which the confirm button reads.
				HashMap map = httpUtils.getMapResultFromUrl(projectDescribeUrl, postparams);
				if (map != null) {
					dataMap = map;
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandler.sendMessage(msg);
				} else {
					// what 0: no data, only the loading dialog closes
					initDataHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}

	/**
	 * Copy of the remaining project amount that btnAll reads.
	 */
	private String pKeTou;



	/**
	 * what 1 is project and balance data (0 when none came), 2 is the verification-code result, and
	 * 3 is the purchase result. Any of them closes the loading dialog.
	 */
	Handler initDataHandler = new Handler() {

		public void handleMessage(final Message msg) {
			if(pd!=null){
				pd.cancel();
				pd=null;
			}
			// Stores the remaining amount and balance as strings for TakeOver and btnAll to parse,
			// then sets the button listeners. The code, all and confirm buttons get no listener
			// before the first successful load, so they do nothing until then.
			if (msg.what == 1) {
				//获取项目可投金额
				projectKeTouMoney = typeChange.object2String(dataMap.get("project_money_leave"));
				pKeTou = projectKeTouMoney;
				TkeTou.setText(projectKeTouMoney);

				//获取 余额
				YuE =typeChange.object2String(dataMap.get("money_all"));
				//余额
				TYuE.setText(YuE);

				setclick();
			}
			if (msg.what == 2) {
				// Code "200" means the server sent the code. Otherwise the server's own msg is
				// shown.
				if (typeChange.object2String(codeMap.get("code")).equals("200")) {
					Toast.makeText(TouZiNewActivity.this, "发送验证码成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(TouZiNewActivity.this, typeChange.object2String(codeMap.get("msg")), Toast.LENGTH_LONG).show();
				}
			}
			if (msg.what == 3) {
				// A failed or refused buy may be confirmed again; success below blocks it anew.
				btnOk.setClickable(true);
				if (UrlMap != null) {
					if (UrlMap.containsKey("status") && UrlMap.get("status").equals("success")) {
						// An activity purchase opens the activity page in place of this screen. A
						// plain purchase toasts, keeps the button blocked and, after two seconds,
						// returns to the main screen with "touzi" set.
						if (UrlMap.containsKey("isactivity") && UrlMap.get("isactivity").toString().equals("1")) {// 是否参加活动
							Intent intent = new Intent(context,
									Baozhang_detailActivity.class);
							intent.putExtra("webViewUrl", UrlMap.get("activity_url").toString() + "/from/android");
							intent.putExtra("titleString", UrlMap.get("activity_name").toString());
							startActivity(intent);
							finish();
						} else {
							btnOk.setClickable(false);
							showTextToast("投资项目成功");
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									myApplication.setLogin(true);
									MyApplication.Project_login=true;
									Intent intent = new Intent(TouZiNewActivity.this, MainActivity.class);
									intent.putExtra("touzi", true);
									startActivity(intent);
									TouZiNewActivity.this.finish();
								}
							}, 2000);
						}
					} else {
						if (UrlMap.containsKey("msg")) {
							Toast.makeText(TouZiNewActivity.this, UrlMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(TouZiNewActivity.this, "投资项目失败！", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(TouZiNewActivity.this, "数据错误！！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * Static, so the one-second window is shared by every instance of this activity.
	 */
	private static long lastClickTime;

	String strMoney = null;

	/**
	 * Must run after setContentView, since it looks up views. It routes the header back button,
	 * the coupon field and its row to widgetClick.
	 */
	private void init() {
		myApplication = (MyApplication) getApplication();
		httpUtils = new HttpUtils();
		typeChange = new TypeChange();
		userId = myApplication.getUserId_2();
		myHeadView = (MyHeadView) findViewById(R.id.headviews);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("投资");

		imgShuaxin = (ImageView) findViewById(R.id.header_right_image);
		imgShuaxin.setVisibility(View.VISIBLE);
		imgShuaxin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Refresh reloads both the amounts and the coupon list.
				getData();
				doShopping();
			}
		});
		TouZiJinE = (EditText) findViewById(R.id.editCoupon1);
		tName = (TextView) findViewById(R.id.TName);
		TkeTou = (TextView) findViewById(R.id.twoT);
		TShouyi = (TextView) findViewById(R.id.TshouYi);
		TFangshi = (TextView) findViewById(R.id.TFangshi);
		TYuE = (TextView) findViewById(R.id.TYuE);
		GetCode = (Button) findViewById(R.id.btnCode);
		TdaiJin = (TextView) findViewById(R.id.TDaijin);
		TAll = (Button) findViewById(R.id.btnAll);
		btnOk = (Button) findViewById(R.id.btnOK);
		etCode = (EditText) findViewById(R.id.editCode);
		edt = (EditText) findViewById(R.id.edt);
		touz_hon_shiyong2 = (LinearLayout) findViewById(R.id.touz_hon_shiyong2);


		//关闭键盘
		edt.setOnTouchListener(new View.OnTouchListener()
		{
			// Hides the soft keyboard and turns off typing, so the coupon field only acts as a
			// trigger. Returning false leaves the touch unconsumed, so the normal click handling
			// still runs.
			public boolean onTouch(View v, MotionEvent event)
			{
				// 隐藏软键盘
				InputMethodManager imm = ( InputMethodManager ) getSystemService(
						Context.INPUT_METHOD_SERVICE );
				imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
				edt.setInputType( InputType.TYPE_NULL );
				return false;
			}
		});
		touz_hon_shiyong2.setOnClickListener(this);
		edt.setOnClickListener(this);
		linearLayouts = (LinearLayout) findViewById(R.id.linearLayouts);
	}

	/**
	 * Reads the project fields from the Intent. money_min must be numeric, because TakeOver parses
	 * it.
	 */
	private void initEvent() {
		pid = getIntent().getStringExtra("pid");
		pName = getIntent().getStringExtra("project_name");
		pShouyi = getIntent().getStringExtra("interest_base");
		pFangshi = getIntent().getStringExtra("type_return");
		pZuiShao = getIntent().getStringExtra("money_min");
		pYueFen = getIntent().getStringExtra("project_times");

		tName.setText(pName);
		TShouyi.setText(pShouyi + "%");
		TFangshi.setText(pFangshi);

		// Leaving the amount field validates it straight away, toasting any broken rule.
		TouZiJinE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (((EditText) v).getText() != null
							&& ((EditText) v).getText().toString().length() > 0) {
						float num = Float.parseFloat(((EditText) v).getText().toString());
						TakeOver(num);
					}
				}
			}
		});
		getData();
		doShopping();
	}

	/**
	 * Example: the first call finds the gap from 0 large, returns false and records the time. A
	 * call 500 ms later returns true and leaves the record alone. One at 1200 ms returns false and
	 * records again.
	 */
	public static synchronized boolean isFastClick() {
		// 距上次记录的点击不足1000毫秒视为快速点击
		boolean fastClick;
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < 1000) {
			fastClick = true;
		} else {
			lastClickTime = currentTime;
			fastClick = false;
		}
		return fastClick;
	}

	/**
	 * Measures each row unconstrained and returns {widest row width, sum of row heights}. An empty
	 * adapter gives {0, 0}. The measured views are discarded after their layout params are set.
	 */
	public static int[] resetWidth(MyListViewAdapter adapter, ListView listView) {

		int w = 0;
		int h = 0;
		List listViews = new ArrayList();
		for (int i = 0; i < adapter.getCount(); i++) {// adapter.getCount()表示item的数量
			View itemView = adapter.getView(i, null, listView);
			itemView.measure(0, 0);
			listViews.add(itemView);
			int itemWidth = itemView.getMeasuredWidth();
			h += itemView.getMeasuredHeight();
			if (w < itemWidth) {
				w = itemWidth;
			}
		}
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < listViews.size(); i++) {
			View v = (View) listViews.get(i);
			v.setLayoutParams(params);
		}
		return new int[] { w, h };
	}

	// 设置监听事件
	final void setclick() {
		// Runs after each successful load. btnOk's listener is set only when isFastClick reports
		// no recorded click in the last second, and a skipped call leaves any earlier listener in
		// place.
		GetCode.setOnClickListener(TouZiNewActivity.this);
		TAll.setOnClickListener(TouZiNewActivity.this);
		if (!isFastClick()) {
			btnOk.setOnClickListener(TouZiNewActivity.this);
		}
	}

	final void showSortWindow(View view, MyListViewAdapter adapter) {
		// Layout, list and window are built only on the first call. Every call sets the given
		// adapter (the coupons that the item clicks index), reapplies size, focus and the item
		// listener, then shows it below the given view.
		if (popupWindow == null) {
			// 加载弹出框的布局
			LayoutInflater inflater = (LayoutInflater) getSystemService((Context.LAYOUT_INFLATER_SERVICE));
			View popupView = inflater.inflate(R.layout.popupwindowlist, null);
			lvSort = (ListView) popupView.findViewById(R.id.hbGridView1);
			btn = (Button) popupView.findViewById(R.id.qx_hb);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling resets every coupon field to the no-coupon state, where
					// couponMoney "0.00" lets btnOK skip the threshold check.
					popupWindow.dismiss();
					edt.setText("是否使用红包");
					couponMoney="0.00";
					ids="";
					mmoney = "";
					otime = "";
					couponNote = 0;
				}
			});

			MyListViewAdapter padapter = new MyListViewAdapter(this, dataList);
			// 获取宽高
			int w[] = resetWidth(padapter, lvSort);
			// The width measured here is replaced by the screen width below before the popup is
			// shown.
			popupWindow = new PopupWindow(popupView, w[0], ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lvSort.setAdapter(adapter);
		popupWindow.setFocusable(true);// 获得焦点
		popupWindow.setOutsideTouchable(true);// 获得焦点后可以失去焦点
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置弹出框背景
		// Full screen width and a quarter of the screen height, both captured in initWidget.
		popupWindow.setWidth(width);
		popupWindow.setHeight(height / 4);


		lvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (popupWindow != null) {



					// Selection copies the coupon's money, id and note into the fields that btnOK
					// reads. mmoney, the spend threshold, is also stored as edt's tag. Note-6
					// coupons get the threshold "0", so any amount passes the threshold check.
					couponMoney = typeChange.object2String(((HashMap) dataList.get(position)).get("money"));
					System.out.println("kkkkkkkkkk"+couponMoney);
					ids = typeChange.object2String(((HashMap) dataList.get(position)).get("id"));
					if ("6".equals(typeChange.object2String((((HashMap) dataList.get(position)).get("note"))))) {
						mmoney = "0";
					} else {
						mmoney = typeChange.object2String(((HashMap) dataList.get(position)).get("min_money"));
					}
					otime = typeChange.object2String(((HashMap) dataList.get(position)).get("Over_time"));
					popupWindow.dismiss();
					edt.setText(Double.parseDouble(couponMoney.toString()) + " 元");
					edt.setTag(mmoney);
					couponNote = Integer.valueOf(typeChange.object2String(((HashMap) dataList.get(position)).get("note")));
				}
			}
		});
		popupWindow.showAsDropDown(view);
	}

	// 倒计时60秒
	private TimeCount time;

	/**
	 * toast显示
	 *
	 */
	final void showTextToast(String msg) {
		// One Toast is reused, so rapid messages replace its text instead of queueing.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	@Override
	public void initWidget() {
		/**
		 * 获取屏幕的宽和高
		 */
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen size is captured first, because showSortWindow sizes the popup from it.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		setContentView(R.layout.activity_touzi);
		context = TouZiNewActivity.this;
		imageDownLoader = new ImageDownLoader(context);
		// Starts empty, so the first popup build has a list to measure before any load returns.
		dataList = new ArrayList();
		init();
		initEvent();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means a return from the recharge screen shows a fresh balance.
		getData();
		doShopping();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.header_back:
				finish();
				break;
			case R.id.btnAll:
				float f = 0;
				// Fills in the largest multiple of 100 the user can invest. Example: with pKeTou
				// "5050" and a balance of 10000, it enters 5050 - 50 = 5000. With a balance of
				// 2380, it enters 2300.
				if ((Float.parseFloat(YuE)
						+ Float.parseFloat(DaiJinQuan)) >= Float
						.parseFloat(pKeTou)) {
					// 可投金额取整百
					f = Float.parseFloat(pKeTou)
							- Float.parseFloat(pKeTou) % 100;
					TouZiJinE.setText("" + (int) f);
				} else {
					// 余额取整百
					f = Float
							.parseFloat(YuE)
							+ Float.parseFloat(DaiJinQuan)
							- (Float.parseFloat(YuE) + Float
							.parseFloat(DaiJinQuan)) % 100;
					TouZiJinE.setText("" + (int) f);
				}
				break;
			case R.id.btnCode:
				// A code is requested only for an amount that passes TakeOver. Any running
				// countdown is cancelled and a fresh 60-second one is started before the request.
				if (TouZiJinE.getText() != null
						&& TouZiJinE.getText().toString().length() > 0) {
					float num = Float.parseFloat(TouZiJinE.getText().toString());
					Boolean zhuangtai = TakeOver(num);
					if (zhuangtai) {
						if (time == null) {
							time = new TimeCount(this, 60000, 1000);
						} else {
							time.cancel();
							time = new TimeCount(this, 60000, 1000);
						}
						time.start();
						getCode();
					}
				}
				break;
			case R.id.edt:
			case R.id.touz_hon_shiyong2://  红包使用
				// Reopens, below edt, the popup already built by showSortWindow.
				popupWindow.showAsDropDown(edt);
				break;
			case R.id.btnOK:
				// hongb keeps the coupon field's text, while the purchase itself uses ids and the
				// typed amount.
				hongb = edt.getText().toString().trim();
				if (TouZiJinE.getText() != null
						&& TouZiJinE.getText().toString().length() > 0) {
					float num = Float
							.parseFloat(TouZiJinE.getText().toString());
					Boolean zhuangtai = TakeOver(num);
					if (zhuangtai) {
						// Continues with no coupon, or with an amount at least the threshold in
						// edt's tag. Otherwise the toast names the threshold.
						if (couponMoney.equals("0.00")
								|| Double.parseDouble(TouZiJinE.getText().toString().trim()) >= Double
								.parseDouble(edt.getTag().toString())) {
							Double realMoney;
							Double redBag;
							Double dMoney = Double.parseDouble(TouZiJinE.getText().toString().trim());
							// The envelope map from getData gives a divisor for each project term,
							// and iBiliMoney is the amount divided by it, truncated. Example: 5000
							// with divisor 100 gives 50. With no divisor for this term, the field
							// keeps its earlier value, 0 at first.
							Object obj = ((Map) dataMap.get("envelope")).get(pYueFen);

							if(obj!=null){
								int iBiliNum = Integer.valueOf(obj.toString());
								iBiliMoney = (int) (dMoney/iBiliNum);
							}

							String biliMoneyString = null;
							// Note 5 deducts the whole coupon. Note 6 deducts the smaller of
							// coupon and iBiliMoney, so a coupon of 30 against 50 deducts 30 and
							// leaves 4970 of 5000. Any other note deducts nothing. The result only
							// feeds the summary text.
							if (couponNote == 5) {
								redBag = Double.parseDouble(couponMoney.toString());
								realMoney = dMoney - redBag;
								biliMoneyString = "本次投资="+realMoney+"(实际投资金额)+"+couponMoney+"(红包金额)";
							}else if(couponNote == 6){

								// 比例金额大于红包金额时，取红包金额
								if (Double.parseDouble(iBiliMoney+"") > Double.parseDouble(couponMoney
										.toString())) {
									redBag =Double.parseDouble(couponMoney
											.toString());
									realMoney = dMoney - redBag;
									biliMoneyString = "本次投资 = " + realMoney
											+ "(实际投资金额)+"
											+ couponMoney.toString()
											+ "(红包金额)";
								} else {// 否则取比例金额
									redBag =Double.parseDouble(iBiliMoney+"");
									realMoney = dMoney - redBag;
									biliMoneyString = "本次投资 = " + realMoney
											+ "(实际投资金额)+"
											+ iBiliMoney
											+ "(红包金额)";
								}
							} else {
								redBag =Double.parseDouble(0+"");
								realMoney = dMoney - redBag;
								biliMoneyString = "本次投资金额 = " + realMoney
										+ "0(实际投资金额)";
							}

							AlertDialog.Builder builder = new AlertDialog.Builder(TouZiNewActivity.this);
							builder.setMessage(biliMoneyString).setCancelable(false)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
																	int id) {
													// The button stays blocked until message 3 arrives.
													// The request sends the typed amount and ids, not
													// realMoney.
													btnOk.setClickable(false);
													Thread thread = new Thread(new Runnable() {
														public void run() {
															String url = MyApplication.IPCONFIG + "index.php/Api/getBuyProjectNew";
															List postparams = new ArrayList();
															postparams.add(new BasicNameValuePair("user_id", MyApplication.getInstance().getUserId_2()));
															postparams.add(new BasicNameValuePair("amount", TouZiJinE.getText().toString()));
															postparams.add(new BasicNameValuePair("redbag_id", ids));
															postparams.add(new BasicNameValuePair("mobile", MyApplication.getInstance().getMobile()));
															postparams.add(new BasicNameValuePair("pid", pid));
															UrlMap = httpUtils.getMapResultFromUrl(url, postparams);
															// A null response too reaches the result handler.
															Message msg = Message.obtain();
															msg.what = 3;
															initDataHandler.sendMessage(msg);
														}
													});
													thread.start();
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.cancel();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();

						} else {

							Toast.makeText(TouZiNewActivity.this, "该红包满" + edt.getTag().toString() + "可用！", Toast.LENGTH_LONG).show();
						}
					}
				} else {
					showTextToast("请输入投资金额！");
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Shows one coupon per row from the HashMaps of the coupon list. It holds the activity to
	 * reach its context for inflating and its TypeChange for reading values.
	 */
	static class MyListViewAdapter extends BaseAdapter {
	    List list = new ArrayList();
	    MyListViewAdapter(TouZiNewActivity touzinewactivity, List list) {
	        super();
        
	        activity = touzinewactivity;
	        this.list = list;
	    }

	    public int getCount() {
	        // A null list counts as empty, so the list and resetWidth see no rows.
	        return list == null ? 0 : list.size();
	    }

	    public Object getItem(int i) {
	        return list.get(i);
	    }

	    public long getItemId(int i) {
	        return i;
	    }

	    public View getView(int i, View view, ViewGroup viewgroup) {
	        ViewHolder aviewholder;
	        // Reused row views keep their holder in the tag, which saves the text view lookup.
	        if(view == null) {
	            aviewholder = new ViewHolder(activity);
	            view = LayoutInflater.from(activity.context).inflate(R.layout.shop_items, null);
	            aviewholder.hb_pic = (TextView)view.findViewById(R.id.shop_textView);
	            view.setTag(aviewholder);
	        } else {
	        	aviewholder = (ViewHolder)view.getTag();
	        }
	        // Writes money and strMoney into the activity fields as a side effect. strMoney is a bare
	        // "元" when note is neither 5 nor 6.
	        activity.money = activity.typeChange.object2String(((HashMap)list.get(i)).get("money"));
	        System.out.println("kkkkkkkkkkkkkkkkkkkkk" + activity.money);
	        activity.strMoney = "元";
	        // Note-5 rows show the spend threshold after the amount, and note-6 rows show the
	        // remark.
	        if(Integer.valueOf(activity.typeChange.object2String(((HashMap)list.get(i)).get("note"))).intValue() == 5) {
            
	            activity.strMoney=("元        |      满" + ((HashMap)list.get(i)).get("min_money") + "可用");
	        } 
	        if (Integer.valueOf(activity.typeChange.object2String(((HashMap) list.get(i)).get("note"))).intValue() == 6) {
				activity.strMoney=("元        |       " + ((HashMap) list.get(i)).get("remark"));
			}
        
	        aviewholder.hb_pic.setText(activity.money + activity.strMoney);
	        return view;
	    }
	    private final TouZiNewActivity activity;

	}

	/**
	 * Drives the code button during the countdown. Each tick disables it and shows the whole
	 * seconds left (millisUntilFinished / 1000, so 45500 shows 45), and onFinish restores its text
	 * and enables it again.
	 */
	public static class TimeCount extends CountDownTimer {
	    public TimeCount(TouZiNewActivity touzinewactivity, long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);
	        activity = touzinewactivity;
	    }
	    public void onFinish() {
	        activity.GetCode.setText("\u91CD\u65B0\u53D1\u9001");
	        activity.GetCode.setClickable(true);
	    }

	    public void onTick(long millisUntilFinished) {
	        activity.GetCode.setClickable(false);
	        activity.GetCode.setVisibility(View.VISIBLE);
	        activity.GetCode.setText("(" + millisUntilFinished / 1000L + ")\u79D2\u540E\u91CD\u65B0\u53D1\u9001");
	    }
	    private final TouZiNewActivity activity;
	}

	/**
	 * Caches a row's text view between reuses.
	 */
	static class ViewHolder {
		TextView hb_pic;

	    ViewHolder(TouZiNewActivity touzinewactivity) {
	        super();
	        activity = touzinewactivity;
	    }
	    private final TouZiNewActivity activity;
	}
}
