/*
 * Shows the borrower section of a project's details. onCreateView inflates the layout, init binds
 * the views, and getData fetches the detail map for ProjectDetailsActivity.Project_ID on a worker
 * thread. The worker stores the map in recomProjectMap and signals recomProjectHandler, which
 * fills in the borrower name and, if the description panel is open, the description. Tapping the
 * intro row toggles that panel, which reads whatever map has arrived by then. Page start and end
 * go to MobclickAgent on resume and pause.
 */
package com.example.xiangmu;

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

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.TypeChange;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 项目详情->融资方
 */
public class RongZiFang extends Fragment implements OnClickListener {
	private View view;
	TextView tv_name;
	LinearLayout LL_name;
	private RelativeLayout introLayout;
	private RelativeLayout introVisible;
	private TextView introShowNoDetails;
	HttpUtils httpUtils;
	String IP;
	TypeChange typeChange;
	HashMap recomProjectMap;
	/**
	 * The name reported to MobclickAgent in onResume and onPause.
	 */
	private String mPageName = "RongZiFang";

	/**
	 * Like DanBaoInformation: a new fragment with no arguments; the project id is the static
	 * ProjectDetailsActivity.Project_ID.
	 */
	public static RongZiFang getInstance() {
		return new RongZiFang();
	}

	private void init() {
		// init must run before getData, which uses httpUtils and IP.
		httpUtils = new HttpUtils();
		IP = MyApplication.IPCONFIG;
		typeChange = new TypeChange();

		tv_name = (TextView) view.findViewById(R.id.rzf_tv_name);
		LL_name = (LinearLayout) view.findViewById(R.id.rzf_name_layout);
		introLayout = (RelativeLayout) view.findViewById(R.id.rzf_intro_layout);
		introLayout.setOnClickListener(this);
		introVisible = (RelativeLayout) view.findViewById(R.id.rzf_intro_visible);
		introShowNoDetails = (TextView) view.findViewById(R.id.rzf_tv_intro);
	}

	/**
	 * Loads the project details off the main thread; ProjectDetailsActivity also calls this on
	 * pull to refresh. A null result sends nothing.
	 */
	public void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List list = new ArrayList();
				// The id is read when the thread runs, so a refresh uses the current static value.
				list.add(new BasicNameValuePair("project_id", ProjectDetailsActivity.Project_ID));
				HashMap resultMap = httpUtils.getMapResultFromUrl(IP + "index.php/Api/getProjectDetail", list);
				// A null result, from a failed request or parse, leaves the earlier map and views
				// as they were.
				if (resultMap != null) {
					// The map is stored before the message is sent, so the handler reads the new
					// result.
					recomProjectMap = resultMap;
					Message msg = Message.obtain();
					msg.what = 1;
					recomProjectHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * The handler uses the looper of the thread that creates the fragment, so the view updates run
	 * there, not on the worker.
	 */
	Handler recomProjectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The borrower row shows only when borrower_name is present and not empty.
				if (recomProjectMap.get("borrower_name") != null && !"".equals(recomProjectMap.get("borrower_name"))) {
					LL_name.setVisibility(View.VISIBLE);
					tv_name.setText(typeChange.object2String(recomProjectMap.get("borrower_name")));
				}
				// While the panel is closed, the description is filled in by introVisibility when
				// it opens.
				if (introVisible.getVisibility() == View.VISIBLE) {
					introShowNoDetails.setText(typeChange.object2String(recomProjectMap.get("borrower_description")));
				}
			}
		}
	};

	/**
	 * Toggles the borrower description; before the data has arrived the text stays empty.
	 */
	private void introVisibility() {
		if (introVisible.getVisibility() == View.GONE) {
			introVisible.setVisibility(View.VISIBLE);
			// Before any data has arrived the map is null, so the panel opens with empty text.
			if (recomProjectMap != null && !recomProjectMap.isEmpty()) {
				introShowNoDetails.setText(typeChange.object2String(recomProjectMap.get("borrower_description")));
			} else {
				introShowNoDetails.setText("");
			}
		} else {
			introVisible.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rzf_intro_layout:
			introVisibility();
			break;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		view = inflater.inflate(R.layout.rongzifang_fragment, container, false);
		init();
		// Each time the view is created the data is fetched again.
		getData();
		return view;
	}

	public void onPause() {
		super.onPause();
		// onPageEnd pairs with onPageStart in onResume, so the time between them counts for this
		// page.
		MobclickAgent.onPageEnd(mPageName);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
}
