/*
 * Row view references kept in a row's tag by MyDeListViewAdapter.
 */
package com.example.xiangmu;

import android.widget.TextView;

class ViewHolder{
	TextView name ;
	TextView money ;
	TextView times;
	final TouZiRecord owner;
	ViewHolder(TouZiRecord touZiRecord){
		owner = touZiRecord;
	}
}
