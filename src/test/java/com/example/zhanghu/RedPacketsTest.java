/*
 * Tests the red-packet screens for logged-in users against a local stub server. The main screen
 * shows totals and counts, a month calendar whose current day opens that day's list, and three
 * tabs that swap the calendar for a list. The day screen lists the day's packets and opens the
 * activation screen, whose code check and messages are driven through the server. One test routes
 * a request through a gating HTTP server set as the proxy, to make an earlier tab's answer arrive
 * after a later tab's. logIn is static and is reused by InvitationsTest.
 */
package com.example.zhanghu;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.LenderServer;

/** My red packets: statistics, calendar, lists; the red packets of a day and activation by code. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest {

    private LenderServer server;
    /**
     * Computed when the test instance is created; todayExtra and the calendar checks both use it.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    @Before
    public void setUp() {
        server = startServer();
        logIn("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void statisticsCalendarAndLists() throws Exception {
        MyRedPacketsActivity a = Robolectric.buildActivity(MyRedPacketsActivity.class).setup().get();
        // Totals, tab counts, today's date and "x2" for the seeded user, read as the screen's
        // texts joined with " | ".
        assertTrue(waitFor(() -> screen(a).contains("150.00元 | 20.00元 | 0.00元 | 全部红包（3） | 可用红包（2） | 已使用（1） | "
                + new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + " | x2")));

        LinearLayout calendar = a.findViewById(R.id.showDate);
        // On the first day of the month there is no past day to check.
        if (today > 1) {
            TextView past = day(calendar, today - 1);
            // Past days are grey and cannot be clicked.
            assertEquals(0xff999999, past.getCurrentTextColor());
            assertFalse(past.hasOnClickListeners());
        }
        TextView now = day(calendar, today);
        assertEquals(R.drawable.dian, shadowOf(now.getBackground()).getCreatedFromResId());
        assertEquals(0xffffffff, now.getCurrentTextColor());
        now.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // started for a result, so that coming back from it reloads the statistics
        assertTrue(started.requestCode >= 0);
        Intent open = started.intent;
        assertEquals(WddjqActivity.class.getName(), open.getComponent().getClassName());
        // The day is not zero-padded: for day 5 the extra ends in "-5", not "-05".
        assertEquals(todayExtra(), open.getStringExtra("date"));

        ListView list = a.findViewById(R.id.lv_my);
        tapTab(a, R.id.showkeyong_linear);
        assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null));
        // Showing a list hides the calendar, and the all tab reverses this.
        assertEquals(View.GONE, calendar.getVisibility());
        // Each expected row is the amount, name and conditions, then the background resource id
        // that encodes the card colour.
        assertRows(list, "50.00 新手红包 满5000元可用，适用全部项目 满5000元可使用 " + R.drawable.coupon_bg_red,
                "100.00 投资红包 按投资比例抵扣，适用全部项目 使用本红包时,输入金额后自动完成拆分;抵现金,享受产生收益,投资期满可提现 " + R.drawable.coupon_bg_orange);
        tapTab(a, R.id.showyiyong_linear);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        assertRows(list, "20.00 节日红包 满1000元可用，适用全部项目 满1000元可使用 " + R.drawable.coupon_bg_green);
        tapTab(a, R.id.showall_linear);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // a code activated from the day's screen
        http(MyApplication.IPCONFIG + "index.php/Api/active_redbag", "user_id=1001&active_code=HB50A2025");
        shadowOf(a).receiveResult(open, Activity.RESULT_CANCELED, null);
        // The 50-yuan packet raises the total from 150.00 to 200.00 and adds one to both the all
        // and available counts.
        assertTrue(waitFor(() -> screen(a).contains("200.00元 | 20.00元 | 0.00元 | 全部红包（4） | 可用红包（3）")));
        a.findViewById(R.id.layout_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void slowerEarlierTabsListIsNotShown() throws Exception {
        MyRedPacketsActivity a = Robolectric.buildActivity(MyRedPacketsActivity.class).setup().get();
        assertTrue(waitFor(() -> screen(a).contains("全部红包（3）")));
        // the first tab's request waits in a gate until the second tab shows its list
        CountDownLatch asked = new CountDownLatch(1), open = new CountDownLatch(1);
        // Port 0 lets the system choose a free port for the gate.
        HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gate.createContext("/", ex -> {
            asked.countDown();
            try {
                // The answer is held back until the test releases it, after the second tab has
                // shown its list.
                open.await();
                // Through a proxy the request URI is the absolute URL, so it can be replayed
                // directly against the stub server.
                byte[] answer = http(ex.getRequestURI().toString(), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, answer.length);
                ex.getResponseBody().write(answer);
            } catch (Exception e) {
                // HttpHandler.handle may only throw IOException, so other failures are wrapped.
                throw new IOException(e);
            }
            ex.close();
        });
        gate.start();
        System.setProperty("http.proxyPort", String.valueOf(gate.getAddress().getPort()));
        tapTab(a, R.id.showkeyong_linear);
        asked.await();
        // Requests after the first one go straight to the stub server again.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        tapTab(a, R.id.showyiyong_linear);
        ListView list = a.findViewById(R.id.lv_my);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        open.countDown();
        settle(1000);
        gate.stop(0);
        // The late answer for the available tab must not replace the used tab's single row.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void listWithoutRedPacketsShowsServerMessage() {
        logIn("1003");
        MyRedPacketsActivity a = Robolectric.buildActivity(MyRedPacketsActivity.class).setup().get();
        assertTrue(waitFor(() -> screen(a).contains("全部红包（0）")));
        tapTab(a, R.id.showkeyong_linear);
        // User 1003 has no packets, so opening the available tab shows the server's message and
        // keeps the list hidden.
        assertTrue(waitFor(() -> "暂无可用红包".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, a.findViewById(R.id.lv_my).getVisibility());
    }

    @Test
    public void dayListAndActivation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WddjqActivity.class).putExtra("date", todayExtra());
        ActivityController<WddjqActivity> day = Robolectric.buildActivity(WddjqActivity.class, intent).setup();
        ListView list = day.get().findViewById(R.id.listView_zh);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        day.get().findViewById(R.id.layout_jihuo).performClick();
        // The day screen is paused and stopped, as it would be when the activation screen covers
        // it.
        day.pause().stop();
        WddjihuoActivity act = (WddjihuoActivity) openNext();
        EditText code = act.findViewById(R.id.activity_jihuo_edtext);
        Button button = act.findViewById(R.id.activity_jihuo_button);

        // A code of spaces alone counts as empty.
        code.setText("  ");
        button.performClick();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        code.setText("HB50A2025");
        button.performClick();
        assertTrue(waitFor(() -> "红包激活成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Sending the same code a second time must be refused as already used.
        button.performClick();
        assertTrue(waitFor(() -> "该激活码已被使用".equals(ShadowToast.getTextOfLatestToast())));
        code.setText("NOSUCHCODE");
        button.performClick();
        assertTrue(waitFor(() -> "激活码不存在".equals(ShadowToast.getTextOfLatestToast())));

        act.findViewById(R.id.head_back_layout).performClick();
        assertTrue(act.isFinishing());
        day.restart().start().resume();
        // Coming back to the day screen reloads it, and the activated packet makes three rows.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        day.get().findViewById(R.id.head_back).performClick();
        assertTrue(day.get().isFinishing());
    }

    static void logIn(String userId) {
        // Sets the login fields directly on the application, without going through a login screen;
        // the user name is the same for every id.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setLogin(true);
        app.setUserId(userId);
        app.setUserName("13800000001");
    }

    private String todayExtra() {
        return new SimpleDateFormat("yyyy-MM").format(new Date()) + "-" + today;
    }

    private static TextView day(LinearLayout calendar, int n) {
        // Days fill rows of seven from the first column: day 9 is row 1, column 1.
        return (TextView) ((LinearLayout) calendar.getChildAt((n - 1) / 7)).getChildAt((n - 1) % 7);
    }

    /** Taps a list tab; the tabs share a static guard against taps less than a second apart, cleared first. */
    private static void tapTab(MyRedPacketsActivity a, int id) {
        // Resetting the static time to 0 makes every tap count as more than a second after the
        // last one.
        ReflectionHelpers.setStaticField(MyRedPacketsActivity.class, "lastClickTime", 0L);
        a.findViewById(id).performClick();
    }

    private static void assertRows(ListView list, String... rows) {
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            // Each row is built fresh from the adapter, so rows outside the visible area can be
            // checked too.
            View row = list.getAdapter().getView(i, null, list);
            View card = row.findViewById(R.id.ly_coupon);
            List<String> shown = texts(row);
            // the last text is the packet's expiry date
            assertEquals(((TextView) row.findViewById(R.id.tv_item_coupon_overtime)).getText().toString(), shown.get(shown.size() - 1));
            // All texts but the date, joined with spaces, followed by the card's background
            // resource id.
            assertEquals(rows[i], String.join(" ", shown.subList(0, shown.size() - 1))
                    + " " + shadowOf(card.getBackground()).getCreatedFromResId());
        }
    }
}
