/*
 * Robolectric tests of app start-up and main-screen navigation against a stub server started and
 * stopped around each test. splash builds Init, moves the clock past its delay and opens whatever
 * activity it launched. On a first run that is the guide, and once the guide has been passed, the
 * main screen. Tabs are switched by delivering new intents with a js_select extra to the running
 * main screen.
 */
package com.example.main;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.LenderServer;

/** Start and navigation: the splash, the guide on a first run, the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private LenderServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the splash screen and advances 3000 ms so that its delayed launch fires. Which
     * activity comes back depends on whether the guide was finished earlier in the same test.
     */
    private Activity splash() {
        Robolectric.buildActivity(Init.class).setup();
        passTime(3000);
        return openNext();
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastButtonOpensTheMainScreen() {
        Activity guide = splash();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp);
        // Page 3 is the guide's last page. The start button is clicked only after the pager has
        // settled there.
        pager.setCurrentItem(3);
        settle(100);
        guide.findViewById(R.id.iv_start_weibo).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(openNext() instanceof MainActivity);
        // A second splash in the same test skips the guide, so finishing it is remembered across
        // launches.
        assertTrue(splash() instanceof MainActivity);
    }

    @Test
    public void jsSelectPicksTheTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Without a login, the main screen first starts HintActivity, and the home web view is the
        // tab shown at first.
        assertEquals(HintActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_webview).getVisibility());
        // js_select 1 switches to the project tab: the list loads from the server and the home web
        // view is hidden.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("js_select", "1"));
        assertTrue(waitFor(() -> screen(main).contains("文旅项目运营15号")));
        assertEquals(View.GONE, main.findViewById(R.id.main_home_webview).getVisibility());
        // The account tab needs a login: the login screen opens and the projects stay.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("js_select", "3"));
        assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen(main).contains("文旅项目运营15号"));
    }
}
