package com.example.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义的listview长度使之显示所有内容的方法，重写onMeasure方法
 */
public class MyListViewForScrollView extends ListView
{
	
	public MyListViewForScrollView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyListViewForScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyListViewForScrollView(Context context)
	{
		super(context);
	}

	/**
	 * 设置不滚动，用作解决在scrollview中listview只显示一行的问题
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Measure with AT_MOST and a size larger than any screen
		// (Integer.MAX_VALUE >> 2 = 536870911), so every row is measured and none scroll.
		int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
	}


}
