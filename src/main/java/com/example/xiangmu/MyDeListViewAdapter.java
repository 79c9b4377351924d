/*
 * Binds a list of maps to tou_zi_info rows, putting each map's "user_name", "money" and
 * "create_time" values through the owner's typeChange into three text views. A ViewHolder kept in
 * each row's tag lets recycled rows skip the findViewById lookups. Every list element must be a
 * HashMap for the casts to succeed, and the owner's context must be set before rows are inflated.
 */
package com.example.xiangmu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MyDeListViewAdapter extends BaseAdapter{

	/**
	 * The constructor replaces this initial list with the one passed in, so a null argument makes
	 * getCount fail.
	 */
	List list =  new ArrayList();
	final TouZiRecord owner;
	
	MyDeListViewAdapter(TouZiRecord touZiRecord,List list){
		owner = touZiRecord;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they shift if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A null convertView means a fresh row: inflate it, look up its views once and store the
		// holder in the tag; a recycled row just reads the holder back.
		if(convertView == null){
			holder = new ViewHolder(owner);
			convertView = LayoutInflater.from(owner.context).inflate(R.layout.tou_zi_info,null);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.money = (TextView)convertView.findViewById(R.id.tv_money);
			holder.times = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.name.setText(owner.typeChange.object2String(((HashMap)list.get(position)).get("user_name")));
		holder.money.setText(owner.typeChange.object2String(((HashMap)list.get(position)).get("money")));
		holder.times.setText(owner.typeChange.object2String(((HashMap)list.get(position)).get("create_time")));
		return convertView;
	}

}
