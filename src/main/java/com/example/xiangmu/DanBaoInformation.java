/*
 * Shows the guarantee part at the bottom of a project's details. When the view is created, it
 * binds its widgets and then fetches the project's detail map on a background thread. The map goes
 * to a main-thread handler, which reveals the guarantee row only when a guarantee name is present.
 * Tapping the risk header toggles a panel that shows the risk-measure text from the same map, so
 * what the panel shows depends on whether the fetch has finished. Page start and end are reported
 * to Umeng analytics on resume and pause.
 */
package com.example.xiangmu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.FileUtils;
import com.example.common.HttpUtils;
import com.example.common.ImageDownLoader;
import com.example.common.MyApplication;
import com.example.common.TypeChange;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 项目详情->项目详情 ->底部详情(D)
 */

public class DanBaoInformation extends Fragment implements OnClickListener {
	private Context context;
	private View view;
	TextView tv_dbyj;
	private RelativeLayout fengxianLayout;
	private RelativeLayout fengxianVisible;
	private TextView fengxianShowNoDetails;
	HttpUtils httpUtils;
	private MyApplication myApplication;
	String IP;
	TypeChange typeChange;
	private ImageDownLoader imageDownLoader;
	private FileUtils fileUtils;
	/**
	 * Written by the fetch thread and read on the main thread by the handler and the risk toggle;
	 * it stays null until a request returns a non-null map.
	 */
	HashMap recomProjectMap;
	LinearLayout LL_dbyj;
	private String mPageName = "DanBaoInformation";

	public static DanBaoInformation getInstance() {
		return new DanBaoInformation();
	}

	/**
	 * Must run after view is inflated, because every findViewById here reads from it; the context
	 * comes from a static field of ProjectDetailsActivity.
	 */
	private void init() {
		context=ProjectDetailsActivity.context;
		httpUtils = new HttpUtils();
		myApplication = (MyApplication) new ProjectDetailsActivity().getApplication();
		IP = MyApplication.IPCONFIG;
		this.typeChange = new TypeChange();
		imageDownLoader = new ImageDownLoader(this.context);
		this.fileUtils = new FileUtils(context);

		this.tv_dbyj = (TextView) view.findViewById(R.id.DanBaoInformation_tv_dbyj);
		this.fengxianLayout = (RelativeLayout) view.findViewById(R.id.fengxianLayout);
		this.fengxianLayout.setOnClickListener(this);
		this.fengxianVisible = (RelativeLayout) view.findViewById(R.id.fengxianVisible);
		this.fengxianShowNoDetails = (TextView) view.findViewById(R.id.fengxianshownodetails);
		this.LL_dbyj=(LinearLayout)view.findViewById(R.id.LL_dbyj);
	}

	/**
	 * Posts the project_id held statically by ProjectDetailsActivity to getProjectDetail. A null
	 * result sends no message, so the guarantee row keeps its layout visibility and a later risk
	 * tap shows empty text.
	 */
	public void getData() {
			new Thread(new Runnable() {
		        	HashMap resultMap = new HashMap();
		        	String url = IP+"index.php/Api/getProjectDetail";
					@Override
					public void run() {
						List list = new ArrayList();
						list.add(new BasicNameValuePair("project_id",ProjectDetailsActivity.Project_ID));
						resultMap = httpUtils.getMapResultFromUrl(url,list);
						if (resultMap != null) {
							recomProjectMap = resultMap;
							Message msg = Message.obtain();
							msg.what = 1;
							recomProjectHandler.sendMessage(msg);
						}
					}
				}).start();
	}

	Handler recomProjectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The row is shown only when guarantee_name is present and not an empty string;
				// nothing here hides it again.
				if(recomProjectMap.get("guarantee_name")!=null&&!"".equals(recomProjectMap.get("guarantee_name"))){
					LL_dbyj.setVisibility(View.VISIBLE); 
					tv_dbyj.setText(typeChange.object2String(recomProjectMap.get("guarantee_name")));	//担保
				}
			}
		}
	};

	/**
	 * Each tap flips the panel between GONE and VISIBLE. On showing, it fills in
	 * project_risk_measure if a non-empty map has arrived, or clears the text otherwise.
	 */
	private void fengxianVisibility() {
		if (fengxianVisible.getVisibility() == View.GONE) {
			fengxianVisible.setVisibility(View.VISIBLE);
			if(recomProjectMap != null && !recomProjectMap.isEmpty()){
				fengxianShowNoDetails.setText(typeChange.object2String(recomProjectMap.get("project_risk_measure")));
			}else{
				fengxianShowNoDetails.setText("");
				fengxianShowNoDetails.setVisibility(View.VISIBLE);
			}
			
		} else {
			fengxianVisible.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fengxianLayout:
			fengxianVisibility();
			break;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.detail_danbao_information, container, false);
		
		// init has to come before getData so the views are bound before the handler can use them.
		init();
		getData();
		return view;
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); 
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); 
	}
	
}
