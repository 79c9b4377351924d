package com.example.zhanghu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists coupon rows from maps with keys money, note, min_money and remark. A null list counts as
 * empty.
 */
class TouZiNewActivity$MyListViewAdapter extends BaseAdapter {
    List list = new ArrayList();
    TouZiNewActivity$MyListViewAdapter(TouZiNewActivity touzinewactivity, List list) {
        super();
        
        activity = touzinewactivity;
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        TouZiNewActivity$ViewHolder aviewholder;
        if(view == null) {
            aviewholder = new TouZiNewActivity$ViewHolder(activity);
            view = LayoutInflater.from(activity.context).inflate(R.layout.shop_items, null);
            aviewholder.hb_pic = (TextView)view.findViewById(R.id.shop_textView);
            view.setTag(aviewholder);
        } else {
        	aviewholder = (TouZiNewActivity$ViewHolder)view.getTag();
        }
        // Writes money and strMoney into the activity fields as a side effect. strMoney is a bare
        // "元" when note is neither 5 nor 6.
        activity.money = activity.typeChange.object2String(((HashMap)list.get(i)).get("money"));
        System.out.println("kkkkkkkkkkkkkkkkkkkkk" + activity.money);
        // Note 5 rows show the minimum amount, and note 6 rows show the remark. A non-numeric note
        // throws.
        activity.strMoney = "元";
        if(Integer.valueOf(activity.typeChange.object2String(((HashMap)list.get(i)).get("note"))).intValue() == 5) {
            
            activity.strMoney=("元        |      满" + ((HashMap)list.get(i)).get("min_money") + "可用");
        } 
        if (Integer.valueOf(activity.typeChange.object2String(((HashMap) list.get(i)).get("note"))).intValue() == 6) {
			activity.strMoney=("元        |       " + ((HashMap) list.get(i)).get("remark"));
		}
        
        aviewholder.hb_pic.setText(activity.money + activity.strMoney);
        return view;
    }
    private final TouZiNewActivity activity;

}
