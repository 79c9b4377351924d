/*
 * Turns a list of HashMap rows into coupon rows, inflating item_coupon_canuse only for new views
 * and keeping their child views in a CouponViewHolder stored as the view's tag. Each row must hold
 * money, remark, pro_name, over_time, note and state. It also needs min_money when note is "5". A
 * missing key throws when toString() is called on it.
 */
package cn.talrolor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.main.R;

import java.util.HashMap;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
	Context context;
	List items;
	public CouponAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView index the list directly, since the list
		// view asks only for positions below getCount.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	/**
	 * setBackground needs API 16, and the lint check for that is suppressed here.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {
			holder = new CouponViewHolder(this);
			// Inflated with a null parent, so the layout params on the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_canuse, null);
			
			holder.layout=(LinearLayout)convertView.findViewById(R.id.ly_coupon);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_item_coupon_canuse_money);
			holder.remarkView=(TextView) convertView.findViewById(R.id.tv_item_coupon_canuse_remark);
			holder.proNameView=(TextView) convertView.findViewById(R.id.tv_item_coupon_canuse_proname);
			holder.noteView=(TextView) convertView.findViewById(R.id.tv_item_coupon_canuse_note);
			holder.overTimeView = (TextView) convertView.findViewById(R.id.tv_item_coupon_overtime);
			
			
			// The tag lets a recycled row skip every findViewById; the else branch relies on each
			// view having been tagged here.
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		// Each lookup casts the row to HashMap again, so a row of any other type fails at this
		// line.
		holder.moneyView.setText(((HashMap)items.get(position)).get("money").toString());
		holder.remarkView.setText(((HashMap)items.get(position)).get("remark").toString());
		holder.proNameView.setText(((HashMap)items.get(position)).get("pro_name").toString());
		holder.overTimeView.setText(((HashMap)items.get(position)).get("over_time").toString());
		// Only note "6" and "5" have a note text; any other value clears it, so a recycled row
		// shows no earlier item's terms.
		if(((HashMap)items.get(position)).get("note").toString().equals("6")){
			holder.noteView.setText("使用本红包时,输入金额后自动完成拆分;"
					+ "抵现金,享受产生收益,投资期满可提现");
		}else if(((HashMap)items.get(position)).get("note").toString().equals("5")){
			// For note "5" and min_money 100 this shows 满100元可使用.
			holder.noteView.setText("满"+((HashMap)items.get(position)).get("min_money").toString()+"元可使用");
		}else{
			holder.noteView.setText("");
		}
		// Only states "1" to "4" set a background, in turn red, orange, yellow and green.
		if(((HashMap)items.get(position)).get("state").toString().equals("1")){
			holder.layout.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg_red));
		}else if(((HashMap)items.get(position)).get("state").toString().equals("2")){
			holder.layout.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg_orange));
		}else if(((HashMap)items.get(position)).get("state").toString().equals("3")){
			holder.layout.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg_yellow));
		}else if(((HashMap)items.get(position)).get("state").toString().equals("4")){
			holder.layout.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg_green));
		}
		return convertView;
	}

}
