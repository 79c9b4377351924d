// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase): a
// view that refreshes when pulled, and the listener it calls.
package com.handmark.pulltorefresh.library;

public interface PullToRefreshBase {

	/** Called when the user pulled the view to refresh it. */
	interface OnRefreshListener {
		void onRefresh(PullToRefreshBase refreshView);
	}
}
