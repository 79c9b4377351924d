package com.example.zhanghu;

import android.widget.TextView;

/**
 * Caches the row's text view so recycled rows skip findViewById.
 */
class TouZiNewActivity$ViewHolder {
	TextView hb_pic;

    TouZiNewActivity$ViewHolder(TouZiNewActivity touzinewactivity) {
        super();
        activity = touzinewactivity;
    }
    private final TouZiNewActivity activity;
}
