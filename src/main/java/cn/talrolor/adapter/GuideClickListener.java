/*
 * Handles the tap on the last guide page by first marking the guide as seen and then opening the
 * main screen.
 */
package cn.talrolor.adapter;

import android.view.View;

class GuideClickListener implements View.OnClickListener
{
	final GuidePagerAdapter owner;

	GuideClickListener(GuidePagerAdapter guidepageradapter)
	{
		owner = guidepageradapter;
	}

	public void onClick(View v)
	{
		owner.setGuided();
		owner.startMain();
	}
}
