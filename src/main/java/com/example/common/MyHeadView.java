package com.example.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar. The layout declares its children in this order: the back control (a
 * LinearLayout carrying the id the screen handles), the title TextView, and the "ok" TextView where the screen uses it.
 */
public class MyHeadView extends LinearLayout {

	private LinearLayout backLayout;
	private TextView tv_head_title;
	private TextView tv_head_ok;

	public MyHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backLayout = (LinearLayout) getChildAt(0);
		tv_head_title = (TextView) getChildAt(1);
		tv_head_ok = (TextView) getChildAt(2);
	}

	public void setTitle(String title) {
		tv_head_title.setText(title);
	}

	public LinearLayout getBackLayout() {
		return backLayout;
	}

	public TextView getTv_head_ok() {
		return tv_head_ok;
	}
}
