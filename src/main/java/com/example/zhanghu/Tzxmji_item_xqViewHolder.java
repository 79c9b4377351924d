package com.example.zhanghu;

import android.widget.TextView;

/**
 * Holds a row's two text views so recycled rows skip lookups.
 */
class Tzxmji_item_xqViewHolder{
	TextView hb_pic,hb_type;
	
	final Tzxmji_item_xq activity;
	Tzxmji_item_xqViewHolder(Tzxmji_item_xq activity){
		this.activity = activity;
	}
	
}
