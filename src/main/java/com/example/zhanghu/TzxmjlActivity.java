/*
 * Shows the user's investments page by page. getData posts user_id and pageindex from a background
 * thread, labels each row's amounts and hands the list to initDataHandler, which appends it to
 * dataListes on the main thread. The first non-empty page builds the SimpleAdapter, the row click
 * listener and the scroll listener over that same list; later pages only notify the adapter.
 * loadMore and pageindex are shared between the request thread and the scroll listener, which asks
 * for the next page only when the list stops at its last row.
 */
package com.example.zhanghu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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
 * 投资收益: the user's investments, 10 a page; a row opens its earnings (Tzxmji_item_xq).
 * With none, "go invest" returns result code 108, on which the account tab leaves for the home
 * tab.
 */
public class TzxmjlActivity extends MyBaseActivity
{
	/**
	 * Set only when the empty hint is tapped; Back finishes without setting any result.
	 */
	public static final int GOINVESTRESULTCODE = 108;

	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private MyApplication myApplication;

	SimpleAdapter adapter;
	HttpUtils httpUtils;
	List dataListes;
	Context context;
	TypeChange typeChange;
	ListView listView;
	TextView tv_empty;

	/**
	 * Written on the request thread and read and cleared by the scroll listener on the main
	 * thread, hence volatile.
	 */
	volatile boolean loadMore;	// 是否可加载更多 (cleared while a next page loads)
	/**
	 * The page the next request asks for; it moves on only after a full page, so 25 investments
	 * come as pages 1, 2, 3 with 10, 10 and 5 rows, and pageindex ends at 3.
	 */
	int pageindex = 1;

	String userId;
	String IP;

	@Override
	public void initWidget()
	{
		setContentView(R.layout.tzxmjl_list_activity);

		httpUtils = new HttpUtils();
		context = this;
		typeChange = new TypeChange();
		myApplication = (MyApplication) getApplication();
		dataListes = new ArrayList();
		userId = myApplication.getUserId_2();
		IP = MyApplication.IPCONFIG;

		myHeadView = (MyHeadView) findViewById(R.id.headview);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("投资收益");

		listView = (ListView) findViewById(R.id.tzxmjl_listview);
		tv_empty = (TextView) findViewById(R.id.tzxmjl_empty);
		tv_empty.setOnClickListener(this);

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
		case R.id.tzxmjl_empty :
			setResult(GOINVESTRESULTCODE);
			this.finish();
			break;
		default:
			break;
		}
	}

	// 列表数据源
	final void getData()
	{
		new Thread(new Runnable(){
			@Override
			public void run()
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", userId));
				params.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));

				List resultList = httpUtils.getListResultFromPostUrl(IP + "index.php/Api/getUserInvestList", params);

				// A null result (failed request) sends nothing, so the screen keeps what it shows,
				// and the same page is asked for at the next stop at the bottom.
				if (resultList != null)
				{
					// 页大小为10: a full page means there may be more.
					if (resultList.size() == 10)
					{
						loadMore = true;
						pageindex ++;
					}else {
						loadMore = false;
					}
					// 投资金额 and 已获收益 are shown with their labels.
					for (Object o : resultList)
					{
						// Rows are the maps the request returns; the two added keys are the ones
						// the adapter binds, so money and profit_money_now are shown only through
						// them.
						HashMap row = (HashMap) o;
						row.put("money_text", "投资金额：" + row.get("money") + "元");
						row.put("profit_text", "已获收益：" + row.get("profit_money_now") + "元");
					}
					// 新记录由 initDataHandler 在主线程加入列表
					initDataHandler.obtainMessage(1, resultList).sendToTarget();
				}
				else
				{
					// A failed first page leaves loadMore false. A failed later page sets it true
					// again, because pageindex already points at the page that failed.
					loadMore = pageindex > 1;
				}
			}
		}).start();
	}

	// 列表初始化
	Handler initDataHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// The adapter holds dataListes itself, so appending here and then notifying is what
			// shows a new page.
			dataListes.addAll((List) msg.obj);
			// Also true when the first page came back empty; the list then stays hidden and no
			// listeners are set.
			if (dataListes.size() == 0)
			{
				tv_empty.setVisibility(View.VISIBLE);
				return;
			}
			if (adapter == null)
			{
				adapter = new SimpleAdapter(context, dataListes, R.layout.tzxmjl_list_row,
						new String[] { "project_name", "money_text", "create_time", "profit_text" },
						new int[] { R.id.tzxmjl_row_name, R.id.tzxmjl_row_money, R.id.tzxmjl_row_time, R.id.tzxmjl_row_profit });
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Each row's item is the server's map, so project_id and order_id come
						// straight from the reply.
						HashMap map = (HashMap) parent.getItemAtPosition(position);
						Intent intent = new Intent(context, Tzxmji_item_xq.class);
						intent.putExtra("Project_ID", typeChange.object2String(map.get("project_id")));
						intent.putExtra("Order_id", typeChange.object2String(map.get("order_id")));
						startActivity(intent);
					}
				});
				// 滚到最后一条且上页满10条时加载下一页
				listView.setOnScrollListener(new OnScrollListener()
				{
					public void onScrollStateChanged(AbsListView view, int scrollState)
					{
						if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
						{
							if (view.getLastVisiblePosition() == (view.getCount() - 1))
							{
								if (loadMore)
								{
									// Cleared before the request starts so that a second stop at
									// the bottom cannot ask for the same page twice.
									loadMore = false;
									getData();
								}
							}
						}
					}

					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {}
				});
			}else {
				adapter.notifyDataSetChanged();
			}
		};
	};
}
