/*
 * Caches the six child views of one coupon row, so CouponAdapter.getView fills them without
 * repeated lookups; owner records the adapter that created it.
 */
package cn.talrolor.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder {
	final CouponAdapter owner;
	LinearLayout layout;
	TextView moneyView;
	TextView remarkView;
	TextView proNameView;
	TextView noteView;
	TextView overTimeView;

	CouponViewHolder(CouponAdapter couponAdapter) {
		owner = couponAdapter;
	}
}
