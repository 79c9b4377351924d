package com.example.xiangmu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainTopRightMenu.showBelow: the popup under the anchor, its rows, and a tapped row. */
@RunWith(RobolectricTestRunner.class)
public class MainTopRightMenuTest {

	@Test
	public void showBelowShowsTheMenuAndARowOpensTheProjectScreen() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView anchor = new TextView(host);
		host.setContentView(anchor);
		MainTopRightMenu.showBelow(host, anchor);
		assertTrue(MainTopRightMenu.menu.isShowing());
		ListView list = (ListView) MainTopRightMenu.menu.getContentView();
		ListAdapter rows = list.getAdapter();
		String[] names = { "首    页", "分    类", "购物车", "我    的" };
		assertEquals(names.length, rows.getCount());
		for (int i = 0; i < names.length; i++) {
			TextView text = (TextView) rows.getView(i, null, list).findViewById(R.id.droplist_text);
			assertEquals(names[i], text.getText().toString());
		}
		list.performItemClick(rows.getView(2, null, list), 2, 2);
		assertFalse(MainTopRightMenu.menu.isShowing());
		assertEquals(2, MainTopRightMenu.currentFragmentNO);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(ProjectDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
