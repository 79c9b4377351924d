/*
 * Drives the invitation screens against a local stub lending server, with a logged-in user, in
 * Robolectric. The invitation screen hosts two embedded pages, "ShareActivity" and
 * "AwardActivity", looked up through its manager, and switches between them with a static pager
 * and two radio buttons. Income data is created through the server's recharge and purchase APIs
 * before the screen is built, so the list reads it on its first load. The referral-code screen is
 * checked for its QR bitmap, its shared title and the jump back to the main screen.
 */
package com.example.zhanghu;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.common.MyApplication;
import com.example.main.MainActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.LenderServer;

/** Invitations (share page, income list, empty state) and the referral code with its QR image. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {

    /**
     * Started before each test and stopped after it, so every test gets its own server instance.
     */
    private LenderServer server;

    @Before
    public void setUp() {
        // The server comes up before the login fields are set, and before any activity is built
        // and sends requests.
        server = startServer();
        RedPacketsTest.logIn("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharePageAndSwitching() {
        InvitatAwActivity a = Robolectric.buildActivity(InvitatAwActivity.class).setup().get();
        assertTrue(waitFor(() -> screen(a).contains("奖励记录 | 邀请好友注册并投资，好友每笔投资")));
        // Share title and referral code come from the stub server's data for user 1001.
        assertShares(page(a, "ShareActivity").findViewById(R.id.btn_share), "示例金融邀请码：DEMO88");

        a.findViewById(R.id.radioBtn2).performClick();
        assertPage(a, 1);
        // Dragging right by 60% of the pager's width moves back to page 0; dragging left by the
        // same amount returns to page 1, and both times the radio buttons must follow.
        drag(InvitatAwActivity.pager, 0.6f * InvitatAwActivity.pager.getWidth(), 0, 50);
        assertPage(a, 0);
        drag(InvitatAwActivity.pager, -0.6f * InvitatAwActivity.pager.getWidth(), 0, 50);
        assertPage(a, 1);
        // The header's back control finishes the whole invitation screen, not just the embedded
        // page.
        a.findViewById(R.id.img_head_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void embeddedPagesFollowTheScreen() {
        ActivityController<InvitatAwActivity> c = Robolectric.buildActivity(InvitatAwActivity.class).setup();
        // The page currently shown by the manager and the award page, as they are right after
        // setup.
        Activity shown = c.get().manager.getCurrentActivity(), award = page(c.get(), "AwardActivity");
        followsItsScreen(c, shown, award);
    }

    @Test
    public void incomeListPages() throws Exception {
        // the invited user 1002 pays in and invests ten times: with the seeded one, eleven incomes
        String api = MyApplication.IPCONFIG + "index.php/Api/";
        // The charge reply gives the payment URL and the signed fields that are posted back to it
        // to complete the recharge.
        Map charge = json(api + "getCharge", "user_id=1002&amount=1000");
        assertTrue(http((String) charge.get("url"), "merId=" + charge.get("merId") + "&dealOrder=" + charge.get("dealOrder")
                + "&dealFee=" + charge.get("dealFee") + "&dealSignure=" + charge.get("dealSignure")).contains("充值成功"));
        for (int i = 0; i < 10; i++) {
            assertEquals("success", json(api + "getBuyProjectNew", "user_id=1002&pid=4&amount=100").get("status"));
        }
        InvitatAwActivity a = Robolectric.buildActivity(InvitatAwActivity.class).setup().get();
        a.findViewById(R.id.radioBtn2).performClick();
        ListView list = page(a, "AwardActivity").findViewById(R.id.listView);
        // Ten of the eleven incomes arrive in the first page; the eleventh must wait until the
        // list reaches its end.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page(a, "AwardActivity").findViewById(R.id.award2).getVisibility());
        // Each row's texts, joined with spaces: the masked phone number, then the amount.
        assertEquals("139****0002 +0.50", String.join(" ", texts(list.getAdapter().getView(0, null, list))));

        // a page is more than two rows taller than the list: half way down, its last row is still below
        int below = list.getChildAt(0).getHeight() * list.getCount() - list.getHeight();
        // The scroll test only means something if the list overflows by more than two rows.
        assertTrue(below > 2 * list.getChildAt(0).getHeight());
        // Dragging over ten seconds keeps the lift's velocity low, so the list moves by about the
        // dragged distance and does not fling to the end.
        drag(list, 0, -below / 2, 10000);
        settle(300);
        assertEquals("the last row is not on screen yet", 10, list.getAdapter().getCount());
        // Another 280 pixels reaches the end, which must request the second page.
        drag(list, 0, -280, 10000);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 11));
        // Position 10 is the one row of the second page.
        assertEquals("139****0002 +12.50", String.join(" ", texts(list.getAdapter().getView(10, null, list))));
    }

    @Test
    public void nextIncomePageArrivesOnTheMainThread() throws Exception {
        String api = MyApplication.IPCONFIG + "index.php/Api/";
        Map c = json(api + "getCharge", "user_id=1002&amount=1000");
        http((String) c.get("url"), "merId=" + c.get("merId") + "&dealOrder=" + c.get("dealOrder") + "&dealFee=" + c.get("dealFee")
                + "&dealSignure=" + c.get("dealSignure"));
        for (int i = 0; i < 10; i++) {
            json(api + "getBuyProjectNew", "user_id=1002&pid=4&amount=100");
        }
        InvitatAwActivity a = Robolectric.buildActivity(InvitatAwActivity.class).setup().get();
        a.findViewById(R.id.radioBtn2).performClick();
        ListView list = page(a, "AwardActivity").findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
        // stopAtEnd returns the count at the moment of the stop, which is still 10; the eleventh
        // row may only appear afterwards.
        assertEquals(10, stopAtEnd(list, 1));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 11));
    }

    @Test
    public void emptyIncomeLinksToSharePage() {
        RedPacketsTest.logIn("1003");
        InvitatAwActivity a = Robolectric.buildActivity(InvitatAwActivity.class).setup().get();
        a.findViewById(R.id.radioBtn2).performClick();
        // There is no list to wait on for user 1003, so the test lets time pass instead.
        settle(500);
        assertTrue(screen(a).contains("暂无奖励记录"));
        assertEquals(View.GONE, page(a, "AwardActivity").findViewById(R.id.listView).getVisibility());
        // The link in the empty state must switch the pager back to the share page.
        page(a, "AwardActivity").findViewById(R.id.tv_jiangli_jilu).performClick();
        assertPage(a, 0);
    }

    @Test
    public void referralCode() {
        Zh_erw_code a = Robolectric.buildActivity(Zh_erw_code.class).setup().get();
        ImageView qr = a.findViewById(R.id.img);
        // The QR image, the server result and the code text load separately, so the test waits for
        // all three.
        assertTrue(waitFor(() -> qr.getDrawable() != null && a.resultMap != null && screen(a).contains("DEMO88")));
        assertEquals(300, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        assertTrue(screen(a).contains("我的推荐码 | 13800000001 | 我的推荐码：DEMO88 | 好友注册时填写您的推荐码"));
        assertShares(a.findViewById(R.id.toShare), "示例金融邀请码：DEMO88");

        a.findViewById(R.id.toZQ).performClick();
        assertTrue(a.isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // assertEquals on the whole flag set means CLEAR_TOP is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main screen opened this way must show its native home content with the web view
        // hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.main_home_webview).getVisibility());
        assertTrue(waitFor(() -> screen(shown).contains("%")));
    }

    /** The share control offers the platforms under the share's title. */
    private static void assertShares(View control, String title) {
        // The dialog shown before the click is kept so a leftover dialog is not taken for the new
        // one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        control.performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(offer).getTitle().toString());
        // The order of the platforms is part of the check.
        assertArrayEquals(new CharSequence[] { "QQ", "Wechat", "SinaWeibo" }, shadowOf(offer).getItems());
    }

    /**
     * Embedded pages are found by the id they were registered under in the screen's manager.
     */
    private static Activity page(InvitatAwActivity a, String id) {
        return a.manager.getActivity(id);
    }

    /** A finger moved across the middle of the view by (dx, dy) in the given time, then lifted. */
    private static void drag(View view, float dx, float dy, long millis) {
        long t = SystemClock.uptimeMillis();
        // The start point is offset by half the move, so the finger passes evenly across the
        // centre; for a width of 480 and dx of 288 it goes from x 96 to x 384.
        float x = view.getWidth() / 2f - dx / 2, y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten MOVE events, each a tenth of the distance and of the time further on.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Lets a second pass so scrolls and page changes started by the lift can finish.
        passTime(1000);
    }

    private static void assertPage(InvitatAwActivity a, int n) {
        assertEquals(n, InvitatAwActivity.pager.getCurrentItem());
        // Page 0 is tied to radioBtn1 and every other page to radioBtn2.
        assertTrue(((RadioButton) a.findViewById(n == 0 ? R.id.radioBtn1 : R.id.radioBtn2)).isChecked());
    }
}
