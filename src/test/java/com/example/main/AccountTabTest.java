/*
 * Drives MainActivity's account tab against a LenderServer that is started before each test and
 * stopped after it. accountTab optionally puts a logged-in demo user on MyApplication, builds
 * MainActivity and taps the account tab. The tests then wait for text loaded from the server, tap
 * grid items, and check each started intent in turn. Server state such as real-name checks and
 * registration is set up by calling the API directly, and pausing and resuming the controller
 * makes the tab fetch again.
 */
package com.example.main;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.common.MyApplication;
import com.example.common.MyMD5Util;
import com.example.zhanghu.*;

import java.net.URLEncoder;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.LenderServer;

/** The account tab: money, bank card line, grid menu, login promotion. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    /**
     * Base of the API URLs that the tests call directly, outside the UI, to prepare or read server
     * state.
     */
    static final String API = MyApplication.IPCONFIG + "index.php/Api/";
    LenderServer server;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = startServer();
        NewLoginActivity.active = "0"; // what a login of the demo user leaves
        // Written before every test, so each MainActivity built afterwards reads the same
        // "updateAuto" value from the "data" preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("updateAuto", false).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen on the account tab; the demo user logged in as Init restores a session. */
    private MainActivity accountTab(boolean login) {
        // With login false no user is set, so the tab starts the login screen; the new-user test
        // takes that intent with nextStarted.
        if (login) {
            MyApplication app = MyApplication.getInstance();
            app.setLogin(true);
            app.setUserId("1001");
            app.setMobile("13800000001");
            app.setUserName("13800000001");
        }
        // The controller is kept in a field so that tests can call pause().resume() later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_tab_account).performClick();
        return main;
    }

    @Test
    public void showsMoneyAndEachGridItemOpensItsScreen() throws Exception {
        MainActivity main = accountTab(true);
        // Reads the money figures straight from the server so that the earnings text is compared
        // with the server's value rather than a fixed one.
        Map money = json(API + "getMoneyInfo?user_id=1001", null);
        assertTrue(waitFor(() -> screen(main).contains("￥20000.00")));
        assertTrue(screen(main).contains("13800000001 | 退出"));
        assertEquals("￥" + money.get("collect_interest"), shownText(main, R.id.acount_earnings_all));
        // A logged-in existing user gets no dialog; the new-user test expects a promotion dialog
        // instead.
        assertNull(ShadowDialog.getLatestDialog());
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // Listed in grid order: position i must start screens[i], and nextStarted takes the
        // started intents one by one.
        Class[] screens = { ZhyeActivity.class, MyRedPacketsActivity.class, TzxmjlActivity.class, InvitatAwActivity.class,
                ZhszActivity.class, Zh_erw_code.class, Baozhang_detailActivity.class };
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void gridKeepsTheLoadedMoneyWhenARefetchFails() {
        MainActivity main = accountTab(true);
        assertTrue(waitFor(() -> screen(main).contains("￥20000.00")));
        // With the server down, the fetch that runs on resume fails, and settle(1000) gives it
        // time to do so.
        server.stop();
        controller.pause().resume();
        settle(1000);
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        // Position 0 still passes the balance from the first load, without the currency sign, as
        // "money_available".
        assertEquals("20000.00", nextStarted().getStringExtra("money_available"));
        grid.performItemClick(null, 4, 4);
        // The default is true, so false here means position 4 actually put isUpdate=false into its
        // intent.
        assertFalse(nextStarted().getBooleanExtra("isUpdate", true));
    }

    @Test
    public void bankCardIsAddedOnTheBankPageThenOfferedForChange() throws Exception {
        MainActivity main = accountTab(true);
        assertTrue(waitFor(() -> screen(main).contains("￥20000.00")));
        // An empty card number and the add-card label mean that no card is bound yet.
        assertEquals("", shownText(main, R.id.account_addnumber_credit_card_number));
        assertEquals("添加银行卡", shownText(main, R.id.account_addnumber_upback));
        // Without a real name the server gives no bank page.
        main.findViewById(R.id.account_addnumber_upback).performClick();
        Activity bank = openNext();
        assertTrue(waitFor(() -> "请先进行实名认证".equals(ShadowToast.getTextOfLatestToast())));
        // The bank screen shows the real-name toast but stays open.
        assertFalse(bank.isFinishing());

        // Completes real-name verification on the server directly, so the next tap can reach the
        // bank page.
        http(API + "verrealname", "user_id=1001&realname=" + URLEncoder.encode("张三", "UTF-8") + "&idcard=11010519491231002X");
        main.findViewById(R.id.account_addnumber_upback).performClick();
        Intent toBank = nextStarted();
        // isUpdate=false marks a first card rather than a change of card.
        assertFalse(toBank.getBooleanExtra("isUpdate", true));
        Activity bank2 = Robolectric.buildActivity(BankActivity.class, toBank).setup().get();
        // BankActivity finishes by itself and opens the next screen, which holds the request to
        // post.
        assertTrue(waitFor(bank2::isFinishing));
        Activity sync = openNext();
        // What the bank page posts once the user enters a card.
        String url = ReflectionHelpers.getField(sync, "url");
        String page = http(url, ReflectionHelpers.getField(sync, "postData") + "&bank_name=招商银行&card_no=6225880112345678");
        assertTrue(page, page.contains("银行卡绑定成功"));

        controller.pause().resume();
        // After a refetch, the card shows masked with its last four digits and the button now
        // offers a change.
        assertTrue(waitFor(() -> screen(main).contains("**** **** **** 5678 | 更换银行卡")));
        main.findViewById(R.id.account_addnumber_upback).performClick();
        assertTrue(nextStarted().getBooleanExtra("isUpdate", false));
    }

    @Test
    public void newUserLoginShowsThePromotionAndNoEarningsLeadsHome() throws Exception {
        String mobile = "13600000006";
        // The picture code is cut out of the JSON's string form by a regex, then both registration
        // steps are posted, the second with an MD5 password and the SMS code the server recorded.
        String pic = json(API + "userregisterverifycode", "").toString()
                .replaceAll(".*verify_code=(\\w+).*", "$1");
        http(API + "userregisterfirst", "mobile=" + mobile + "&verify_code=" + pic);
        http(API + "userregistersecond", "mobile=" + mobile + "&password=" + MyMD5Util.getMD5Str("654321") + "&codes="
                + server.lastSmsCode(mobile));

        MainActivity main = accountTab(false);
        // Logged out, so the account tab starts the login screen, which is built from that same
        // intent.
        Intent toLogin = nextStarted();
        Activity login = Robolectric.buildActivity(NewLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(login::isFinishing));
        // Passes the login's result code back to MainActivity as the answer to that intent.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);

        assertTrue(waitFor(() -> screen(main).contains(mobile + " | 退出")));
        // The first login of a new user shows a promotion dialog whose image loads at a width of
        // 320.
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        ImageView image = (ImageView) promo.findViewById(R.id.i_close_image);
        assertTrue(waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320));
        promo.findViewById(R.id.goods_details_rl_close).performClick();
        assertFalse(promo.isShowing());

        // No investments yet: "go invest" on the earnings screen brings the home tab back.
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        // The earnings screen of a user with no investments shows its empty view.
        Intent toEarnings = nextStarted();
        Activity earnings = Robolectric.buildActivity(TzxmjlActivity.class, toEarnings).setup().get();
        View none = earnings.findViewById(R.id.tzxmjl_empty);
        assertTrue(waitFor(() -> none.getVisibility() == View.VISIBLE));
        none.performClick();
        // The home web view stays hidden until MainActivity receives the earnings screen's result,
        // and then it becomes visible.
        assertEquals(View.GONE, main.findViewById(R.id.main_home_webview).getVisibility());
        shadowOf(main).receiveResult(toEarnings, shadowOf(earnings).getResultCode(), null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_webview).getVisibility());
    }
}
