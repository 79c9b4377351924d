/*
 * Lists the projects of one status, passed as the Project_status argument, page by page from
 * getProjectList. getData runs the request on a worker thread and tracks pageindex and loadMore.
 * It passes each non-empty page to initDataHandler, which appends the page on the main thread and
 * either creates the adapter or refreshes it. When scrolling stops on the last row while loadMore
 * is set, the next page loads. Each row's status chooses its label, icon, progress display and
 * button colour. Tapping a row opens ProjectDetailsActivity, while the button on a financing row
 * opens the investment screen or the login screen.
 */
package com.example.xiangmu;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.HttpUtils;
import com.example.common.ImageDownLoader;
import com.example.common.ImageDownLoader.onImageLoaderListener;
import com.example.common.MyApplication;
import com.example.common.MyProgressBar;
import com.example.common.TypeChange;
import com.example.main.NewLoginActivity;
import com.example.zhanghu.TouZiNewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 项目列表体－内容
 */
@SuppressLint("HandlerLeak")
public class Fragment_content extends Fragment {

	TypeChange typeChange;
	List dataList;
	String Project_status;
	Context context;
	/**
	 * The next page to request, starting at 1, and sent with every request. It rises only after a
	 * full page: 10 rows from page 1 make the next request ask for page 2, while 7 rows leave it
	 * at 1 and clear loadMore.
	 */
	int pageindex = 1;
	MyListViewAdapter adapter;
	private ImageDownLoader imageDownLoader;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	HttpUtils httpUtils;
	MyApplication myApplication;
	String IP;
	/** Cleared while a next page loads; the load sets it again when it ends. */
	volatile boolean loadMore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtils = new HttpUtils();
		myApplication = (MyApplication) getActivity().getApplication();
		IP = MyApplication.IPCONFIG;
		Bundle b = getArguments();// 获得Activity传递过来的值
		// The fragment must be created with arguments that hold Project_status; getArguments
		// returning null would make this line throw.
		Project_status = b.getString("Project_status");
		dataList = new ArrayList();
		context = getActivity();
		typeChange = new TypeChange();
		imageDownLoader = new ImageDownLoader(context);
	}

	private View mainView;
	private String mPageName = "Fragment_content";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params come from the container the
		// fragment is added to.
		mainView = inflater.inflate(R.layout.fragment_project_content_1, null);
		init();
		// listView must be found before getData starts, because the handler uses it as soon as the
		// first page arrives.
		listView = (ListView) mainView.findViewById(R.id.moudle_getRequestTips);
		getData(); // 初始化数据
		return mainView;
	}

	ListView listView;

	private void init() {
	}

	final void getData() {
		new Thread(new Runnable() {
			List resultList = new ArrayList();

			@Override
			public void run() {
				List list = new ArrayList();
				list.add(new BasicNameValuePair("project_status",
						Project_status));
				list.add(new BasicNameValuePair("pageindex", String
						.valueOf(pageindex)));
				// Runs on the worker thread; the result is a list of row maps, or null when the
				// request fails.
				resultList = httpUtils.getListResultFromPostUrl(IP
						+ "index.php/Api/getProjectList", list);
				if (resultList != null) {
					// An empty result sends no message, so the list and pageindex stay unchanged.
					if (resultList.size() > 0) {
						// Only a page of exactly 10 rows counts as possibly having more; any
						// shorter page ends paging.
						if (resultList.size() == 10) {
							loadMore = true;
							pageindex++;
						} else {
							loadMore = false;
						}
						// The handler appends the rows to dataList, the list the adapter holds, on the
						// main thread before notifyDataSetChanged.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = resultList;
						initDataHandler.sendMessage(msg);
					}
				} else {
					// A failed request leaves the same page to ask for at the next stop at the bottom.
					loadMore = pageindex > 1;
				}

			}
		}).start();
	}

	/**
	 * Runs on the main thread, so dataList and the views are changed only here and never from the
	 * worker thread.
	 */
	Handler initDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				dataList.addAll((List) msg.obj);
				// The first rows create and attach the adapter; later pages only refresh it.
				if (adapter == null) {
					adapter = new MyListViewAdapter(Fragment_content.this, dataList);
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				// 监听listView滚动到最后一条滚动
				listView.setOnScrollListener(new OnScrollListener() {

					// A load starts only when scrolling comes to rest with the last position
					// visible; with 20 rows, for example, getLastVisiblePosition must equal 19.
					// The listeners are set again for every page, and each call replaces the one
					// set before.
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// 当不滚动时
						if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
							// 判断是否滚动到底部
							if (view.getLastVisiblePosition() == view.getCount() - 1) {
								// 加载更多功能的代码
								if (loadMore) {
									// Runs only once scrolling stops on the last row and the last
									// page was full, and not again until that load ends.
									loadMore = false;
									getData();
								}
							}
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});

				// 点击listView跳转项目详情页面
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row's map gives project_id, which stays null when the key is
						// missing. project_status sets needInvest to true only for 2 or 3; a
						// missing status leaves it false.
						HashMap map = (HashMap) parent
								.getItemAtPosition(position);
						String Project_id = null;
						if (map.get("project_id") != null)
							Project_id = map.get("project_id").toString();

						Intent intent = new Intent(context,
								ProjectDetailsActivity.class);
						boolean needInvest = false;
						if (map.get("project_status") != null) {
							String s = map.get("project_status").toString();
							switch (Integer.parseInt(s)) {
							case 2:
							case 3:
								needInvest = true;
								break;
							default:
								needInvest = false;
							}
						}
						intent.putExtra("Project_ID", Project_id);
						intent.putExtra("needInvest", needInvest);
						startActivity(intent);
					}
				});
			}
		}
	};

	/**
	 * Keeps a reference to the fragment to reach its context and initListViewData. The list from
	 * the constructor replaces the field's initial empty list, because field initializers run
	 * before the constructor body.
	 */
	static class MyListViewAdapter extends BaseAdapter {
		final Fragment_content outer;

		MyListViewAdapter(Fragment_content outer, List list) {
			this.outer = outer;
			this.list = list;
		}

		List list = new ArrayList();

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the ListView shows nothing and never calls
			// getItem.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row layout and holder are inflated on every call and convertView is not
			// reused, so each row gets its own views and listeners; the holder is also stored as
			// the row's tag.
			ViewHolder holder = new ViewHolder(outer);
			convertView = LayoutInflater.from(this.outer.context).inflate(
					R.layout.moudle_project_content_item, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.textView_title);
			holder.to_ok = (TextView) convertView.findViewById(R.id.to_ok);
			holder.tv_nhsy = (TextView) convertView
					.findViewById(R.id.textView_nhsy);
			holder.tv_rzje = (TextView) convertView
					.findViewById(R.id.textView_rzje);
			holder.tv_rzqx = (TextView) convertView
					.findViewById(R.id.textView_rzqx);

			// 状态部分
			holder.tv_character = (TextView) convertView
					.findViewById(R.id.textView_qxsj);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.textView_date);
			holder.tv_progress = (TextView) convertView
					.findViewById(R.id.tv_jindu_bili);

			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_content_logo);
			holder.img_character = (ImageView) convertView
					.findViewById(R.id.img_content_minilogo);
			holder.myProgressBar = (MyProgressBar) convertView
					.findViewById(R.id.jindutiao);
			convertView.setTag(holder);
			// 加载数据
			outer.initListViewData(holder, list, position);
			return convertView;
		}
	}

	// 项目ListView的条目的加载
	final void initListViewData(final ViewHolder holder, final List list,
			final int position) {
		// 根据项目进度，填充状态栏
		holder.tv_progress.setVisibility(View.GONE);
		// The progress text, the date and the bar all start hidden, and each status case below
		// shows only the ones it uses.
		holder.tv_content.setVisibility(View.GONE);
		holder.myProgressBar.setVisibility(View.GONE);
		if (list != null) {
			String status = typeChange.object2String((((HashMap) list.get(position))
					.get("project_status")));
			// The status must parse as an integer. Cases 2 to 6 each set the icon, the label and
			// the button; any other value leaves them as inflated.
			switch (Integer.parseInt(status)) {
			case 2:
				// 2=>即将开始 3=>融资中 4=>投资满额 5=>企业还款中 6=>还款完成
				holder.tv_content.setVisibility(View.VISIBLE);
				// Status 2 shows the raw start_time string as the date under the "开始时间" label.
				holder.tv_content.setText(typeChange.object2String((((HashMap) list
						.get(position)).get("start_time"))));

				holder.img_character.setImageResource(R.drawable.about_start);
				holder.tv_character.setText("开始时间");
				holder.to_ok.setBackgroundColor(getResources().getColor(
						R.color.new_blue));
				holder.to_ok.setText("投资");
				break;
			case 3:
				// 设置进度条的值和显示
				holder.tv_progress.setVisibility(View.VISIBLE);
				// The plan value is shown as received with a percent sign appended, and its
				// integer form drives the bar, so a plan of 45 shows "45%" and a bar at 45.
				holder.tv_progress.setText(((HashMap) list.get(position)).get("plan")+"%");
				holder.myProgressBar.setVisibility(View.VISIBLE);
				holder.myProgressBar.setProgress(typeChange.object2Integer(((HashMap) list.get(position)).get("plan")));

				holder.img_character.setImageResource(R.drawable.about_finance);
				holder.tv_character.setText("融资进度");
				holder.to_ok.setBackgroundColor(getResources().getColor(
						R.color.new_red));
				holder.to_ok.setText("投资");
				// 投资按钮点击事件
				holder.to_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The investment screen opens only when a non-empty user id exists and the
						// application reports a login; otherwise the login screen opens. The list
						// and position captured here fix which row's values are sent.
						if (MyApplication.getInstance().getUserId_2() != null && !("").equals(MyApplication.getInstance().getUserId_2()) && myApplication.isLogin()) {
							Intent intent = new Intent(context,TouZiNewActivity.class);
							intent.putExtra("pid",typeChange.object2String(((HashMap) list.get(position)).get("project_id")));//项目id
							intent.putExtra("project_name",typeChange.object2String(((HashMap) list.get(position)).get("project_name")));//项目名称
							intent.putExtra("project_money_leave",typeChange.object2String(((HashMap) list.get(position)).get("project_money_leave")));//剩余投资金额
							intent.putExtra("interest_base",typeChange.object2String(((HashMap) list.get(position)).get("interest_base")));//年化收益
							// The key type_return carries the row's repay_type value, and pid,
							// used above, carries project_id.
							intent.putExtra("type_return",typeChange.object2String(((HashMap) list.get(position)).get("repay_type")));//还款方式
							intent.putExtra("money_min",typeChange.object2String(((HashMap) list.get(position)).get("money_min")));//起投金额
							intent.putExtra("project_times",typeChange.object2String(((HashMap) list.get(position)).get("project_times")));//融资期限
							startActivity(intent);
						}else{
							Intent intent = new Intent(context, NewLoginActivity.class);
							startActivity(intent);
						}
					}
				});
				break;
			case 4:
				// The ".00" pattern gives two decimals and no leading zero below 1: 100 formats as
				// "100.00" and 0.5 as ".50".
				DecimalFormat df = new DecimalFormat(".00");
				String plan=df.format(((HashMap) list.get(position)).get("plan"));
				// 设置进度条的值和显示
				holder.tv_progress.setVisibility(View.VISIBLE);
				holder.tv_progress.setText(plan+"%");
				holder.myProgressBar.setVisibility(View.VISIBLE);
				holder.myProgressBar.setProgress(typeChange.object2Integer(((HashMap) list.get(position)).get("plan")));
				
				holder.img_character.setImageResource(R.drawable.look_plan);
				holder.tv_character.setText("投资满额");
				holder.to_ok.setBackgroundColor(getResources().getColor(
						R.color.new_blue));
				holder.to_ok.setText("投资");
				break;
			case 5:
				holder.img_character.setImageResource(R.drawable.about_repaying);
				holder.tv_character.setText("企业还款中");
				holder.to_ok.setBackgroundColor(getResources().getColor(
						R.color.new_blue));
				holder.to_ok.setText("投资");
				break;
			case 6:
				holder.img_character.setImageResource(R.drawable.about_repayment);
				holder.tv_character.setText("还款完成");
				holder.to_ok.setBackgroundColor(getResources().getColor(
						R.color.new_blue));
				holder.to_ok.setText("投资");
				break;
			}
			// Title, amount and term are filled for every row, whatever its status.
			holder.tv_title.setText(typeChange
					.object2String((((HashMap) list.get(position))
							.get("project_name"))));
			// interest_base is parsed as a float and shown with 2 decimals; when the key is
			// absent, the text view keeps its inflated text.
			if (((HashMap) list.get(position)).get("interest_base") != null) {
				float i_b = Float.valueOf(((HashMap) list.get(position)).get(
						"interest_base").toString());
				holder.tv_nhsy.setText(typeChange.floatToString(i_b, 2));
			}
			holder.tv_rzje.setText(typeChange
					.object2String((((HashMap) list.get(position))
							.get("project_money"))));
			holder.tv_rzqx.setText(typeChange.object2String((((HashMap) list
					.get(position)).get("project_times"))));
			// A final local copy lets the download callback reach this row's ImageView.
			final ImageView img_logo = holder.img_logo;
			// 下载封面小图并缩放后显示
			imageDownLoader
					.downloadImage(context, typeChange
							.object2String((((HashMap) list.get(position))
									.get("cover_small_pic"))),
							new onImageLoaderListener() {
								@Override
								public void onImageLoader(Bitmap bitmap,
										String url) {
									img_logo.setTag(url);
									if (img_logo.getTag().equals(url)) {
										// Each downloaded cover is passed through zoomBitmap with
										// 100 by 100 before it is set on the row.
										img_logo.setImageBitmap(typeChange
												.zoomBitmap(bitmap, 100, 100));
									}
								}
							});

		}

	}

	/**
	 * Holds the views of one row. getView fills it once, and initListViewData reads it.
	 */
	static class ViewHolder {

		TextView to_ok, tv_progress;// 投资按钮、进度百分比
		TextView tv_title, tv_nhsy, tv_rzje, tv_rzqx;// 标题、年化收益、融资金额、融资期限
		ImageView img_logo;
		TextView tv_character;// 状态文字
		TextView tv_content;// 内容
		ImageView img_character;// 状态图标
		MyProgressBar myProgressBar;// 自定义进度条
		final Fragment_content outer;

		ViewHolder(Fragment_content outer) {
			this.outer = outer;
		}

	}

	/**
	 * Ends the Umeng page record under mPageName, pairing with the start in onResume.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
}
