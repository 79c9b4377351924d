/*
 * Shows a project's details in a fragment: on view creation it finds its views, makes three header
 * layouts toggle their sections, and starts a background fetch by
 * ProjectDetailsActivity.Project_ID. The worker thread stores the result map in recomProjectMap
 * and posts message 1, and the Handler then fills two text views on the main thread. The three
 * toggle methods read the same recomProjectMap when a section opens. Page start and end are
 * reported to MobclickAgent on resume and pause under mPageName.
 */
package com.example.xiangmu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ProjectInformation extends Fragment implements View.OnClickListener{
	private View view;
	private  Context context;
	TextView tv_dbjg,tv_syfs;
	private RelativeLayout projectDescriptionLayout,tv_xmms, ziJinYongtuLayout,tv_zjyt, huankuanlaiyuanLayout,tv_hkly;
	private TextView projectShowNoDetails,ZijinShowNoDetails,laiyuanShowNoDetails;
	HashMap recomProjectMap;
	TypeChange typeChange;
	String IP;
	private MyApplication myApplication;
	private ImageDownLoader imageDownLoader;
	HttpUtils httpUtils;
	private FileUtils fileUtils;
	public static ProjectInformation getInstance(){
		return new ProjectInformation();
	}
	
	/**
	 * Toggles the section between GONE and VISIBLE; on opening, its text comes from
	 * "project_refund_desc", or is blanked and shown when the map is null or empty.
	 */
	private void tv_hklyVisibility(){
		if(tv_hkly.getVisibility()==View.GONE){
			tv_hkly.setVisibility(View.VISIBLE);
			// The text is read only when the section opens, so a section opened before the fetch
			// ends stays blank until it is closed and opened again.
			if(recomProjectMap==null||recomProjectMap.isEmpty()){
				laiyuanShowNoDetails.setText("");
				laiyuanShowNoDetails.setVisibility(View.VISIBLE);
			}else {
				laiyuanShowNoDetails.setText(typeChange.object2String(recomProjectMap.get("project_refund_desc")));
			}
		}else {
			tv_hkly.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same toggle as above for the projectDescription section, reading "project_description".
	 */
	private void tv_xmmsVisibility(){
		if(tv_xmms.getVisibility()==View.GONE){
			tv_xmms.setVisibility(View.VISIBLE);
			if(recomProjectMap==null||recomProjectMap.isEmpty()){
				projectShowNoDetails.setText("");
				projectShowNoDetails.setVisibility(View.VISIBLE);
			}else {
				projectShowNoDetails.setText(typeChange.object2String(recomProjectMap.get("project_description")));
			}
		}else {
			tv_xmms.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same toggle for the ziJinYongTu section, reading "project_money_introduction".
	 */
	private void tv_zjytVisibility(){
		if(tv_zjyt.getVisibility()==View.GONE){
			tv_zjyt.setVisibility(View.VISIBLE);
			if(recomProjectMap==null||recomProjectMap.isEmpty()){
				ZijinShowNoDetails.setText("");
				ZijinShowNoDetails.setVisibility(View.VISIBLE);
			}else {
				ZijinShowNoDetails.setText(typeChange.object2String(recomProjectMap.get("project_money_introduction")));
			}
		}else {
			tv_zjyt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
	 * handleMessage runs there, where the views may be touched.
	 */
	Handler recomProjectHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Message 1 is posted only after a non-null map has been stored, so recomProjectMap is
			// set when this runs.
			if(msg.what == 1){
				tv_dbjg.setText(typeChange.object2String(recomProjectMap.get("guarantee_name")));
				tv_syfs.setText(typeChange.object2String(recomProjectMap.get("type_return")));
			}
		};
	};
	
	public void getData(){
		new Thread(new Runnable(){
			HashMap resultMap = new HashMap();
			// The URL is built when the Runnable is created, on the calling thread, so IP must be
			// set before getData is called.
			String url  = IP+ "index.php/Api/getProjectDetail";
			@Override
			public void run() {
				List params = new  ArrayList();
				params.add(new BasicNameValuePair("project_id", ProjectDetailsActivity.Project_ID));
				resultMap = httpUtils.getMapResultFromUrl(url, params);
				// A null result posts nothing, leaving the two text views and recomProjectMap as
				// they were.
				if(resultMap!=null){
					// The map is written here on the worker thread and then read on the main
					// thread by the handler and the toggle methods.
					recomProjectMap = resultMap;
					Message msg = Message.obtain();
					msg.what = 1;
					recomProjectHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * Must run after the view is inflated, since every lookup goes through view.
	 */
	public void init(){
		tv_dbjg = (TextView)view.findViewById(R.id.tv_danbaojigou);
		tv_syfs = (TextView)view.findViewById(R.id.tv_hkfs);
		projectDescriptionLayout = (RelativeLayout)view.findViewById(R.id.projectDescriptionLayout);
		projectDescriptionLayout.setOnClickListener(this);
		tv_xmms = (RelativeLayout)view.findViewById(R.id.projectDescriptionShowLayout);
		projectShowNoDetails = (TextView)view.findViewById(R.id.projectDescriptionShowNoDetails);
		ziJinYongtuLayout = (RelativeLayout)view.findViewById(R.id.ziJinYongTuLayout);
		ziJinYongtuLayout.setOnClickListener(this);
		tv_zjyt = (RelativeLayout)view.findViewById(R.id.ziJinYongTuShowLayout);
		ZijinShowNoDetails = (TextView)view.findViewById(R.id.ziJinYongTuShowNoDetails);
		huankuanlaiyuanLayout = (RelativeLayout)view.findViewById(R.id.huanKuanLaiYuanLayout);
		huankuanlaiyuanLayout.setOnClickListener(this);
		tv_hkly = (RelativeLayout)view.findViewById(R.id.huanKuanLaiYuanShowLayout);
		laiyuanShowNoDetails = (TextView)view.findViewById(R.id.huanKuanLaiYuanNoDetails);
	}
	
	@Override
	public void onClick(View v) {
		// Each of the three header layouts given this listener in init opens or closes its own
		// section.
		switch (v.getId()) {
		case R.id.projectDescriptionLayout:
			tv_xmmsVisibility();
			break;
		case R.id.ziJinYongTuLayout:
			tv_zjytVisibility();
			break;
		case R.id.huanKuanLaiYuanLayout:
			tv_hklyVisibility();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.activity_project_detail_foot, container,false);
		// Context comes from ProjectDetailsActivity's static field, not from getActivity.
		context = ProjectDetailsActivity.context;
		httpUtils = new HttpUtils();
		myApplication=(MyApplication) getActivity().getApplication();
		IP=MyApplication.IPCONFIG;
		typeChange = new TypeChange();
		imageDownLoader = new ImageDownLoader(context);
		fileUtils = new FileUtils(context);
		// init runs before getData so the text views the handler fills already exist when the
		// fetch result arrives.
		init();
		getData();
		return view;
	}

	private String mPageName = "ProjectInformation";
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
	
}
