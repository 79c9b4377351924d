/*
 * Shows two account screens as swipeable pages. Each page is the decor view of a child activity,
 * NewZhanghuPhone or NOWowodaiZhanghu, started through a LocalActivityManager. Two radio buttons
 * move the pager, and selecting a page checks the matching button and swaps the bottom highlight
 * drawables. onCreate must create the manager and read the Intent extras before the child
 * activities are started. The activity's lifecycle events are forwarded to the manager so the
 * children follow it.
 */
package com.example.main;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Zhanghu_New_ThirdLogin extends TabActivity implements
		OnClickListener {
	private ViewPager pager = null;
	Context context = null;
	LocalActivityManager manager = null;
	TabHost tabHost = null;
	private boolean isQuitSuccess = false;

	/**
	 * Child decor views in page order; index 0 is the NewZhanghuPhone screen and index 1 the
	 * NOWowodaiZhanghu screen.
	 */
	List listViews;
	public SharedPreferences mPreferences;
	public View title;
	/**
	 * 用户id
	 */
	String strUserId;
	private ImageView img_head_back;
	private TextView tv_head_title;
final int RESULT_CODE = 101;
final int REQUEST_CODE = 1;

	/**
	 * Starts the child activity under the given id, or reuses the one already running under it,
	 * and returns its window's root view for use as a page.
	 */
	private View getView(String id, Intent intent) {
		Log.d("EyeAndroid", "getView() called! id = " + id);
		return manager.startActivity(id, intent).getDecorView();
	}

	RadioButton radioBtn1, radioBtn2;
	Drawable bDrawable1, bDrawable2;
	String to_type;

	private void initPage() {
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new MyPageAdapter(listViews));
		pager.setCurrentItem(0);// 当前显示
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {

				// Page 0 gives button 1 the pressed drawable and button 2 the normal one; page 1
				// swaps them, with each drawable as the button's bottom compound drawable.
				switch (position) {
				case 0:
					radioBtn1.setChecked(true);
					radioBtn1.setCompoundDrawables(null, null, null,
							bDrawable1);
					radioBtn2.setCompoundDrawables(null, null, null,
							bDrawable2);
					break;
				case 1:
					radioBtn2.setChecked(true);
					radioBtn1.setCompoundDrawables(null, null, null,
							bDrawable2);
					radioBtn2.setCompoundDrawables(null, null, null,
							bDrawable1);
					break;
				}
			}
		});

	}

	private void initTabHost() {
		tabHost = getTabHost();
		// Passing the manager lets tabs take Intents as content.
		tabHost.setup(manager);
		context = this;

		Intent intent1 = new Intent(context, NewZhanghuPhone.class);
		intent1.putExtra("strUserId", strUserId);
		// The order of these adds sets the page index that onPageSelected and the radio buttons
		// rely on.
		listViews.add(getView("NewZhanghuPhone", intent1));

		Intent intent2 = new Intent(context, NOWowodaiZhanghu.class);
		intent2.putExtra("isQuitSuccess", isQuitSuccess);
		intent2.putExtra("to_type", to_type);
		intent2.putExtra("strUserId", strUserId);
		listViews.add(getView("NOWowodaiZhanghu", intent2));

		tabHost.addTab(tabHost.newTabSpec("A").setIndicator("A")
				.setContent(intent1));
		tabHost.addTab(tabHost.newTabSpec("B").setIndicator("B")
				.setContent(intent2));

	}

	private void initView() {

		if (getIntent() != null) {
			isQuitSuccess = getIntent().getBooleanExtra("isQuitSuccess", false);
			to_type = getIntent().getStringExtra("to_type");
		}
		// The user id is read outside the null check above and is passed to both child activities.
		strUserId = getIntent().getStringExtra("userId");
		img_head_back = (ImageView) findViewById(R.id.img_head_back);
		img_head_back.setVisibility(View.GONE);
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setText("账户");

		radioBtn1 = (RadioButton) findViewById(R.id.radio_btn_1);
		radioBtn2 = (RadioButton) findViewById(R.id.radio_btn_2);
		radioBtn1.setOnClickListener(this);
		radioBtn2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.radio_btn_1:
			// Changing the page also fires onPageSelected, which updates the radio buttons and
			// drawables.
			pager.setCurrentItem(0);
			break;
		case R.id.radio_btn_2:
			pager.setCurrentItem(1);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhanghu_new_third_layout);
		// The second argument turns on single mode, in which the manager keeps at most one child
		// activity resumed at a time.
		manager = new LocalActivityManager(this, true);
		// Must run before any child activity is started in initTabHost, so the manager can restore
		// child state from the saved bundle.
		manager.dispatchCreate(savedInstanceState);
		listViews = new ArrayList<View>();
		initView();
		initTabHost();
		initPage();
		// Bounds are set because setCompoundDrawables draws with the bounds as given, and a
		// drawable with empty bounds shows nothing; they are first read only when a page is
		// selected.
		bDrawable1 = getResources().getDrawable(
				R.drawable.bg_bottombar_red_pressed);
		bDrawable2 = getResources()
				.getDrawable(R.drawable.bg_bottombar_normal);
		bDrawable1.setBounds(0, 0, bDrawable1.getMinimumWidth(),
				bDrawable1.getMinimumHeight());
		bDrawable2.setBounds(0, 0, bDrawable2.getMinimumWidth(),
				bDrawable2.getMinimumHeight());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The resume, pause and destroy overrides forward each event to the manager so the child
		// activities follow this activity's lifecycle.
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}

	/**
	 * Serves the prebuilt child views; no views are created here, only added to and removed from
	 * the pager.
	 */
	class MyPageAdapter extends PagerAdapter {
		private List list;
		MyPageAdapter(List list) {
			super();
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
		/**
		 * The view itself is returned as the page key, which is why isViewFromObject can compare
		 * by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView((View) list.get(position));
			return list.get(position);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		/**
		 * Returns null, so the adapter keeps no state of its own across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
	}
}
