/*
 * Shows one investment project: header fields from the server, four tabbed fragments,
 * pull-to-refresh, a share action and an invest button. getData posts Project_ID to the
 * getProjectDetail endpoint on a worker thread, stores the reply map in recomProjectMap and sends
 * message 1 to recomProjectHandler, which fills the views on the main thread and sets the button
 * from project_status. Sharing follows the same pattern: getShare fills resultMap, and
 * initDataHandler then calls showShare. Tabs are fragments tagged "0" to "3" that setTabSelection
 * adds once and afterwards only hides or shows. init must run before getData because it sets IP
 * and httpUtils.
 */
package com.example.xiangmu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.example.common.FileUtils;
import com.example.common.HttpUtils;
import com.example.common.ImageDownLoader;
import com.example.common.ImageDownLoader.onImageLoaderListener;
import com.example.common.MyApplication;
import com.example.common.MyProgressBar;
import com.example.common.TypeChange;
import com.example.erweima.NetworkUtils;
import com.example.main.NewLoginActivity;
import com.example.zhanghu.TouZiNewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//项目详情页  简介、融资企业、担保机构、投资记录
public class ProjectDetailsActivity extends FragmentActivity implements
		OnClickListener {
	/** 用于展示项目简介的Fragment */
	ProjectInformation fProjectInformation;
	/** 用于展示融资方的Fragment */
	RongZiFang fRongziInformation;
	/** 用于展示担保机构的Fragment */
	DanBaoInformation fDanBaoInformation;
	/** 用于展示投资记录的Fragment */
	TouZiRecord fTouziJilu;
	/**
	 * Obtained in onCreate before init runs, because init already calls setTabSelection, which
	 * opens a transaction on it.
	 */
	private FragmentManager fragmentManager;
	private ImageView Back_img;
	private ImageView imgPDShare;
	TextView tvPDTitle;
	TextView tv_tuijan;
	TextView tv_nhsy;
	TextView tvKetouMoney;
	TextView tv_rzqx;
	TextView tv_rzje;
	TextView tv_progress;
	MyProgressBar myProgressBar;
	/** 用于展示单选button的changge事件 */
	private RadioButton rbProjectInformation;
	private RadioButton rbRongziInformation;
	private RadioButton rbDanBaoInformation;
	private RadioButton rbTouziJilu;
	/**
	 * Static, so it holds whichever instance ran init last; the image downloader, the intents in
	 * onClick and the final finish() call all go through it.
	 */
	public static Context context;

	private MyApplication myApplication;
	/** 上次点击的时间 */
	private static long lastClickTime;
	/** 用于展示Tab页标签下的传参的value值 */
	private int pageIndex = 0;
	/** 用于展示当前Fragment的对象 */
	public int currentFragmentNO = 0;

	HttpUtils httpUtils;
	TypeChange typeChange;
	/**
	 * Base address from MyApplication.IPCONFIG; each request appends a path such as
	 * "index.php/Api/getProjectDetail".
	 */
	String IP;

	Button btnProjectDetails;
	/** 点击投资跳转页面的intent **/
	Intent intent;
	/** 项目id */
	public static String Project_ID;
	private final int ZHYERESULTCODE = 101;
	private final int ZHYECODE = 100;

	ImageDownLoader imageDownLoader;
	private FileUtils fileUtils;
	PullToRefreshScrollView mPullToRefreshScrollView;

	/**
	 * Written by the share worker thread and read on the main thread by initDataHandler and
	 * showShare.
	 */
	Map resultMap;
	/**
	 * Null until the first successful detail response; replaced on every refresh, because getData
	 * runs again in RefreshDataTask.
	 */
	HashMap recomProjectMap;
	/**
	 * Read from the intent extra "needInvest" (default false); when true, the handler attaches the
	 * click listener whatever the status is.
	 */
	boolean needInvest;// true表示可以点击进行投资，false表示不可以

	/** 清除RadioButton状态 */
	private void clearSelection() {
		// Puts every tab into the selected style with red text; onClick always calls
		// setTabSelection right after this, and that call applies the transparent style to the
		// three unselected tabs.
		rbProjectInformation.setBackgroundResource(R.drawable.biao_bj_left);
		rbRongziInformation.setBackgroundResource(R.drawable.biao_bj_left);
		rbDanBaoInformation.setBackgroundResource(R.drawable.biao_bj_left);
		rbTouziJilu.setBackgroundResource(R.drawable.biao_bj_left);
		rbProjectInformation.setTextColor(getApplicationContext()
				.getResources().getColor(R.color.hong));
		rbRongziInformation.setTextColor(getApplicationContext().getResources()
				.getColor(R.color.hong));
		rbDanBaoInformation.setTextColor(getApplicationContext().getResources()
				.getColor(R.color.hong));
		rbTouziJilu.setTextColor(getApplicationContext().getResources()
				.getColor(R.color.hong));

	}

	/** 下拉刷新 */
	class RefreshDataTask extends AsyncTask<Void, Void, String[]> {
		// 后台处理部分
		@SuppressLint("Recycle")
		@Override
		protected String[] doInBackground(Void... params) {
			// getData starts its own thread and returns at once. So this task can finish before
			// the project details arrive. Those details are then applied later through
			// recomProjectHandler.
			getData();
			// Runs on the AsyncTask worker thread; tabs never opened have null fragments and are
			// skipped, so only fragments that already exist reload.
			if (fProjectInformation != null) {
				fProjectInformation.getData();
			}
			if (fRongziInformation != null) {
				fRongziInformation.getData();
			}
			if (fDanBaoInformation != null) {
				fDanBaoInformation.getData();
			}
			if (fTouziJilu != null) {
				fTouziJilu.getNew();
			}
			return null;

		}

		// 用于刷新完成后 对刷新的进度条的恢复初始状态
		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the main thread and stops the pull indicator as soon as the fragment calls
			// return.
			mPullToRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Created in a field initializer on the main thread, so handleMessage runs there and may touch
	 * views; it only reacts to what == 1, which getData sends after storing recomProjectMap.
	 */
	Handler recomProjectHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 设置项目图片
				if (recomProjectMap.get("cover_middle_pic") != null) {
					imageDownLoader.downloadImage(context, recomProjectMap
							.get("cover_middle_pic").toString(),
							new onImageLoaderListener() {
								@Override
								public void onImageLoader(Bitmap bitmap,
										String url) {

								}
							});
				}
				// 设置项目名称
				tvPDTitle.setText(typeChange
						.object2String(recomProjectMap.get("project_name")));
				tv_tuijan.setText(typeChange
						.object2String(recomProjectMap.get("project_name")));
				// 设置项目利息
				if (recomProjectMap.get("interest_base") != null) {
					// Float.valueOf throws NumberFormatException on non-numeric text, so the value
					// must be a plain number such as "8.5".
					float jxsy = Float.valueOf(recomProjectMap.get(
							"interest_base").toString());
					tv_nhsy.setText(typeChange.floatToString(jxsy, 2));
				}
				// 融资金额
				tv_rzje.setText(typeChange.object2String(recomProjectMap
						.get("project_money")));
				// 项目期限
				tv_rzqx.setText(typeChange.object2String(recomProjectMap
						.get("project_times")));

				// 剩余可投金额
				tvKetouMoney
						.setText(typeChange.object2String(recomProjectMap
								.get("project_money_leave")
								+ ""
								+ "元"));
				// 映射项目进度
				if (recomProjectMap.get("plan") != null
						&& !"".equals(recomProjectMap.get("plan"))) {
					// A missing or empty "plan" skips both the label and the bar and leaves their
					// earlier values; for plan "45" the label reads "45%" and the bar is set to
					// 45.
					tv_progress.setText(recomProjectMap.get("plan") + "%");
					myProgressBar.setProgress(typeChange
							.object2Integer(recomProjectMap.get("plan")));
				}
				// 2表示即将开标
				if (recomProjectMap.get("project_status") != null
						&& "2".equals(typeChange.object2String(recomProjectMap
								.get("project_status")))) {
					// The status checks are independent ifs on one value, so at most one matches:
					// 2, 4, 5 and 6 grey out and disable the button, 3 enables it, and any other
					// status leaves the button as it was.
					btnProjectDetails
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.button_bj_huise));
					btnProjectDetails.setText("即将开标");
					btnProjectDetails.setEnabled(false);
				}
				// 3表示立即投资
				if (recomProjectMap.get("project_status") != null
						&& "3".equals(typeChange.object2String(recomProjectMap
								.get("project_status")))) {
					// Only status 3 turns the button red and enables it again, so a refresh that
					// moves a project back to 3 restores a button that an earlier message
					// disabled.
					btnProjectDetails.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.button_bj_hong));
					btnProjectDetails
							.setOnClickListener(ProjectDetailsActivity.this);
					btnProjectDetails.setText("立即投资");
					btnProjectDetails.setEnabled(true);
				}
				// 4表示投资满额
				if (recomProjectMap.get("project_status") != null
						&& "4".equals(typeChange.object2String(recomProjectMap
								.get("project_status")))) {
					btnProjectDetails
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.button_bj_huise));
					btnProjectDetails.setText("投资满额");
					btnProjectDetails.setEnabled(false);
				}
				// 5表示企业还款中
				if (recomProjectMap.get("project_status") != null
						&& "5".equals(typeChange.object2String(recomProjectMap
								.get("project_status")))) {
					btnProjectDetails
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.button_bj_huise));
					btnProjectDetails.setText("企业还款中");
					btnProjectDetails.setEnabled(false);
				}
				// 6表示已还款
				if (recomProjectMap.get("project_status") != null
						&& "6".equals(typeChange.object2String(recomProjectMap
								.get("project_status")))) {
					btnProjectDetails.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.button_bj_huise));
					btnProjectDetails.setText("还款完成");
					btnProjectDetails.setEnabled(false);
				}
				// A button disabled by status 2, 4, 5 or 6 still receives no clicks, so this
				// listener only fires when the button is enabled.
				if (needInvest) {
					btnProjectDetails
							.setOnClickListener(ProjectDetailsActivity.this);
				}
			}
		};
	};

	/** 得到项目详情数据 */
	final void getData() {
		// Depends on IP and httpUtils from init, which is why onCreate calls init before getData.
		final String url = IP + "index.php/Api/getProjectDetail";
		new Thread(new Runnable() {
			// This local map shadows the activity's resultMap field, so a detail response never
			// overwrites share data.
			HashMap resultMap = new HashMap<String, String>();

			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("project_id", Project_ID));
				resultMap = httpUtils.getMapResultFromUrl(url, params);
				// A null reply sends no message, so the screen keeps whatever it showed before.
				if (resultMap != null) {
					// Assigned on the worker thread and read later on the main thread when the
					// handler processes message 1.
					recomProjectMap = resultMap;
					Message msg = Message.obtain();
					msg.what = 1;
					recomProjectHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/** 点击分享时获取分享数据 **/
	final void getShare() {
		// Unlike getData, this writes the activity field resultMap and sends the message even on a
		// null reply; initDataHandler then checks for null.
		final String url = IP + "index.php/Api/getProjectShareInfo";
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("pid", Project_ID));
				resultMap = httpUtils.getMapResultFromUrl(url, params);
				Message msg = Message.obtain();
				msg.what = 1;
				initDataHandler.sendMessage(msg);
				Log.i("", "---resultMap:" + resultMap);
			}
		}).start();
	}

	/**
	 * Runs on the main thread; the share dialog opens only when the last getShare reply was
	 * non-null.
	 */
	Handler initDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 数据加载到Map里了
				if (resultMap != null) {
					showShare();
				}
			}
		};
	};

	/**
	 * Hides each fragment that exists, so that after setTabSelection shows or adds one, only that
	 * fragment is visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fProjectInformation != null) {
			transaction.hide(fProjectInformation);
		}
		if (fRongziInformation != null) {
			transaction.hide(fRongziInformation);
		}
		if (fDanBaoInformation != null) {
			transaction.hide(fDanBaoInformation);
		}
		if (fTouziJilu != null) {
			transaction.hide(fTouziJilu);
		}
	}

	private void init() {
		// Assigned first because FileUtils and ImageDownLoader below are built with it.
		context = ProjectDetailsActivity.this;
		httpUtils = new HttpUtils();
		myApplication = (MyApplication) getApplication();
		IP = myApplication.IPCONFIG;
		fileUtils = new FileUtils(context);
		imageDownLoader = new ImageDownLoader(context);
		typeChange = new TypeChange();

		Back_img = (ImageView) findViewById(R.id.Back_img);
		Back_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ProjectDetailsActivity.this.finish();
			}
		});
		imgPDShare = (ImageView) findViewById(R.id.img_pdshare);
		imgPDShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Debounced to at most one share request per second across all instances.
				if (!isFastClick()) {
					getShare();
				}
			}
		});

		// Read before onCreate calls getData, which sends it as the request parameter.
		Project_ID = getIntent().getStringExtra("Project_ID");
		needInvest = getIntent().getBooleanExtra("needInvest", false);
		// 用于展示项目名称
		tvPDTitle = (TextView) findViewById(R.id.tv_pdtitle);
		// 用于展示项目名称
		tv_tuijan = (TextView) findViewById(R.id.tv_tuijanprojectName);
		// 用于展示项目利息
		tv_nhsy = (TextView) findViewById(R.id.tv_nhsy);
		// 用于展示剩余可投金额
		tvKetouMoney = (TextView) findViewById(R.id.tv_ketoumoney);
		// 用于展示项目期限
		tv_rzqx = (TextView) findViewById(R.id.tv_rzqx);
		// 用于展示项目投资金额
		tv_rzje = (TextView) findViewById(R.id.tv_jxsy);
		// 用于展示项目进度
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		// 进度条
		myProgressBar = (MyProgressBar) findViewById(R.id.pb_resise);
		// Radio
		rbProjectInformation = (RadioButton) findViewById(R.id.rb_project_information);
		// All four tabs route to onClick, which tells them apart by view id.
		rbProjectInformation.setOnClickListener(this);
		rbRongziInformation = (RadioButton) findViewById(R.id.rb_rongzi_imformation);
		rbRongziInformation.setOnClickListener(this);
		rbDanBaoInformation = (RadioButton) findViewById(R.id.rb_danbao_imformation);
		rbDanBaoInformation.setOnClickListener(this);
		rbTouziJilu = (RadioButton) findViewById(R.id.rb_touzijilu);
		rbTouziJilu.setOnClickListener(this);

		// 立即投资按钮
		btnProjectDetails = (Button) findViewById(R.id.btn_projectparticulars);
		// Attached before any status is known; the status handler later disables the button when
		// the project cannot be invested in.
		btnProjectDetails.setOnClickListener(this);
		// Needs the radio buttons found above, because setTabSelection restyles them; each case
		// maps the index to the same tab number.
		switch (pageIndex) {
		case 0:
			currentFragmentNO = 0;
			setTabSelection(currentFragmentNO);
			break;
		case 1:
			currentFragmentNO = 1;
			setTabSelection(currentFragmentNO);
			break;
		case 2:
			currentFragmentNO = 2;
			setTabSelection(currentFragmentNO);
			break;
		case 3:
			currentFragmentNO = 3;
			setTabSelection(currentFragmentNO);
			break;

		default:
			break;
		}
		// Must run after setContentView; the pull view only triggers RefreshDataTask.
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_ovierflow);
		// 设置上拉，下拉的标签提示
		mPullToRefreshScrollView.getLoadingLayoutProxy().setPullLabel("刷新");
		mPullToRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"正在刷新...");
		mPullToRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
				"释放以刷新");
		// 设置下拉刷新
		mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// A new task for each pull, because one AsyncTask instance can execute only once.
				new RefreshDataTask().execute();
			}
		});
	}

	/**
	 * Example: with lastClickTime 10000, a click at 10600 gives 600 < 1000, so it returns true and
	 * keeps 10000; a click at 11200 returns false and records 11200. Rejected clicks therefore
	 * never extend the window.
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public void onClick(View v) {
		// Tab clicks clear the styling, record the tab number both here and in MainTopRightMenu's
		// static field, and then switch fragments.
		switch (v.getId()) {
		case R.id.rb_project_information:
			clearSelection();
			currentFragmentNO = 0;
			MainTopRightMenu.currentFragmentNO = 0;
			setTabSelection(currentFragmentNO);
			break;
		case R.id.rb_rongzi_imformation:
			clearSelection();
			MainTopRightMenu.currentFragmentNO = 1;
			currentFragmentNO = 1;
			setTabSelection(currentFragmentNO);
			break;
		case R.id.rb_danbao_imformation:
			clearSelection();
			currentFragmentNO = 2;
			MainTopRightMenu.currentFragmentNO = 2;
			setTabSelection(currentFragmentNO);
			break;
		case R.id.rb_touzijilu:
			clearSelection();
			currentFragmentNO = 3;
			MainTopRightMenu.currentFragmentNO = 3;
			setTabSelection(currentFragmentNO);
			break;
		case R.id.btn_projectparticulars:
			// 立即投资
			if (NetworkUtils.ensureNetwork(ProjectDetailsActivity.this)) {
				try {
					// 用户未登录
					if (!myApplication.isLogin()) {
						intent = new Intent(context, NewLoginActivity.class);
						startActivity(intent);
						break;
					}
					// 跳转到投资页面
					intent = new Intent(context, TouZiNewActivity.class);
					// The project values are read from recomProjectMap as strings, so the invest
					// screen gets the same data this screen shows.
					intent.putExtra("pid", Project_ID);
					intent.putExtra("project_name", typeChange
							.object2String(recomProjectMap.get("project_name")));
					intent.putExtra(
							"project_money_leave",
							typeChange.object2String(recomProjectMap
									.get("project_money_leave")));
					intent.putExtra("interest_base", typeChange
							.object2String(recomProjectMap.get("interest_base")));
					intent.putExtra("type_return", typeChange
							.object2String(recomProjectMap.get("type_return")));
					intent.putExtra("money_min", typeChange
							.object2String(recomProjectMap.get("money_min")));
					intent.putExtra("project_times", typeChange
							.object2String(recomProjectMap.get("project_times")));
					// After the invest screen starts, the details screen is closed through the
					// static context.
					startActivity(intent);
					((Activity) context).finish();
				} catch (Exception e) {

					// Any exception, including a NullPointerException when recomProjectMap is
					// still null before the first reply, ends up here, and the invest screen is
					// not opened.
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_details);
		// Must come before init, because init calls setTabSelection, which uses this manager.
		fragmentManager = getSupportFragmentManager();
		// 是否更换显示的页面
		if (savedInstanceState != null) {
			// The key "pageIndex" holds the currentFragmentNO saved in onSaveInstanceState.
			pageIndex = savedInstanceState.getInt("pageIndex");
			Log.i("info", "set page:" + pageIndex);
			// The tab fragments the fragment manager brought back, so none is added again over them.
			fProjectInformation = (ProjectInformation) fragmentManager.findFragmentByTag("0");
			fRongziInformation = (RongZiFang) fragmentManager.findFragmentByTag("1");
			fDanBaoInformation = (DanBaoInformation) fragmentManager.findFragmentByTag("2");
			fTouziJilu = (TouZiRecord) fragmentManager.findFragmentByTag("3");
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				// Without saved state the caller may choose the first tab; the default is 0.
				pageIndex = intent.getIntExtra("pageIndex", 0);
				Log.i("info", "set page2:" + pageIndex);
			}
		}
		// init sets IP, httpUtils and Project_ID, which getData reads on its worker thread.
		init();
		getData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The same key that onCreate reads back when the activity is recreated.
		outState.putInt("pageIndex", currentFragmentNO);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics session covers only the time this screen
		// is visible.
		MobclickAgent.onPause(ProjectDetailsActivity.this); // 友盟
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ProjectDetailsActivity.this); // 友盟
	}

	/** 设置Fragment的显示还有Button的显示状态 */
	public void setTabSelection(int index) {
		// One transaction hides every tab and shows or adds just the chosen one, so only a single
		// fragment is visible after the commit.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			rbProjectInformation.setBackgroundResource(R.drawable.biao_bj_left);
			rbRongziInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbDanBaoInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbTouziJilu
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbProjectInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.hong));
			rbRongziInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbDanBaoInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbTouziJilu.setTextColor(getApplicationContext().getResources()
					.getColor(R.color.touming));
			// The first visit creates the fragment and adds it under tag "0", the tag that
			// onCreate looks up after recreation; later visits only show it.
			if (fProjectInformation == null) {
				fProjectInformation = ProjectInformation.getInstance();
				transaction.add(R.id.main_content, fProjectInformation, "0");
			} else {
				transaction.show(fProjectInformation);
			}
			break;
		case 1:
			rbProjectInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbRongziInformation.setBackgroundResource(R.drawable.biao_bj_left);
			rbDanBaoInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbTouziJilu
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbProjectInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbRongziInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.hong));
			rbDanBaoInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbTouziJilu.setTextColor(getApplicationContext().getResources()
					.getColor(R.color.touming));
			if (fRongziInformation == null) {
				fRongziInformation = RongZiFang.getInstance();
				transaction.add(R.id.main_content, fRongziInformation, "1");
			} else {
				transaction.show(fRongziInformation);
			}
			break;
		case 2:
			rbProjectInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbRongziInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbDanBaoInformation.setBackgroundResource(R.drawable.biao_bj_left);
			rbTouziJilu
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbProjectInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbRongziInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbDanBaoInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.hong));
			rbTouziJilu.setTextColor(getApplicationContext().getResources()
					.getColor(R.color.touming));
			if (fDanBaoInformation == null) {
				fDanBaoInformation = DanBaoInformation.getInstance();
				transaction.add(R.id.main_content, fDanBaoInformation, "2");
			} else {
				transaction.show(fDanBaoInformation);
			}
			break;
		case 3:
			rbProjectInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbRongziInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbDanBaoInformation
					.setBackgroundResource(R.drawable.biao_bj_left_touming);
			rbTouziJilu.setBackgroundResource(R.drawable.biao_bj_left);
			rbProjectInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbRongziInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbDanBaoInformation.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.touming));
			rbTouziJilu.setTextColor(getApplicationContext().getResources()
					.getColor(R.color.hong));
			if (fTouziJilu == null) {
				fTouziJilu = TouZiRecord.getInstance();
				transaction.add(R.id.main_content, fTouziJilu, "3");
			} else {
				transaction.show(fTouziJilu);
			}
			break;
		default:
			break;
		}
		// Commits even after the state has been saved, without throwing IllegalStateException;
		// such a change may be missing when the state is restored.
		transaction.commitAllowingStateLoss();
	}

	// 分享方法部分
	public void showShare() {
		// Title, link and text come from the getShare reply in resultMap; the link is used as
		// title URL, URL and site URL.
		OnekeyShare oks = new OnekeyShare();
		// 标题
		oks.setTitle(typeChange.object2String(resultMap.get("title")));
		oks.setTitleUrl(typeChange.object2String(resultMap.get("link")));

		// 文本
		oks.setText(typeChange.object2String(resultMap.get("content")));
		// 图片路径
		oks.setImageUrl("http://www.lendco.example/Public/index/images/web_icon.png");

		oks.setUrl(typeChange.object2String(resultMap.get("link")));
		oks.setFilePath("");
		oks.setComment("分享");
		oks.setSite("融通宝");
		oks.setSiteUrl(typeChange.object2String(resultMap.get("link")));
		oks.setVenueName("我融通宝");
		oks.setVenueDescription("融通宝为您的人生起航");
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.38571f);
		oks.setShareFromQQAuthSupport(false);
		// SKYBLUE is chosen only if its string form, lower-cased, equals "classic"; otherwise
		// CLASSIC is used.
		if (OnekeyShareTheme.SKYBLUE.toString().toLowerCase()
				.equals("classic")) {
			oks.setTheme(OnekeyShareTheme.SKYBLUE);
		} else {
			oks.setTheme(OnekeyShareTheme.CLASSIC);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);

		// Opens the share UI attached to this activity.
		oks.show(ProjectDetailsActivity.this);
	}
}
