// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshScrollView):
// a ScrollView that calls its OnRefreshListener when pulled down at the top, drawing the pull,
// release and refreshing labels at its top meanwhile.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends ScrollView implements PullToRefreshBase {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** How far (px) the view must be pulled down for a refresh. */
	private final float threshold;
	private OnRefreshListener onRefreshListener;
	private CharSequence pullLabel = "";
	private CharSequence releaseLabel = "";
	private CharSequence refreshingLabel = "";
	private float startY = -1;
	private float pulled;
	private boolean refreshing;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		threshold = 60 * density;
		paint.setColor(Color.GRAY);
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/** Where the labels are set. */
	public PullToRefreshScrollView getLoadingLayoutProxy() {
		return this;
	}

	public void setPullLabel(CharSequence label) {
		pullLabel = label;
	}

	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}

	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
	}

	/** Ends the refresh: hides the refreshing label and allows the next pull. */
	public void d() {
		refreshing = false;
		invalidate();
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
					invalidate();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean pull = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold;
			pulled = 0;
			startY = -1;
			invalidate();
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

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		CharSequence label = null;
		if (refreshing) {
			label = refreshingLabel;
		} else if (pulled > 0) {
			label = pulled >= threshold ? releaseLabel : pullLabel;
		}
		if (label != null && label.length() > 0) {
			canvas.drawText(label.toString(), getWidth() / 2f, getScrollY() + paint.getTextSize() * 1.5f, paint);
		}
	}
}
