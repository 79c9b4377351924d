/*
 * Shows a four-page swipeable intro in a ViewPager, with a row of indicator dots in which the
 * disabled dot marks the current page. initWidget sets the layout, then initViews builds the pages
 * and adapter, and only then initDots binds the dots, because the dot array is sized from the page
 * list. Each page selection moves the disabled state from the old dot to the new one.
 */
package com.example.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talrolor.adapter.GuidePagerAdapter;

import com.example.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 * guide page
 */

public class GuideActivity extends MyBaseActivity implements OnPageChangeListener{

	/**
	 * Filled with the four inflated pages in initViews; its size fixes the dot count and the valid
	 * page indexes.
	 */
	private List<View> views;
	//ViewPager
	private ViewPager guideViewPager;
	//pager adapter
	private GuidePagerAdapter vpAdapter;
	//四个点
	private ImageView[] dots;
	//当前选中位置
	private int currentIndex;
	private Context context;
	
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		// The dots are the first views.size() children of the ll layout, so that layout needs at
		// least four ImageView children.
		dots = new ImageView[views.size()];
		for(int i=0;i<views.size();i++){
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}
		currentIndex = 0;
		// Page 0 starts selected, so its dot alone is disabled.
		dots[currentIndex].setEnabled(false);
	}
	
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.guide1, null));
		views.add(inflater.inflate(R.layout.guide2, null));
		views.add(inflater.inflate(R.layout.guide3, null));
		views.add(inflater.inflate(R.layout.guide4, null));
		vpAdapter = new GuidePagerAdapter(views,this);
		guideViewPager = (ViewPager) findViewById(R.id.vp);
		guideViewPager.setAdapter(vpAdapter);
		guideViewPager.setOnPageChangeListener(this);
	}
	
	private void setCurrentDot(int index) {
		// Out-of-range or unchanged indexes are ignored; e.g. going from page 0 to page 2 disables
		// dot 2, re-enables dot 0 and sets currentIndex to 2.
		if(index<0 || index>views.size()-1 || currentIndex==index){	
			return;
		}
		dots[index].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = index;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentDot(position);
	}

	@Override
	public void initWidget() {
		setContentView(R.layout.guide_main);
		context = this;
		initViews();
		initDots();
	}

	@Override
	public void widgetClick(View v) {
		
	}

}
