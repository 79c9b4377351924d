/*
 * Lists investment records for a project in a fragment. getNew fetches a list for
 * ProjectDetailsActivity.Project_ID on a background thread, stores it in dataLists and posts
 * message 1. On the main thread the handler then either hides the list and shows a toast when no
 * one is logged in, or binds a new MyDeListViewAdapter over dataLists. getNew runs in onCreateView
 * and again in onResume, so a first display makes two requests.
 */
package com.example.xiangmu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.TypeChange;
import com.handmark.pulltorefresh.library.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TouZiRecord extends Fragment {
	private View view;
	List dataLists;
	Context context;
	String IP;
	MyApplication myApplication;
	TypeChange typeChange;
	HttpUtils httpUtils;
	MyDeListViewAdapter adapter;
	MyListView listView;
	public static TouZiRecord getInstance(){
		return new TouZiRecord();
	}
	
	Handler newDataHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what ==1 ){
				// Login is checked when the result arrives, not before the request is sent.
				if(!myApplication.isLogin()){
					listView.setVisibility(View.GONE);
					Toast.makeText(context, "登录后才可以查看项目的投资人的信息", Toast.LENGTH_SHORT).show();
				}else {
					listView.setVisibility(View.VISIBLE);
					// A new adapter is built on each result, so the rows show the list from the
					// latest successful fetch.
					adapter = new MyDeListViewAdapter(TouZiRecord.this, dataLists);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
						}
					});
				}
			}
		};
	};
	
	public void getNew(){
		new Thread(new Runnable() {
			String url = IP+"index.php/Api/getInvestList";
			@Override
			public void run() {
				List params = new ArrayList();
				params.add(new BasicNameValuePair("project_id",ProjectDetailsActivity.Project_ID));
				params.add(new BasicNameValuePair("pageindex", ""));
				// A null result posts no message, so the list keeps what it last showed.
				dataLists = httpUtils.getListResultFromPostUrl(url, params);
				if(dataLists!=null){
					Message message =Message.obtain();
					message.what =1;
					newDataHandler.sendMessage(message);
				}
			}
		}).start();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tou_zi_ji_lu, container, false);
		// The adapter inflates its rows with this context, so it must be set before getNew can
		// deliver a result.
		context = getActivity();
		myApplication=(MyApplication) ((Activity)context).getApplication();
		IP=MyApplication.IPCONFIG;
		typeChange = new TypeChange();
		httpUtils = new HttpUtils();
		listView = (MyListView)view.findViewById(R.id.lv_list);
		listView.setFocusable(false);
		getNew();
		return view;
	}

	private String mPageName = "TouZiRecord";
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		// Fetches again on each resume, so the records are reloaded whenever the page returns to
		// the front.
		getNew();
	}
}
