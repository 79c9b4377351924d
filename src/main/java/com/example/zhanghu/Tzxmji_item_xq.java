/*
 * Shows the profit detail for one order. initWidget turns the user id and the "Project_ID" extra
 * into ints, finds the views and calls getData. getData posts user_id, project_id and order_id to
 * the getUserOnceProfit endpoint on a new thread and stores the reply in the shared profitMap
 * field. When the reply is not null it sends message 1 to initDataHandler on the main thread. The
 * handler shows "profit_money_now" followed by " 元" and binds the "detail" list to a
 * MyListViewAdapters whose rows show each entry's "time" and "money".
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.HttpUtils;
import com.example.common.ImageDownLoader;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 收益详情
 * @ClassName: Tzxmji_item_xq
 * 
 */

public class Tzxmji_item_xq extends MyBaseActivity{
	
	MyListViewAdapters adapter;// 收益Adapter
	private MyApplication myApplication;
	String IP;
	int userId;
	int Project_ID;
	String Order_id;
	HttpUtils httpUtils; 
	/**
	 * The worker thread writes this field and the handler reads it, with the message as the only
	 * hand-off between them.
	 */
	Map profitMap;
	Context context;
	private ImageDownLoader imageDownLoader;
	TypeChange typeChange;
	private LinearLayout layout_head_back;
	private MyHeadView myHeadView;
	ListView listView;
	TextView textView;
	List dataList;

	private void init(){
		myHeadView = (MyHeadView)findViewById(R.id.head);
		
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("收益详情");
		listView=(ListView)findViewById(R.id.listView);
		textView=(TextView)findViewById(R.id.tz_xmxq_sy_txt);
	}
	@Override
	public void initWidget() {
		setContentView(R.layout.activity_tz_xmchengjiao_xq);
		
		
		httpUtils = new HttpUtils();
		context = this;
		typeChange = new TypeChange();
		myApplication = (MyApplication)getApplication();
		imageDownLoader = new ImageDownLoader(context);
		// parseInt throws NumberFormatException if the stored user id is null or not a whole
		// number.
		userId=Integer.parseInt(myApplication.getUserId_2());
		
		IP = MyApplication.IPCONFIG;
		// This throws in the same way if the "Project_ID" extra is missing or not numeric.
		Project_ID=Integer.parseInt(getIntent().getStringExtra("Project_ID"));
		Order_id=getIntent().getStringExtra("Order_id");
		
		
		
		
		dataList=new ArrayList();
		init();
		// init runs first, so listView and textView are assigned before any reply message can
		// reach the handler.
		getData();
	}


	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, the main
	 * thread, so handleMessage may change views.
	 */
	Handler initDataHandler = new Handler(){
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {

			// Only sent after a non-null profitMap was stored, so profitMap is set here.
			if(msg.what == 1){
				textView.setText(typeChange.object2String(profitMap.get("profit_money_now"))+" 元");
				// The reply's "detail" value replaces the empty list made in initWidget; a null
				// value gives an empty list, because getCount returns 0.
				dataList=(List) profitMap.get("detail");
				adapter = new MyListViewAdapters(Tzxmji_item_xq.this, dataList);
				listView.setAdapter(adapter);

			}
		}
	
	};
	
	private void getData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				List params = new ArrayList();
				// Concatenating with "" turns the int into text, so 42 becomes "42".
				params.add(new BasicNameValuePair("user_id", ""+userId));
				params.add(new BasicNameValuePair("project_id", ""+Project_ID));
				params.add(new BasicNameValuePair("order_id",Order_id));
				String urlStr = IP+"index.php/Api/getUserOnceProfit";
				
				profitMap = httpUtils.getMapResultFromUrl(urlStr, params);
				
				// A null reply sends no message, so the screen keeps its empty text and list.
				if(profitMap != null){
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	
	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
		case R.id.layout_head_back:
			this.finish();
			break;
		}
	}
	
	

	/**
	 * 收益listView的Adapter
	 * @ClassName: MyListViewAdapters
	 */
	static class MyListViewAdapters extends BaseAdapter{
	    // 引用由他激活的Activity
	    final Tzxmji_item_xq activity;
	    // 收益明细数据
	    List list  = new ArrayList();

	    MyListViewAdapters(Tzxmji_item_xq activity, List list) {
	            this.activity = activity;
	            this.list = list;
	    }

	    public int getCount() {
	            // A null list shows no rows and does not throw.
	            return (list!=null) ? list.size() : 0;
	    }

	    public Object getItem(int position) {
	            return list.get(position);
	    }

	    public long getItemId(int position) {
	            return position;
	    }
	    /**
	     * Inflates a row only when convertView is null; a reused row gets its TextViews back from
	     * the tag instead of calling findViewById again.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	ViewHolder holder = null;
	        // 获得对应的ViewHolder
	        if(convertView==null){
	                holder = new ViewHolder(activity);
	                LayoutInflater inflater = LayoutInflater.from(activity.context);
	                convertView = inflater.inflate(R.layout.aactivity_tz_xmchengjiao_xq_lvitem, null);
	                holder.hb_pic=(TextView)convertView.findViewById(R.id.bank_imageView);
	                holder.hb_type=(TextView)convertView.findViewById(R.id.bank_name);
	                convertView.setTag(holder);
	        }else {
	                holder = (ViewHolder)convertView.getTag();
	        }
	        // Each list entry must be a HashMap, or the cast throws ClassCastException; the "time"
	        // and "money" values are shown through object2String.
	        holder.hb_pic.setText( activity.typeChange.object2String(((HashMap)list.get(position)).get("time")));
	        holder.hb_type.setText( activity.typeChange.object2String(((HashMap)list.get(position)).get("money")));
	        return convertView;
	    }
	}

	/**
	 * Holds a row's two TextViews, found once when the row is inflated and stored in the row's
	 * tag.
	 */
	static class ViewHolder{
		TextView hb_pic,hb_type;
	
		final Tzxmji_item_xq activity;
		ViewHolder(Tzxmji_item_xq activity){
			this.activity = activity;
		}
	
	}
}
