// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshScrollView):
// a ScrollView that calls its OnRefreshListener when pulled down at the top; its labels are
// taken and not drawn.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends ScrollView implements PullToRefreshBase {

	/** How far (px) the view must be pulled down for a refresh. */
	private final float threshold;
	private OnRefreshListener onRefreshListener;
	private float startY = -1;
	private float pulled;
	private boolean refreshing;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = 60 * getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/** Where the labels are set. */
	public PullToRefreshScrollView getLoadingLayoutProxy() {
		return this;
	}

	public void setPullLabel(CharSequence label) {
	}

	public void setReleaseLabel(CharSequence label) {
	}

	public void setRefreshingLabel(CharSequence label) {
	}

	/** Ends the refresh: allows the next pull. */
	public void d() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = getScrollY() == 0 ? ev.getY() : -1;
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (getScrollY() == 0 && !refreshing) {
				if (startY < 0) {
					startY = ev.getY();
				}
				pulled = Math.max(0, ev.getY() - startY);
				if (pulled > 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean pull = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold;
			pulled = 0;
			startY = -1;
			if (pull && !refreshing) {
				refreshing = true;
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
