/*
 * Shows a list of the user's red packets for one day. initWidget sets the layout and helpers and
 * reads the user id and server base address from the application. It then calls init, which wires
 * the views and takes the day from the launching intent's "date" extra, and then getData, which
 * posts both values to the server on a worker thread. The parsed list is kept in dataList and
 * handed to the main thread through initDataHandler, which builds a CouponAdapter over it. getData
 * also runs on every resume, so the list is fetched again each time the screen comes back.
 */
package com.example.zhanghu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.talrolor.adapter.CouponAdapter;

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
 * 我的红包
 * 
 */
public class WddjqActivity extends MyBaseActivity {
	private ImageDownLoader imageDownLoader;
	HttpUtils httpUtils;
	private MyHeadView myHeadView;
	List dataList;
	ListView listView;
	CouponAdapter adapter; // 适配器
	private MyApplication myApplication;
	TypeChange typeChange;
	Context context;
	private LinearLayout layout_jihuo;
	String date;
	private LinearLayout layout_head_back;
	String userId;
	String IP;

	/**
	 * Created as a field while the activity is constructed, so it binds to the main thread's
	 * looper and may touch views; only what 1 is acted on.
	 */
	Handler initDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A new adapter is built for each message rather than updating the old one, so
				// every refetch replaces the whole list on screen.
				adapter = new CouponAdapter(WddjqActivity.this, dataList);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
			}
		}
	};

	/**
	 * The HTTP call blocks, so it runs off the main thread. A null result sends no message: the
	 * list on screen stays as it was, though dataList itself becomes null.
	 */
	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List params = new ArrayList();
				params.add(new BasicNameValuePair("user_id", userId));
				params.add(new BasicNameValuePair("datetime", date));
				String url = IP + "index.php/Api/getUserRedbagListForDay";
				dataList = httpUtils.getListResultFromPostUrl(url, params);
				if (dataList != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.listView_zh);
		layout_jihuo = (LinearLayout) findViewById(R.id.layout_jihuo);
		layout_jihuo.setOnClickListener(this);
		myHeadView = (MyHeadView) findViewById(R.id.headView);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("我的红包");
		// A missing extra leaves date null, and that value is still sent by getData.
		date = getIntent().getStringExtra("date");

	}

	@Override
	public void initWidget() {
		setContentView(R.layout.zh_json);
		httpUtils = new HttpUtils();
		context = this;
		typeChange = new TypeChange();
		myApplication = (MyApplication) getApplication();
		imageDownLoader = new ImageDownLoader(context);
		dataList = new ArrayList<Map<String, Object>>();
		userId = myApplication.getUserId_2();
		IP = MyApplication.IPCONFIG;
		// init must run before getData because it sets date, and the handler later needs listView.
		init();
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The back layout and layout_jihuo both use this activity as their click listener (set in
	 * init), so their clicks arrive here by view id.
	 */
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.layout_jihuo:
			Intent intent = new Intent(WddjqActivity.this,WddjihuoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	class MyListViewAdapter extends BaseAdapter {
		List list = new ArrayList();

		private MyListViewAdapter(List list) {
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A row is inflated only when convertView is null, and its TextViews are cached in a
		 * ViewHolder tag so recycled rows skip findViewById. Each row shows money, remark,
		 * over_time and statevalue from the HashMap at that position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.zh_json_list_item, null);
				holder.hb_pic = ((TextView) convertView.findViewById(R.id.hb_pic));
				holder.hb_type = ((TextView) convertView.findViewById(R.id.hb_type));
				holder.hb_stas = ((TextView) convertView.findViewById(R.id.hb_stas));
				holder.hb_date = ((TextView) convertView.findViewById(R.id.hb_date));
				convertView.setTag(holder);
			} else {
				holder = ((ViewHolder) convertView.getTag());

			}

			holder.hb_pic.setText(typeChange.object2String(((HashMap) this.list.get(position)).get("money")));
			holder.hb_type.setText(typeChange.object2String(((HashMap) this.list.get(position)).get("remark")));
			holder.hb_date.setText(typeChange.object2String(((HashMap) this.list.get(position)).get("over_time")));
			holder.hb_stas.setText(typeChange.object2String(((HashMap) this.list.get(position)).get("statevalue")));
			return convertView;
		}

	}

	class ViewHolder {
		TextView hb_pic;
		TextView hb_xianzhi;
		TextView hb_type;
		TextView hb_stas;
		TextView hb_date;
	}
}
