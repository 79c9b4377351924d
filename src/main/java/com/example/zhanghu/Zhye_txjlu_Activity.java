/*
 * Lists the user's withdrawal records in pages of 20. init sets the title and a scroll listener;
 * getData then posts user_id and pageindex from a background thread and always sends the result,
 * even null, to initDataHandler. The handler appends each page to dataListes, which the
 * SimpleAdapter shows directly. The adapter is built on the first non-empty result and is only
 * notified afterwards.
 */
package com.example.zhanghu;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提现记录: the twin of Zhye_czjilu_Activity, on the same layouts.
 */
public class Zhye_txjlu_Activity extends MyBaseActivity
{
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;

	private MyApplication myApplication;

	SimpleAdapter adapter;
	HttpUtils httpUtils;
	List dataListes;

	ListView listView;

	/**
	 * Written by the request thread and read and cleared by the scroll listener on the main
	 * thread.
	 */
	volatile boolean loadMore;	// 是否可加载更多 (cleared while a next page loads)
	/**
	 * Moves on only after a full page: 45 records come as pages 1, 2, 3 of 20, 20 and 5 rows, and
	 * pageindex stays at 3.
	 */
	int pageindex = 1;

	String userId;
	String IP;

	@Override
	public void initWidget()
	{
		setContentView(R.layout.zhye_czjilu_activity);

		httpUtils = new HttpUtils();
		myApplication = (MyApplication) getApplication();
		dataListes = new ArrayList();
		userId = myApplication.getUserId_2();
		IP = MyApplication.IPCONFIG;

		init();
	}

	private void init()
	{
		// 标题栏
		myHeadView = (MyHeadView) findViewById(R.id.headview);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("提现记录");

		listView = (ListView) findViewById(R.id.listview);
		// 添加更多监听
		listView.setOnScrollListener(new OnScrollListener()
		{
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{// 滚到最后后加载更多
					if (view.getLastVisiblePosition() == (view.getCount() - 1))
					{// 是否已滚到底部
						if (loadMore) // 上条记录数等于页大小
						{
							loadMore = false;
							getData();
						}
					}
				}
			};

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {};
		});

		getData();
	}

	@Override
	public void widgetClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_head_back :
			this.finish();
			break;

		default:
			break;
		}
	}

	// 列表数据源: pages of 20, like the charge records.
	final void getData()
	{
		new Thread(new Runnable(){
			@Override
			public void run()
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", userId));
				params.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));

				List resultList = httpUtils.getListResultFromPostUrl(IP + "index.php/Api/get_cash_record", params);

				// An empty list falls through both branches, leaving loadMore as the listener left
				// it, which is false.
				if (resultList != null && resultList.size() > 0)
				{
					// 调整是否可加载更多
					if (resultList.size() == 20)
					{
						loadMore = true;
						pageindex ++;
					}else {
						loadMore = false;
					}
				}
				else if (resultList == null)
				{// 请求失败: 下次滚到底部再取这一页
					// On a failed first page pageindex is 1, so loadMore stays false and scrolling
					// never retries.
					loadMore = pageindex > 1;
				}
				// 新记录由 initDataHandler 在主线程加入列表
				initDataHandler.obtainMessage(1, resultList).sendToTarget();
			}
		}).start();
	}

	// 列表初始化: each row shows the record's time and amount.
	Handler initDataHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// A failed request arrives here as null and adds nothing.
			if (msg.obj != null)
			{
				dataListes.addAll((List) msg.obj);
			}
			if (adapter == null)
			{
				if (dataListes.size() > 0)
				{
					adapter = new SimpleAdapter(Zhye_txjlu_Activity.this, dataListes, R.layout.zhye_hbxq_item,
							new String[] { "cash_time", "money_move" },
							new int[] { R.id.zfbxq_item_tvhbpic, R.id.zfbxq_item_tvhbtype });
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
				}
				else
				{
					// Shown while no adapter exists and nothing was added, which happens on an
					// empty first page or a failed first request.
					Toast.makeText(Zhye_txjlu_Activity.this, "暂无提现记录！", Toast.LENGTH_LONG).show();
				}
			}else {
				adapter.notifyDataSetChanged();
			}
		};
	};
}
