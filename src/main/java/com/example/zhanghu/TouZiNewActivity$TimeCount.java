package com.example.zhanghu;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Drives the code button's countdown text and keeps it unclickable until the timer finishes.
 */
public class TouZiNewActivity$TimeCount extends CountDownTimer {
    public TouZiNewActivity$TimeCount(TouZiNewActivity touzinewactivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = touzinewactivity;
    }
    public void onFinish() {
        activity.GetCode.setText("\u91CD\u65B0\u53D1\u9001");
        activity.GetCode.setClickable(true);
    }

    /**
     * Whole seconds remaining, truncated: 59400 ms shows 59.
     */
    public void onTick(long millisUntilFinished) {
        activity.GetCode.setClickable(false);
        activity.GetCode.setVisibility(View.VISIBLE);
        activity.GetCode.setText("(" + millisUntilFinished / 1000L + ")\u79D2\u540E\u91CD\u65B0\u53D1\u9001");
    }
    private final TouZiNewActivity activity;
}
