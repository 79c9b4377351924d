/*
 * Pages through a fixed list of guide views in a ViewPager, adding each one on instantiate and
 * removing it on destroy. The page view itself is the key object, which isViewFromObject checks.
 * On the last page, the start image gets a GuideClickListener, which calls setGuided and then
 * startMain.
 */
package cn.talrolor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.main.MainActivity;
import com.example.main.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter
{
	private List pages;

	private Activity activity;

	public GuidePagerAdapter(List<View> list, Activity a)
	{
		pages = list;
		activity = a;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public int getCount()
	{
		if (pages != null)
		{
			return pages.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView((View) pages.get(position), 0);
		// 最后一页显示进入按钮
		if (position == pages.size() - 1)
		{
			ImageView mStartWeiboImageButton = (ImageView) container
					.findViewById(R.id.iv_start_weibo);
			mStartWeiboImageButton
					.setOnClickListener(new GuideClickListener(this));
		}

		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	final void startMain()
	{
		Intent intent = new Intent(activity,MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
	final void setGuided()
	{
		// Writes isFirstIn = false to the private first_pref file; commit() writes synchronously,
		// so the flag is stored before startMain finishes the activity.
		SharedPreferences settings = activity.getSharedPreferences("first_pref", activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}
}
