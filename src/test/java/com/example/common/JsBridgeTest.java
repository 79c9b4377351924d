/*
 * Drives the bridge object that the app's web views register under the name AndroidToastForJs. It
 * is called from MainActivity's home WebView while logged out, from a Baozhang_detailActivity page
 * while logged in, and once from a separate looper thread. Each check drains the started-intent
 * queue, calls a bridge method and describes the resulting start as one string through started(),
 * so whole sequences compare as lists. A LenderServer runs behind the proxy properties for each
 * test and is stopped after it.
 */
package com.example.common;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.WebView;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.main.MainActivity;
import com.example.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LenderServer;

/** The page bridge AndroidToastForJs, called as the pages do, from the home tab and from a web page screen. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Expected description of the about page: its title and the full URL built from IPCONFIG.
     */
    private static final String ABOUT = "Baozhang_detailActivity titleString=关于示例金融 webViewUrl=" + MyApplication.IPCONFIG
            + "Public/mobile/page/about.html";
    /**
     * Login with index 0, the value toLogin passes; toRegister passes 1.
     */
    private static final String LOGIN = "NewLoginActivity index=0:Integer";
    /**
     * Arguments for toLocaion. LOGGED_IN and LOGGED_OUT list, at the same positions, what each one
     * should start. For example, "Charge" opens Zhye_czActivity with the stored balance only when
     * logged in, and "unknown" starts nothing either way.
     */
    private static final String[] PAGES = { "Pro_list", "Charge", "Register", "Main", "Login", "Users", "Share_code",
            "red_package", "about", "unknown" };
    private static final String[] LOGGED_IN = { "MainActivity js_select=1 top",
            "Zhye_czActivity money_available=20000.00 top", "MainActivity js_select=3 top", "MainActivity top",
            "MainActivity js_select=3 top", "MainActivity js_select=3 top", "Zh_erw_code", "MyRedPacketsActivity", ABOUT, "none" };
    private static final String[] LOGGED_OUT = { LOGIN, LOGIN, LOGIN, "MainActivity top",
            LOGIN, "MainActivity js_select=3 top", LOGIN + " to_type=Share_code", LOGIN + " to_type=red_package", ABOUT, "none" };

    /**
     * Left without its closing brace: callers append "}" for a share without an image, or an image
     * member and "}" for one with an image.
     */
    private static final String SHARE = "{\"title\":\"示例金融\",\"content\":\"来投资\",\"link\":\"L\"";

    private LenderServer server;
    private MyApplication app;

    @Before
    public void setUp() {
        server = startServer();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // the balance the account tab keeps for the recharge page
        app.getSharedPreferences("strMoney_available", 0).edit().putString("money_available", "20000.00").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fromHomeTabLoggedOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = main.findViewById(R.id.main_home_webview);
        // The home tab's web view has loaded the index page by the end of setup.
        assertEquals(MyApplication.IPCONFIG + "Public/mobile/page/index.html", shadowOf(web).getLastLoadedUrl());
        AndroidToastForJs js = bridge(main, web, false);

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        js.toShare(SHARE + "}");
        // assertSame on the latest dialog proves that no new dialog was built.
        assertSame("no image: nothing is offered", before, ShadowAlertDialog.getLatestAlertDialog());
        share(js).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertEquals("取消了分享", ShadowToast.getTextOfLatestToast());
        assertFalse(js.getIsok());
        // A cancelled share loads no script, so the page URL is still the index page.
        assertEquals(MyApplication.IPCONFIG + "Public/mobile/page/index.html", shadowOf(web).getLastLoadedUrl());
        pages(js, main, LOGGED_OUT);
        js.toFinish();
        // toFinish closes even the main screen, which pages() leaves open.
        assertTrue(main.isFinishing());
    }

    @Test
    public void fromWebPageLoggedIn() {
        app.setLogin(true);
        // This id is what the success script later hands to the page.
        app.setUserId("1001");
        Intent intent = new Intent(app, Baozhang_detailActivity.class).putExtra("titleString", "保障")
                .putExtra("webViewUrl", MyApplication.IPCONFIG + "Public/mobile/page/about.html");
        Activity page = Robolectric.buildActivity(Baozhang_detailActivity.class, intent).setup().get();
        assertTrue(screen(page).contains("保障"));
        WebView web = page.findViewById(R.id.baozhang_webview);
        AndroidToastForJs js = bridge(page, web, true);

        // Item 1 of the share dialog is the choice this test treats as a completed share.
        shadowOf(share(js)).clickOnItem(1);
        settle(100);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(js.getIsok());
        assertEquals("javascript:sharesuccess('1001')", shadowOf(web).getLastLoadedUrl());
        pages(js, page, LOGGED_IN);
    }

    @Test
    public void shareFromTheBridgeThreadTellsThePageOnTheMainThread() throws Exception {
        // the page gets a script boolean only from a primitive
        assertEquals(boolean.class, AndroidToastForJs.class.getMethod("isLogin").getReturnType());
        app.setUserId("1001");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Looper> loads = new ArrayList<Looper>();
        // The WebView subclass records the looper of each loadUrl call instead of loading, so the
        // test sees which thread told the page.
        AndroidToastForJs js = new AndroidToastForJs(page, new WebView(page) {
            @Override
            public void loadUrl(String url) {
                loads.add(Looper.myLooper());
            }
        });
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        // toShare runs on this thread, as a page call would on the WebView's bridge thread.
        new Handler(bridge.getLooper()).post(() -> js.toShare(SHARE + ",\"image\":\"I\"}"));
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(waitFor(() -> !loads.isEmpty()));
        // There is exactly one load, and it ran on the main looper, even though toShare was called
        // on the other thread.
        assertEquals(List.of(Looper.getMainLooper()), loads);
        bridge.quitSafely();
        bridge.join();
    }

    /** Every method but toFinish and the page values that close the screen. */
    private AndroidToastForJs bridge(Activity screen, WebView web, boolean in) {
        // getNextStartedActivity removes each intent it returns, so this loop empties the starts
        // made during setup, and started() afterwards sees only the call under test.
        while (nextStarted() != null) {
            // the hint a logged-out start shows
        }
        // The instance the screen registered on its WebView, not a new one.
        AndroidToastForJs js = (AndroidToastForJs) shadowOf(web).getJavascriptInterface("AndroidToastForJs");
        assertEquals(in, js.isLogin());
        js.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        List<String> seen = new ArrayList<String>();
        // Each call's start is recorded in order; toLocaion with null or an empty string opens
        // MainActivity, as toIndex does.
        for (Runnable call : new Runnable[] { js::toRegister, js::toLogin, js::toProjectList, js::toUserInfo, js::toIndex,
                () -> js.toLocaionpro("pro_detail", "5", "项目5"), () -> js.toLocaionpro("other", "5", "项目5"),
                () -> js.toLocaiontouzi("pro_touzi", "5", "项目5", "3", "100"), () -> js.toLocaiontouzi("other", "5", "项目5", "3", "100"),
                () -> js.toLocaion(null), () -> js.toLocaion("") }) {
            call.run();
            seen.add(started());
        }
        // Logged out, the project-detail and invest calls open login instead; any other type value
        // starts nothing.
        assertEquals(List.of("NewLoginActivity index=1:Integer", LOGIN, "MainActivity js_select=1 top", "MainActivity js_select=3 top",
                "MainActivity top", in ? "ProjectDetailsActivity Project_ID=5 project_name=项目5 top" : LOGIN, "none",
                in ? "TouZiNewActivity money_min=100 pid=5 project_name=项目5 project_times=3 top" : LOGIN, "none",
                "MainActivity top", "MainActivity top"), seen);
        assertFalse(screen.isFinishing());
        return js;
    }

    /** The page values that open their page, then close a web page screen; the main screen stays. */
    private static void pages(AndroidToastForJs js, Activity screen, String[] expected) {
        List<String> seen = new ArrayList<String>();
        for (String p : PAGES) {
            js.toLocaion(p);
            seen.add(started());
        }
        assertEquals(List.of(expected), seen);
        // Only a screen other than MainActivity is finishing after the page calls.
        assertEquals(!(screen instanceof MainActivity), screen.isFinishing());
    }

    private static AlertDialog share(AndroidToastForJs js) {
        js.toShare(SHARE + ",\"image\":\"I\"}");
        settle(100);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is the title from the share JSON.
        assertEquals("示例金融", shadowOf(offer).getTitle().toString());
        return offer;
    }

    /** The activity started last, its extras and whether it clears the top: "none" when nothing started. */
    private static String started() {
        Intent intent = nextStarted();
        if (intent == null) {
            return "none";
        }
        // Keeps only the simple class name. Extras follow, sorted by key so their order is stable,
        // and non-String values carry their type, as in index=0:Integer.
        StringBuilder s = new StringBuilder(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<String>(extras.keySet())) {
            Object value = extras.get(key);
            s.append(' ').append(key).append('=').append(value).append(value instanceof String ? "" : ":" + value.getClass().getSimpleName());
        }
        return s + ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 ? " top" : "");
    }
}
