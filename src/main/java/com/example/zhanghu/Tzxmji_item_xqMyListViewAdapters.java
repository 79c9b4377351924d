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
 * 收益listView的Adapter
 * @ClassName: MyListViewAdapters
 */
class Tzxmji_item_xqMyListViewAdapters extends BaseAdapter{
    // 引用由他激活的Activity
    final Tzxmji_item_xq activity;
    // 收益明细数据
    List list  = new ArrayList();

    Tzxmji_item_xqMyListViewAdapters(Tzxmji_item_xq activity, List list) {
            this.activity = activity;
            this.list = list;
    }

    public int getCount() {
            // A null list, such as a missing "detail" entry, shows zero rows.
            return (list!=null) ? list.size() : 0;
    }

    public Object getItem(int position) {
            return list.get(position);
    }

    public long getItemId(int position) {
            return position;
    }
    /**
     * A recycled row reuses the holder stored in its tag, so findViewById runs only when a row is
     * first inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	Tzxmji_item_xqViewHolder holder = null;
        // 获得对应的ViewHolder
        if(convertView==null){
                holder = new Tzxmji_item_xqViewHolder(activity);
                // Uses the activity's context field, which initWidget() sets before any adapter is
                // created.
                LayoutInflater inflater = LayoutInflater.from(activity.context);
                convertView = inflater.inflate(R.layout.aactivity_tz_xmchengjiao_xq_lvitem, null);
                holder.hb_pic=(TextView)convertView.findViewById(R.id.bank_imageView);
                holder.hb_type=(TextView)convertView.findViewById(R.id.bank_name);
                convertView.setTag(holder);
        }else {
                holder = (Tzxmji_item_xqViewHolder)convertView.getTag();
        }
        // Each item must be a HashMap; "time" and "money" are shown as text.
        holder.hb_pic.setText( activity.typeChange.object2String(((HashMap)list.get(position)).get("time")));
        holder.hb_type.setText( activity.typeChange.object2String(((HashMap)list.get(position)).get("money")));
        return convertView;
    }
}
