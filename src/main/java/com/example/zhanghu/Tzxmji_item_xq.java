package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 收益详情
 * @ClassName: Tzxmji_item_xq
 * 
 */

public class Tzxmji_item_xq extends MyBaseActivity{
	
	Tzxmji_item_xqMyListViewAdapters adapter;// 收益Adapter
	private MyApplication myApplication;
	String IP;
	int userId;
	int Project_ID;
	String Order_id;
	HttpUtils httpUtils; 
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
		// parseInt throws NumberFormatException if the stored user id is null or not numeric.
		userId=Integer.parseInt(myApplication.getUserId_2());
		
		IP = MyApplication.IPCONFIG;
		// The caller must pass "Project_ID" as a numeric string, or parseInt throws.
		Project_ID=Integer.parseInt(getIntent().getStringExtra("Project_ID"));
		Order_id=getIntent().getStringExtra("Order_id");
		
		
		
		
		dataList=new ArrayList();
		// Views must be bound before getData(), since the handler writes into textView and
		// listView.
		init();
		getData();
	}


	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	Handler initDataHandler = new Handler(){
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {

			// Only sent after a non-null profitMap was stored, so profitMap is set here.
			if(msg.what == 1){
				textView.setText(typeChange.object2String(profitMap.get("profit_money_now"))+" 元");
				// Replaces the list with the server's "detail" entry, which may be null; the
				// adapter then shows no rows.
				dataList=(List) profitMap.get("detail");
				adapter = new Tzxmji_item_xqMyListViewAdapters(Tzxmji_item_xq.this, dataList);
				listView.setAdapter(adapter);

			}
		}
	
	};
	
	/**
	 * The request runs on a background thread; results reach the UI only through initDataHandler.
	 */
	private void getData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				List params = new ArrayList();
				params.add(new BasicNameValuePair("user_id", ""+userId));
				params.add(new BasicNameValuePair("project_id", ""+Project_ID));
				params.add(new BasicNameValuePair("order_id",Order_id));
				String urlStr = IP+"index.php/Api/getUserOnceProfit";
				
				profitMap = httpUtils.getMapResultFromUrl(urlStr, params);
				
				// On a null result no message is sent, so the total and list stay empty.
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
	
	
}
