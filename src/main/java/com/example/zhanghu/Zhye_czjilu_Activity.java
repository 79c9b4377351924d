/*
 * Shows the signed-in user's recharge history as a paged list. A worker thread posts the user id
 * and a page number to the get_charge_record endpoint. initDataHandler then appends each returned
 * page to dataListes on the main thread and refreshes MyListViewAdapter, which shares that same
 * list object. A page of 20 rows sets loadMore and advances pageindex, and the scroll listener
 * fetches the next page only when the list rests on its last row with loadMore set. Each row shows
 * the charge_time and money_move values of one result map.
 */
package com.example.zhanghu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.ImageDownLoader;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Zhye_czjilu_Activity extends MyBaseActivity
{
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	
	private MyApplication myApplication;
	private ImageDownLoader imageDownLoader;
	
	MyListViewAdapter adapter;
	HttpUtils httpUtils;
	List dataListes;
Context context;
	
	TypeChange typeChange;
	
	ListView listView;
	
	/**
	 * Written on the worker thread and read by the scroll listener on the main thread. The
	 * listener clears it before fetching, so a second idle-at-bottom event cannot start a
	 * duplicate request for the same page.
	 */
	volatile boolean loadMore;	// 是否可加载更多 (cleared while a next page loads)
	/**
	 * A 1-based page number sent to the server. It is only advanced after a full page arrives, so
	 * a failed or short page is never skipped.
	 */
	int pageindex = 1;
	
	int userId;
	String IP;
	
	@Override
	public void initWidget()
	{
		setContentView(R.layout.zhye_czjilu_activity);
		
		httpUtils = new HttpUtils();
		
		context = this;
		typeChange = new TypeChange();
		myApplication = (MyApplication) getApplication();
		imageDownLoader = new ImageDownLoader(context);
		
		dataListes = new ArrayList();
		
		// The stored user id must be a decimal integer string; otherwise parseInt throws
		// NumberFormatException while the screen is being built.
		userId = Integer.parseInt(myApplication.getUserId_2());
		IP = MyApplication.IPCONFIG;
		
		init();
	}
	
	private void init()
	{
		// 标题栏
		myHeadView = (MyHeadView) findViewById(R.id.headview);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("充值记录");
		
		listView = (ListView) findViewById(R.id.listview);
		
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
	
	// 列表数据源
	final void getData()
	{
		new Thread(new Runnable(){
		List resultList=new ArrayList();
			@Override
			public void run() 
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				String user_id = String.valueOf(userId);
				
				if (user_id != null) 
				{
					params.add(new BasicNameValuePair("user_id", user_id));
					params.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
					
					resultList = httpUtils.getListResultFromPostUrl(IP + "index.php/Api/get_charge_record", params);
					
					if (resultList!=null && resultList.size() > 0 ) 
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
						// On page 1 nothing has been shown yet, so paging stays off. On later
						// pages pageindex was not advanced, so the next scroll to the bottom
						// requests the same page again.
						loadMore = pageindex > 1;
					}
					
					// 新记录由 initDataHandler 在主线程加入列表
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = resultList;
					initDataHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	// 列表初始化
	Handler initDataHandler = new Handler()
	{
		// Runs on the main thread, because the Handler is bound to the looper of the thread that
		// constructed the activity. A null obj from a failed request adds nothing but still
		// reaches the empty-list check.
		public void handleMessage(Message msg) 
		{
			if (msg.obj != null) 
			{
				dataListes.addAll((List) msg.obj);
			}
			// The adapter is created once, on the first non-empty result. While dataListes stays
			// empty, each response shows the no-records toast instead.
			if (adapter == null) 
			{
				if (dataListes != null && dataListes.size() > 0) 
				{
					adapter = new MyListViewAdapter(dataListes);
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
				}
				else
				{
					Toast.makeText(Zhye_czjilu_Activity.this, "暂无充值记录！", Toast.LENGTH_LONG).show();
				}
			}else {
				adapter.notifyDataSetChanged();
			}
			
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
			
		};
	};
	
	class MyListViewAdapter extends BaseAdapter
	{
		List list = new ArrayList();
		
		public MyListViewAdapter(List list)
		{
			this.list = list;
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			
			if (convertView == null) 
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.zhye_hbxq_item, null);
				
				holder.hb_pic = (TextView) convertView.findViewById(R.id.zfbxq_item_tvhbpic);
				holder.hb_type = (TextView) convertView.findViewById(R.id.zfbxq_item_tvhbtype);
				
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.hb_pic.setText(typeChange.object2String(((HashMap)list.get(position)).get("charge_time")));
			holder.hb_type.setText(typeChange.object2String(((HashMap)list.get(position)).get("money_move")));
			return convertView;
		}
	}
	
	class ViewHolder
	{
		TextView hb_pic;
		TextView hb_type;
	}
}
