package com.example.zhanghu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyListViewForScrollView;
import com.example.common.TypeChange;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Shows the user's invitation income records, fetched from getUserIncome a page at a time. It is
 * one of the two pages that InvitatAwActivity hosts.
 */
public class AwardActivity extends Activity{
	MyApplication myApplication;
	HttpUtils httpUtils;
	TypeChange typeChange;
	List dataList;
	MyShareListViewAdapter adapter;
	String IP;
	/** Cleared while a next page loads; the load sets it again when it ends. */
	volatile boolean loadMore;
	/**
	 * Starts at 1 and only goes up after a full page of 10 rows. It therefore always names the
	 * next page to request.
	 */
	int pageindex=1;
	private TextView tvJiangli,awardTV,award2TV;
	private MyListViewForScrollView myListViewForScrollView; 
	ListView listView;
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( mPageName );
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart( mPageName );
		MobclickAgent.onResume(this);
	}
	private final String mPageName = "AwardActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitat);
		MobclickAgent.setDebugMode( true );
		  MobclickAgent.openActivityDurationTrack(false);
		init();
	}
	Handler initDataHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				dataList.addAll((List) msg.obj);
				// The first rows build the adapter here and the list replaces the empty-state
				// texts. Later pages only refresh it.
				if(adapter == null){
					adapter = new MyShareListViewAdapter(AwardActivity.this,dataList);
					listView.setAdapter(adapter);
					listView.setVisibility(View.VISIBLE);
					tvJiangli.setVisibility(View.GONE);
					awardTV.setVisibility(View.GONE);
					award2TV.setVisibility(View.GONE);
				}else{
					adapter.notifyDataSetChanged();
				}
				// Each response sets a new listener, which replaces the one set before.
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if(scrollState == SCROLL_STATE_IDLE){
							// Asks for the next page only when the last row is on screen and the
							// previous page came back full, and not again until that load ends.
							if (view.getLastVisiblePosition() == view.getCount() - 1 && loadMore) {
								loadMore = false;
								getData();
					            }
							}
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					
					}
				});
			}
		};
	};
	/**
	 * The request runs on a worker thread. initDataHandler appends the rows to dataList and
	 * refreshes the screen on the main thread.
	 */
	final void getData(){
		new Thread(new Runnable() {
			List resultList = new ArrayList();
			@Override
			public void run() {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("user_id", myApplication.getUserId_2()));
			params.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
			resultList = httpUtils.getListResultFromPostUrl(IP+"index.php/Api/getUserIncome", params);
			// A null or empty result sends no message, so the list stays as it was. After a failed
			// request the same page is asked for at the next stop at the bottom.
			if(resultList != null && resultList.size() >0){
				// a full page of 10 means another page may follow
				if(resultList.size()==10){
					loadMore = true;
					++pageindex;
				}else{
					loadMore = false;
				}
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = resultList;
			initDataHandler.sendMessage(msg);
			}else if(resultList == null){
				loadMore = pageindex > 1;
			}
			}
		}).start();
	}

	private void init(){
		httpUtils = new HttpUtils();
		myApplication=(MyApplication)getApplication();
		IP=myApplication.IPCONFIG;
		typeChange = new TypeChange();
		dataList = new ArrayList();
		listView = (ListView)findViewById(R.id.listView);
		tvJiangli=(TextView) findViewById(R.id.tv_jiangli_jilu);
		awardTV=(TextView) findViewById(R.id.award2);
		award2TV=(TextView) findViewById(R.id.award22);
		// This runs before the first fetch, when dataList has just been created. The empty-state
		// texts are shown and the list is hidden until the first rows arrive.
		if(dataList.isEmpty() ||dataList.equals("") ||dataList.equals("null")||dataList == null){
			listView.setVisibility(View.GONE);
			tvJiangli.setVisibility(View.VISIBLE);
			awardTV.setVisibility(View.VISIBLE);
			award2TV.setVisibility(View.VISIBLE);
			tvJiangli.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses the static pager set by InvitatAwActivity to switch to page 0, the
					// ShareActivity page.
					InvitatAwActivity.pager.setCurrentItem(0);
				}
			});
		}
		getData();
	}
	/**
	 * Holds the same list object as dataList, so the activity's addAll followed by
	 * notifyDataSetChanged shows the new rows.
	 */
	static class MyShareListViewAdapter extends BaseAdapter{
		final AwardActivity activity;
		List list = new ArrayList();
		MyShareListViewAdapter(AwardActivity activity,List list){
			this.activity = activity;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list == null ? 0 :list.size();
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
			ViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder(activity);
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.activity_exchange_record_item, null);
				viewHolder.item_excord_hours = (TextView)convertView.findViewById(R.id.item_excord_hours);
				viewHolder.item_excord_many = (TextView)convertView.findViewById(R.id.item_excord_many);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each item is a HashMap that holds the keys "invite_user_name" and "money_move".
			viewHolder.item_excord_hours.setText(activity.typeChange.object2String(((HashMap)list.get(position)).get("invite_user_name")));
			viewHolder.item_excord_many.setText(activity.typeChange.object2String(((HashMap)list.get(position)).get("money_move")));
			return convertView;
		}
		
	}
	static class ViewHolder{
		final 	AwardActivity activity;
		TextView item_excord_hours,item_excord_many;
		ViewHolder(AwardActivity activity){
			this.activity = activity;
		}
	}
}
