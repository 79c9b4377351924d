/*
 * Robolectric tests against a stub lender server, which setUp starts and tearDown stops around
 * each test. They cover the guide's page dots, the two-press Back exit of the main screen, and the
 * map that GetVersionDao returns.
 */
package com.example.main;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.example.common.ExitHelper;
import com.example.common.MyApplication;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.LenderServer;

/** The guide's dots, Back twice to leave the main screen, and GetVersionDao. */
@RunWith(RobolectricTestRunner.class)
public class GuideExitTest {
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
	public void guideDotsFollowThePages() {
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
		// Pages are visited out of order so that both forward and backward jumps are covered. On
		// each page, the dot at that index must be disabled and every other dot enabled; for
		// example, on page 2 dots 0, 1 and 3 are enabled.
		for (int page : new int[] { 0, 2, 3, 1 }) {
			pager.setCurrentItem(page);
			for (int i = 0; i < dots.getChildCount(); i++) {
				assertEquals("dot " + i + " on page " + page, i != page, dots.getChildAt(i).isEnabled());
			}
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheMainScreen() {
		((MyApplication) RuntimeEnvironment.getApplication()).setLogin(true);
		// Login is set and auto-update is switched off so that the main screen's own version check
		// stays out of the way of the Back presses.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("updateAuto", false).commit();
		// ExitHelper's flag is static and outlives earlier tests. Clearing it makes the first
		// press here the first of a pair.
		ExitHelper.setIsExit(false);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The flag set by the first press must clear by itself. After that, the next press only
		// warns again, and only the press right after it finishes the activity.
		assertTrue(waitFor(() -> !ExitHelper.getIsExit()));
		back(main);
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	/**
	 * Only a key-down is dispatched. The assertions above rely on that alone to drive the exit
	 * logic.
	 */
	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void getVersionDaoHandsOutAFreshEmptyMap() {
		GetVersionDao dao = new GetVersionDao();
		// The first map is filled after the call, so the next call is checked both for being a
		// different object and for not seeing those entries.
		Map first = dao.GetVersion();
		first.put("ver", "2");
		Map second = dao.GetVersion();
		assertTrue(second.isEmpty());
		assertNotSame(first, second);
	}
}
