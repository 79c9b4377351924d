/*
 * Tests the static popup-menu helper on a project details screen backed by the stub server.
 * showBelow keeps the popup and the chosen row index in static fields, which the test reads after
 * opening the menu and tapping a row. The intent started by the tap is then used to build a fresh
 * details screen, and the test waits for that screen's data.
 */
package com.example.xiangmu;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.common.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LenderServer;

/** MainTopRightMenu.showBelow: the popup under the anchor, its rows, and a tapped row. */
@RunWith(RobolectricTestRunner.class)
public class MainTopRightMenuTest {
	private LenderServer server;

	@Before
	public void setUp() {
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void showBelowShowsTheMenuAndARowOpensTheProjectOnScreenAtItsTab() {
		Intent in = new Intent(MyApplication.getInstance(), ProjectDetailsActivity.class).putExtra("Project_ID", "3");
		// Project 3 gives the share icon to anchor the popup, and known data for the relaunched
		// screen.
		Activity host = Robolectric.buildActivity(ProjectDetailsActivity.class, in).setup().get();
		MainTopRightMenu.showBelow(host, host.findViewById(R.id.img_pdshare));
		PopupWindow menu = MainTopRightMenu.menu;
		assertTrue(menu.isShowing());
		ListView list = (ListView) menu.getContentView();
		ListAdapter rows = list.getAdapter();
		// The padded spaces are part of the labels exactly as the adapter returns them.
		String[] names = { "首    页", "分    类", "购物车", "我    的" };
		assertEquals(names.length, rows.getCount());
		for (int i = 0; i < names.length; i++) {
			TextView text = (TextView) rows.getView(i, null, list).findViewById(R.id.droplist_text);
			assertEquals(names[i], text.getText().toString());
		}
		// Tapping row 2 must dismiss the popup, record 2 as the current tab, and start the project
		// screen with FLAG_ACTIVITY_CLEAR_TOP set.
		list.performItemClick(rows.getView(2, null, list), 2, 2);
		assertFalse(menu.isShowing());
		assertEquals(2, MainTopRightMenu.currentFragmentNO);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// The started intent is replayed to show that the new screen loads project 3 and lands on
		// the tab whose guarantor field gets filled.
		Activity project = Robolectric.buildActivity(ProjectDetailsActivity.class, next).setup().get();
		assertTrue(waitFor(() -> screen(project).startsWith("连锁门店扩张3号")
				&& "示例融资担保有限公司".equals(shownText(project, R.id.DanBaoInformation_tv_dbyj))));
	}
}
