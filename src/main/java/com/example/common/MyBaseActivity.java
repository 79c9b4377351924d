package com.example.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the screens: builds the screen in initWidget() and is the click listener of its views,
 * handing every click to widgetClick(View).
 */
public abstract class MyBaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	/** Sets the content view and finds the screen's views. */
	public abstract void initWidget();

	/** Handles a click on a view whose listener is this activity. */
	public abstract void widgetClick(View v);
}
