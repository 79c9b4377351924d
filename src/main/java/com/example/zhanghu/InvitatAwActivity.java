/*
 * Hosts two embedded activities, the share screen and AwardActivity, as two swipeable pages. A
 * LocalActivityManager starts each one, and the root view of its window becomes a page in the
 * ViewPager. A radio group mirrors the current page: tapping a radio button moves the pager, and a
 * page change checks the matching button and swaps the group's background. The pager is a static
 * field, so an embedded activity can switch pages, as AwardActivity does when it jumps to page 0.
 * The host forwards its pause, resume and destroy events to the manager so the embedded activities
 * follow the host's lifecycle.
 */
package com.example.zhanghu;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.example.common.MyHeadView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InvitatAwActivity extends TabActivity implements View.OnClickListener {
	LocalActivityManager manager = null;
	private TabHost tabHost = null;
	/**
	 * Holds the pager of the most recently created instance, because initPage assigns it on each
	 * onCreate.
	 */
	public static ViewPager pager = null;
	Context context = null;
	private MyHeadView myHeadView;
	RadioButton radioBtn1,radioBtn2;
	RadioGroup radioGroup;
	private ImageView img;
	private final String mPageName = "InvitatAwActivity";
	@Override
	public void onPause() {
		super.onPause();
		// The embedded activities are not paused by the system on their own, so the host passes
		// its pause on; isFinishing tells them whether they are going away for good.
		manager.dispatchPause(isFinishing());
		MobclickAgent.onPageEnd( mPageName );
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		manager.dispatchResume();
		MobclickAgent.onPageStart( mPageName );
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitat_award);
		MobclickAgent.setDebugMode( true );
		MobclickAgent.openActivityDurationTrack(false);

		// The order here matters. The manager has to exist and receive dispatchCreate before
		// initTabHost starts activities through it. listViews must exist before initTabHost fills
		// it, and initPage must come after it so the adapter sees both pages.
		manager = new LocalActivityManager(this, true);  
        manager.dispatchCreate(savedInstanceState);  
        listViews = new ArrayList<View>();
		initTabHost();
		initPage();
		init();
	}

	private void init() {
		myHeadView = (MyHeadView) findViewById(R.id.myHeadView);
		myHeadView.setTitle("邀请奖励");
		radioBtn1 =(RadioButton) findViewById(R.id.radioBtn1);
		radioBtn2=(RadioButton) findViewById(R.id.radioBtn2);
		radioBtn1.setOnClickListener(this);
		radioBtn2.setOnClickListener(this);
		radioGroup =(RadioGroup) findViewById(R.id.radioGroup);
		img = (ImageView) findViewById(R.id.img_head_back);
		img.setOnClickListener(this);
	}

	List listViews;
	private void initPage() {
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MyPageAdapter(this, listViews));

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					radioBtn1.setChecked(true);
					radioGroup.setBackgroundResource(R.drawable.rigth);
					break;
				case 1:
					radioBtn2.setChecked(true);
					radioGroup.setBackgroundResource(R.drawable.lefts);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}
	private void initTabHost() {
		// setup(manager) lets the tab host start intent-based tab content through the same
		// manager. The pages are added in order, share then award, which fixes their positions as
		// 0 and 1.
		tabHost = getTabHost();
		tabHost.getTabWidget();
		tabHost.setup(manager);
		context = this;
		
		final TabHost.TabSpec tab1 = tabHost.newTabSpec("A");
		final TabHost.TabSpec tab2 = tabHost.newTabSpec("B");

		 Intent intent = new Intent(context, ShareActivity.class);
		 listViews.add(getView("ShareActivity", intent));
		 Intent intent2 = new Intent(context, AwardActivity.class);
		 listViews.add(getView("AwardActivity", intent2));

		tab1.setIndicator("A").setContent(intent);
		tab2.setIndicator("B").setContent(intent2);

		tabHost.addTab(tab1);
		tabHost.addTab(tab2);
	}
	private View getView(String id, Intent intent) {
		
		Log.d("EyeAndroid", "getView() called! id = " + id);
		
		// The id names the embedded activity inside the manager. The decor view is the root of
		// that activity's window, and it becomes the page shown in the pager.
		return manager.startActivity(id, intent).getDecorView();
		
	}
	
	
	/**
	 * The pages are built up front and kept in the list; this adapter only attaches and detaches
	 * them.
	 */
	static class MyPageAdapter extends PagerAdapter {

		private List list;
		final 	InvitatAwActivity activity;
		MyPageAdapter(InvitatAwActivity activity, List list) {
			this.activity = activity;
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) list.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView((View) list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radioBtn1:
			// Moving the pager also fires onPageSelected, which re-checks the same button and sets
			// the background.
			pager.setCurrentItem(0);
			break;
		case R.id.radioBtn2:
			pager.setCurrentItem(1);
			break;
		case R.id.img_head_back:
			finish();
			break;
		default:
			break;
		}
		
	}

}
