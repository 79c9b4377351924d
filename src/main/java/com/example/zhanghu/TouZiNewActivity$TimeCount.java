package com.example.zhanghu;

import android.os.CountDownTimer;

/**
 * Drives the code button's countdown text and keeps it unclickable until the timer finishes.
 */
public class TouZiNewActivity$TimeCount extends CountDownTimer {
    public TouZiNewActivity$TimeCount(TouZiNewActivity touzinewactivity, long s, long s1) {
        super(s, s1);
        activity = touzinewactivity;
    }
    public void onFinish() {
        activity.GetCode.setText("\u91CD\u65B0\u53D1\u9001");
        activity.GetCode.setClickable(true);
    }

    /**
     * Whole seconds remaining, truncated: 59400 ms shows 59.
     */
    public void onTick(long l) {
        activity.GetCode.setClickable(false);
        activity.GetCode.setVisibility(0);
        activity.GetCode.setText((new StringBuilder("(")).append(l / 1000L).append(")\u79D2\u540E\u91CD\u65B0\u53D1\u9001").toString());
    }
    private final TouZiNewActivity activity;
}
