/*
 * Covers the money screens of the account area against a local stub server: the balance screen and
 * the screens it opens, recharge through a web payment page, the paged recharge, withdrawal and
 * earnings lists, the native and web withdrawal forms, and the per-project profit details. Each
 * test starts the server and sets the logged-in user 1001 directly on the application singleton.
 * Server-side state, such as real-name data, bank cards, charges and purchases, is created over
 * HTTP before the screens that read it are built or resumed. Where one screen returns to another,
 * the test delivers the activity result by hand and then waits for the reloaded figures.
 */
package com.example.zhanghu;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.MyApplication;
import com.example.main.MainActivity;
import com.example.xiangmu.ProjectsTest;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.LenderServer;

/** Balance, recharge and payment page, records, withdrawal, web withdrawal, investment earnings. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Base URL of the server's API endpoints, shared with the helper that records the real name
     * and card.
     */
    static final String API = MyApplication.IPCONFIG + "index.php/Api/";
    LenderServer server;
    /**
     * Kept in a field because the lambda in fromAccountTab reads it.
     */
    MainActivity main;

    @Before
    public void setUp() {
        server = startServer();
        // Written with commit, which is synchronous, so the preference is stored before any
        // activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("updateAuto", false).commit();
        MyApplication app = MyApplication.getInstance();
        app.setLogin(true);
        app.setUserId("1001");
        app.setMobile("13800000001");
        app.setUserName("13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Real name and a bank card for the demo user, as the real-name screen and the bank page record them. */
    static void verifiedWithCard() throws Exception {
        // The ID card and name are URL-encoded form fields; the Chinese name needs UTF-8 encoding.
        http(API + "verrealname", "user_id=1001&realname=" + URLEncoder.encode("张三", "UTF-8") + "&idcard=11010519491231002X");
        // The card number ends in 5678, which is where the masked card text on the withdrawal form
        // comes from.
        http(MyApplication.IPCONFIG + "index.php/Bank/bind", "accId=1001&p2pAccId=P2P1001&accName=" + URLEncoder.encode("张三", "UTF-8")
                + "&accIdCard=11010519491231002X&card_no=6225880112345678");
    }

    /** What the account tab's grid item starts, once the tab has loaded. */
    private Intent fromAccountTab(int item) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_account).performClick();
        // The balance text shows that the tab has loaded its data; before that the grid click may
        // start nothing.
        assertTrue(waitFor(() -> screen(main).contains("￥20000.00")));
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, item, item);
        // Position and id are both the item index: 0 opens the balance screen and 2 opens the
        // earnings list.
        return nextStarted();
    }

    /**
     * Clicks a control and returns the activity built from the intent that the click started.
     */
    private static Activity tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return openNext();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static boolean toast(String text) {
        // Waits on the latest toast, since toasts raised after a request come back asynchronously.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balanceScreenOpensRechargeRecordsAndWithdrawalOnceRealNamed() throws Exception {
        ActivityController<ZhyeActivity> screen = Robolectric.buildActivity(ZhyeActivity.class, fromAccountTab(0)).setup();
        ZhyeActivity balance = screen.get();
        assertEquals("20000.00", shownText(balance, R.id.tv_zhye));
        assertTrue(tap(balance, R.id.layout_cz) instanceof Zhye_czActivity);
        assertTrue(tap(balance, R.id.layout_cz_jilu) instanceof Zhye_czjilu_Activity);
        assertTrue(tap(balance, R.id.layout_tx_jilu) instanceof Zhye_txjlu_Activity);
        // Real-name status is "0" for the seeded user until verifiedWithCard runs.
        assertTrue(waitFor(() -> "0".equals(balance.is_real)));
        // Without a real name, the withdrawal row leads to the real-name screen instead of the
        // withdrawal form.
        assertTrue(tap(balance, R.id.layout_tx) instanceof Zhsz_smrzActivity);
        assertTrue(toast("请先进行实名认证"));

        verifiedWithCard();
        // Pause and resume make the screen ask again for the real-name status.
        screen.pause().resume();
        assertTrue(waitFor(() -> "1".equals(balance.is_real)));
        balance.findViewById(R.id.layout_tx).performClick();
        Intent started = nextStarted();
        assertEquals(Zhye_tixianActivity.class.getName(), started.getComponent().getClassName());
        // The available balance is passed to the withdrawal form as a string, formatted as it is
        // shown.
        assertEquals("20000.00", started.getStringExtra("money_available"));
    }

    @Test
    public void withdrawRowWithoutMoneyInfoStaysPut() {
        // With the server down, the balance request fails and the screen never gets its data.
        server.stop();
        ZhyeActivity balance = Robolectric.buildActivity(ZhyeActivity.class).setup().get();
        assertTrue(waitFor(() -> balance.dataMaps == null));
        balance.findViewById(R.id.layout_tx).performClick();
        // Without data, the withdrawal row must start nothing.
        assertNull(nextStarted());
    }

    @Test
    public void rechargeOpensThePaymentPageAndPayingRaisesTheBalance() throws Exception {
        Activity balance = Robolectric.buildActivity(ZhyeActivity.class, fromAccountTab(0)).setup().get();
        balance.findViewById(R.id.layout_cz).performClick();
        Intent toRecharge = nextStarted();
        Activity recharge = Robolectric.buildActivity(Zhye_czActivity.class, toRecharge).setup().get();
        recharge.findViewById(R.id.btn_ok).performClick();
        // An empty amount is rejected first, then 0.5, which is under the 1-yuan minimum, and
        // neither starts an activity.
        assertEquals("请输入充值金额！", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.edt_money, "0.5");
        recharge.findViewById(R.id.btn_ok).performClick();
        assertEquals("最少可充值1元（含1元）", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        type(recharge, R.id.edt_money, "100");
        recharge.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(recharge::isFinishing));
        Activity pay = openNext();
        assertTrue(pay instanceof TouziActivity);
        String url = shadowOf((WebView) pay.findViewById(R.id.web_content)).getLastLoadedUrl();
        // The fee is formatted with two decimals, the order number is "CZ" plus digits, and the
        // signature is 32 hex characters.
        assertTrue(url, url.matches("http://www.lender.example/index.php/Pay/charge\\?merId=880001&dealOrder=CZ\\d+&investNo=1001"
                + "&dealFee=100.00&dealReturn=\\S+&dealNotify=\\S+&accNo=1001&dealSignure=[0-9a-f]{32}&header=false"));
        // Loading the payment URL completes the charge on the server.
        assertTrue(http(url, null).contains("充值成功"));
        // A cancelled result is enough; the balance screen reloads on any return, so the balance
        // becomes 20000 + 100 = 20100.00.
        shadowOf(balance).receiveResult(toRecharge, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> "20100.00".equals(shownText(balance, R.id.tv_zhye))));
    }

    /**
     * Opens a records screen: first empty, then with 21 records of `money` made by `make`, shown 20 and then the rest,
     * once, after a failed request for them and two stops at the end.
     */
    private void pagesByTwenty(Class<? extends Activity> type, String none, String money, ThrowingRunnable make) throws Exception {
        // With no records yet, the screen reports the empty state in a toast.
        Robolectric.buildActivity(type).setup();
        assertTrue(toast(none));
        for (int i = 0; i < 21; i++) {
            make.run();
        }
        Activity records = Robolectric.buildActivity(type).setup().get();
        ListView list = (ListView) records.findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getCount() == 20 && list.getChildCount() > 0));
        // The second text of the first row is the signed amount of a record.
        assertEquals(money, texts(list.getChildAt(0)).get(1));
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the page request at the first stop fail to connect, so the list stays at
        // 20.
        System.setProperty("http.proxyPort", "1");
        assertEquals(20, stopAtEnd(list, 1));
        settle(300);
        // The port is restored before the second stop, so the retry can succeed.
        System.setProperty("http.proxyPort", port);
        assertEquals(20, stopAtEnd(list, 2));
        settle(1000);
        // 21 rather than 22 shows the second page was added only once.
        assertEquals(21, list.getCount());
    }

    /**
     * Lets record-making lambdas call http and json, which throw checked exceptions.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void rechargeAndWithdrawalRecordsPageByTwenty() throws Exception {
        pagesByTwenty(Zhye_czjilu_Activity.class, "暂无充值记录！", "+10.00", () -> {
            Map c = json(API + "getCharge", "user_id=1001&amount=10");
            http((String) c.get("url"), "merId=880001&dealOrder=" + c.get("dealOrder") + "&dealFee=10.00&dealSignure=" + c.get("dealSignure"));
        });
        // Withdrawals need a real name and a card, so these are recorded before the withdrawal
        // records are made.
        verifiedWithCard();
        pagesByTwenty(Zhye_txjlu_Activity.class, "暂无提现记录！", "-10.00", () -> {
            http(API + "modifygetcode", "mobile=13800000001");
            // Each withdrawal is confirmed with the SMS code the server last sent to the number.
            http(API + "getCash", "user_id=1001&amount=10&code=" + server.lastSmsCode("13800000001"));
        });
    }

    @Test
    public void earningsLoadTheNextPageOnceOnTheMainThread() {
        for (int i = 0; i < 8; i++) {
            // With the three seeded rows, eight purchases make eleven: ten in the first page and
            // one in the second.
            ProjectsTest.serverBuy("4", "100");
        }
        ListView list = Robolectric.buildActivity(TzxmjlActivity.class).setup().get().findViewById(R.id.tzxmjl_listview);
        assertTrue(waitFor(() -> list.getCount() == 10));
        // Two stops at the end still return 10, and only one extra row appears afterwards.
        assertEquals(10, stopAtEnd(list, 2));
        settle(1000);
        assertEquals(11, list.getCount());
    }

    @Test
    public void withdrawalNeedsCardAndTenYuanClampsToBalanceAndLowersIt() throws Exception {
        Activity noCard = Robolectric.buildActivity(Zhye_tixianActivity.class,
                new Intent().putExtra("money_available", "20000.00")).setup().get();
        type(noCard, R.id.inc_NewZH_tx_time, "100");
        noCard.findViewById(R.id.zhye_tixian_next).performClick();
        // The card check comes before the amount checks when no card is bound.
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());

        verifiedWithCard();
        ZhyeActivity balance = Robolectric.buildActivity(ZhyeActivity.class, fromAccountTab(0)).setup().get();
        assertTrue(waitFor(() -> "1".equals(balance.is_real)));
        balance.findViewById(R.id.layout_tx).performClick();
        Intent toCash = nextStarted();
        Activity cash = Robolectric.buildActivity(Zhye_tixianActivity.class, toCash).setup().get();
        assertEquals("**** **** **** 5678", ((TextView) cash.findViewById(R.id.zhye_tixian_edt)).getText().toString());
        type(cash, R.id.inc_NewZH_tx_time, "9");
        cash.findViewById(R.id.zhye_tixian_next).performClick();
        // 9 is under the 10-yuan minimum.
        assertEquals("可提余额或提现金额不得少于10元", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.inc_NewZH_tx_time, "30000");
        cash.findViewById(R.id.zhye_tixian_next).performClick();
        assertEquals(View.VISIBLE, cash.findViewById(R.id.zhye_tixian_nextlayout).getVisibility());
        cash.findViewById(R.id.zhye_tixian_OK).performClick();
        // 30000 is over the balance, so confirming caps the amount at 20000.0 and writes it back
        // into the field.
        assertEquals("最多可以提现20000.0元", ShadowToast.getTextOfLatestToast());
        assertEquals("20000.0", ((TextView) cash.findViewById(R.id.inc_NewZH_tx_time)).getText().toString());

        type(cash, R.id.inc_NewZH_tx_time, "150");
        cash.findViewById(R.id.tixian_btn_yanzhen).performClick();
        assertTrue(toast("发送验证码成功！"));
        type(cash, R.id.tixian_et_yanzen, server.lastSmsCode("13800000001"));
        cash.findViewById(R.id.zhye_tixian_OK).performClick();
        // The form finishes only after the server accepts the withdrawal with the SMS code.
        assertTrue(waitFor(cash::isFinishing));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        shadowOf(balance).receiveResult(toCash, Activity.RESULT_CANCELED, null);
        // After the result, the balance screen shows 20000 - 150 = 19850.00.
        assertTrue(waitFor(() -> "19850.00".equals(shownText(balance, R.id.tv_zhye))));
    }

    @Test
    public void withdrawalWithAnEmptyBalanceCountsItAsZero() {
        Activity cash = Robolectric.buildActivity(Zhye_tixianActivity.class,
                new Intent().putExtra("money_available", "").putExtra("money_showback", "**** 5678")).setup().get();
        type(cash, R.id.inc_NewZH_tx_time, "100");
        cash.findViewById(R.id.zhye_tixian_next).performClick();
        assertEquals("可提余额或提现金额不得少于10元", ShadowToast.getTextOfLatestToast());
        cash.findViewById(R.id.zhye_tixian_OK).performClick();
        assertEquals("您的可提现金额为0元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webWithdrawalPageLoadsTheUsersAddress() {
        Activity page = Robolectric.buildActivity(Zhye_txActivity.class).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl();
        // The user id goes into the URL as a path segment, not as a query parameter.
        assertEquals(API + "getCashByMobile/user_id/1001", url);
    }

    @Test
    public void earningsListOpensARowsProfitDetails() throws Exception {
        Activity earnings = Robolectric.buildActivity(TzxmjlActivity.class, fromAccountTab(2)).setup().get();
        ListView list = (ListView) earnings.findViewById(R.id.tzxmjl_listview);
        assertTrue(waitFor(() -> list.getCount() == 3));
        // The row's map supplies the project and order ids used to ask the server for the expected
        // details.
        Map row = (Map) list.getItemAtPosition(1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity details = openNext();
        assertTrue(details instanceof Tzxmji_item_xq);
        Map profit = json(API + "getUserOnceProfit", "user_id=1001&project_id=" + row.get("project_id") + "&order_id=" + row.get("order_id"));
        ListView rows = (ListView) details.findViewById(R.id.listView);
        // The details list must have one row for each entry in the server's detail list.
        assertTrue(waitFor(() -> rows.getCount() == ((java.util.List) profit.get("detail")).size()));
        assertEquals(profit.get("profit_money_now") + " 元", ((TextView) details.findViewById(R.id.tz_xmxq_sy_txt)).getText().toString());
    }
}
