/*
 * Robolectric tests of the invest screen TouZiNewActivity, against a stub server started per test.
 * invest opens the screen as user 1001 with project extras, resets its static click guard, and
 * waits for the balance and the red packet popup. confirm types an amount, taps confirm and
 * returns the dialog's text. This lets each test check the screen's amount, packet and balance
 * rules before a purchase is confirmed, then read the result back from the server. Some tests buy
 * directly on the server or stop it to drive the failure paths.
 */
package com.example.zhanghu;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.common.MyApplication;
import com.example.main.MainActivity;
import com.example.main.R;
import com.example.xiangmu.ProjectsTest;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.LenderServer;

/** Investing in a project on TouZiNewActivity, as the seeded user (balance 20000, red packets 50 and 100). */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {
	LenderServer server;

	@Before
	public void start() {
		server = startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void buyLowersRemainingAndBalanceAndMainShowsTheListAfresh() throws Exception {
		// The main screen is opened on the project tab before the purchase, to see project 15 at
		// 36%.
		TouZiNewActivity a = invest("15", "6");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("js_select", "1")).setup();
		assertTrue(waitFor(() -> screen(home.get()).contains("文旅项目运营15号 | 投资 | 12.00 | 150000 | 6 | 融资进度 | 36%")));
		// twoT shows the server's remaining amount, not the 0 passed in the intent.
		assertEquals("96000", text(a, R.id.twoT));
		assertEquals("20000.00", text(a, R.id.TYuE));
		assertTrue(a.popupWindow.isShowing());
		// After qx_hb is tapped, no packet is chosen, as the confirmation text without a packet
		// part shows.
		a.popupWindow.getContentView().findViewById(R.id.qx_hb).performClick();
		assertEquals("本次投资金额 = 5000.00(实际投资金额)", confirm(a, "5000"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "投资项目成功".equals(ShadowToast.getTextOfLatestToast())));
		// After the success toast, the main screen is started once 2000 ms have passed.
		passTime(2000);
		Intent main = nextStarted();
		assertEquals("com.example.main.MainActivity", main.getComponent().getClassName());
		// Delivering that intent to the open main screen reloads the list, and project 15 moves
		// from 36% to 39% after 5000.
		home.newIntent(main);
		assertTrue(waitFor(() -> screen(home.get()).contains("文旅项目运营15号 | 投资 | 12.00 | 150000 | 6 | 融资进度 | 39%")));
		Map money = json(MyApplication.IPCONFIG + "index.php/Api/get_project_money", "user_id=1001&project_id=15");
		// The remaining amount drops from 96000 to 91000, and money_all from 20000.00 to 15000.00.
		assertEquals("91000", money.get("project_money_leave"));
		assertEquals("15000.00", money.get("money_all"));
	}

	@Test
	public void buyInAPromotionOpensItsPage() throws Exception {
		// Project 14 is in a promotion, so a successful buy finishes the screen and opens the
		// promotion page instead of the main screen.
		TouZiNewActivity a = invest("14", "3");
		a.popupWindow.dismiss();
		confirm(a, "1000");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(a::isFinishing));
		Intent page = nextStarted();
		assertEquals(Baozhang_detailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("新春加息活动", page.getStringExtra("titleString"));
		String url = page.getStringExtra("webViewUrl");
		assertEquals(MyApplication.IPCONFIG + "index.php/Activity/show/pid/14/from/android", url);
		assertTrue(http(url, null).contains("新春加息活动"));
	}

	@Test
	public void redPacketChoiceSetsTheConfirmation() {
		TouZiNewActivity a = invest("4", "12");
		ListView packets = (ListView) a.popupWindow.getContentView().findViewById(R.id.hbGridView1);
		assertEquals(Arrays.asList("50.00元        |      满5000可用"), texts(packets.getAdapter().getView(0, null, packets)));
		assertEquals(Arrays.asList("100.00元        |       投资红包"), texts(packets.getAdapter().getView(1, null, packets)));
		// Packet 0 is worth 50 and usable from 5000. With it, 1000 is refused with a toast, while
		// 6000 is split into 5950 paid plus 50 from the packet.
		pick(packets, 0);
		assertEquals("50.0 元", text(a, R.id.edt));
		confirm(a, "1000");
		assertEquals("该红包满5000可用！", ShadowToast.getTextOfLatestToast());
		assertEquals("本次投资=5950.0(实际投资金额)+50.00(红包金额)", confirm(a, "6000"));
		// Tapping the packet field reopens the popup, so a different packet can be picked.
		a.findViewById(R.id.edt).performClick();
		pick(packets, 1);
		// 12 months: the server's ratio is 25, so 1000 allows 40 of the packet and 5000 all of its 100
		assertEquals("本次投资 = 960.0(实际投资金额)+40(红包金额)", confirm(a, "1000"));
		assertEquals("本次投资 = 4900.0(实际投资金额)+100.00(红包金额)", confirm(a, "5000"));
	}

	@Test
	public void reloadedPacketsShowInThePopup() throws Exception {
		TouZiNewActivity a = invest("4", "12");
		// A code redeemed on the server adds a third packet, worth 20. The header button's reload
		// must bring it into the popup.
		http(MyApplication.IPCONFIG + "index.php/Api/active_redbag", "user_id=1001&active_code=HB20C2025");
		a.findViewById(R.id.header_right_image).performClick();
		ListView packets = (ListView) a.popupWindow.getContentView().findViewById(R.id.hbGridView1);
		assertTrue(waitFor(() -> packets.getAdapter().getCount() == 3));
		pick(packets, 2);
		assertEquals("20.0 元", text(a, R.id.edt));
	}

	@Test
	public void takeOverRulesAllAndTheCodeButton() {
		TouZiNewActivity a = invest("5", "1");
		// An empty amount is refused before any other rule is checked.
		a.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入投资金额！", ShadowToast.getTextOfLatestToast());
		type(a, "250");
		a.findViewById(R.id.btnCode).performClick();
		// 250 is not a multiple of 100, so no SMS code reaches the server.
		assertEquals("投资金额需为100的倍数", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastSmsCode("13800000001"));
		confirm(a, "0");
		assertEquals("投资金额不得低于100", ShadowToast.getTextOfLatestToast());
		// 30000 exceeds the 20000 balance. The dialog asks for the 10000 difference, and its
		// positive button opens recharge with "10000.0".
		confirm(a, "30000");
		AlertDialog low = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("余额不足", shadowOf(low).getTitle().toString());
		assertEquals("您还需充值10000元", shadowOf(low).getMessage().toString());
		low.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(0);
		Intent recharge = nextStarted();
		assertEquals(Zhye_czActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals("10000.0", recharge.getStringExtra("chongzhi"));
		// btnAll fills in 20000, the balance, here. On project 3 below, it fills in the remaining
		// 500.
		a.findViewById(R.id.btnAll).performClick();
		assertEquals("20000", text(a, R.id.editCoupon1));
		type(a, "1000");
		a.findViewById(R.id.btnCode).performClick();
		assertTrue(waitFor(() -> "发送验证码成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertNotNull(server.lastSmsCode("13800000001"));
		// After a code is sent, the button counts down in seconds and cannot be clicked.
		assertTrue(text(a, R.id.btnCode).matches("\\(\\d+\\)秒后重新发送"));
		assertFalse(a.findViewById(R.id.btnCode).isClickable());

		TouZiNewActivity full = invest("3", "6");
		assertEquals("500", text(full, R.id.twoT));
		confirm(full, "600");
		// An amount over the remaining 500 is refused.
		assertEquals("投资金额不得大于500", ShadowToast.getTextOfLatestToast());
		full.findViewById(R.id.btnAll).performClick();
		assertEquals("500", text(full, R.id.editCoupon1));
	}

	@Test
	public void refusedBuyShowsTheServersMessage() {
		TouZiNewActivity a = invest("3", "6");
		a.popupWindow.dismiss();
		// Buying project 3's remaining 500 on the server first makes the screen's own purchase
		// fail, and the server's message is toasted.
		assertEquals("success", ProjectsTest.serverBuy("3", "500").get("status"));
		confirm(a, "500");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "项目已结束融资".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void lostServerEndsTheLoadingAndFreesTheConfirm() {
		TouZiNewActivity a = invest("15", "6");
		a.popupWindow.dismiss();
		confirm(a, "5000");
		// The server stops after the confirmation is shown, so the confirmed request fails.
		server.stop();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "数据错误！！".equals(ShadowToast.getTextOfLatestToast())));
		// The failure must leave the confirm button clickable again.
		assertTrue(a.findViewById(R.id.btnOK).isClickable());
		a.findViewById(R.id.header_right_image).performClick();
		// pd is set while the reload runs and cleared once it fails, so no progress dialog is left
		// behind.
		assertNotNull(a.pd);
		assertTrue(waitFor(() -> a.pd == null));
		// Confirming works as before after both failures.
		assertEquals("本次投资金额 = 5000.00(实际投资金额)", confirm(a, "5000"));
	}

	/** Opens the invest screen as the project list does for a logged-in user and waits for its data. */
	private static TouZiNewActivity invest(String pid, String months) {
		// The screens share a static double-tap guard: a screen opened within 1 s of another's gets no confirm listener.
		ReflectionHelpers.setStaticField(TouZiNewActivity.class, "lastClickTime", 0L);
		MyApplication app = MyApplication.getInstance();
		app.setLogin(true);
		app.setUserId("1001");
		app.setMobile("13800000001");
		Intent in = new Intent(app, TouZiNewActivity.class);
		in.putExtra("pid", pid);
		in.putExtra("project_name", "P" + pid);
		// The remaining amount is passed as 0; the screen replaces it with the server's figure.
		in.putExtra("project_money_leave", "0");
		in.putExtra("interest_base", "10.00");
		in.putExtra("type_return", "按月付息，到期还本");
		in.putExtra("money_min", "100");
		in.putExtra("project_times", months);
		TouZiNewActivity a = Robolectric.buildActivity(TouZiNewActivity.class, in).setup().get();
		// The screen is ready once the balance text is filled and its packet popup exists and is
		// showing.
		assertTrue(waitFor(() -> text(a, R.id.TYuE).length() > 0 && a.popupWindow != null && a.popupWindow.isShowing()));
		return a;
	}

	/** Scrolls the popup's list to the packet and taps its row. */
	private static void pick(ListView packets, int position) {
		packets.setSelection(position);
		// The row must be laid out before it is clicked; its child index is its position minus the
		// first visible position.
		assertTrue(waitFor(() -> packets.getFirstVisiblePosition() <= position && position <= packets.getLastVisiblePosition()));
		packets.performItemClick(packets.getChildAt(position - packets.getFirstVisiblePosition()), position, position);
	}

	private static void type(TouZiNewActivity a, String amount) {
		((EditText) a.findViewById(R.id.editCoupon1)).setText(amount);
	}

	/** Types the amount, taps the confirm button and gives the confirmation's text (or "" when none shows). */
	private static String confirm(TouZiNewActivity a, String amount) {
		// Resetting first keeps an earlier dialog from being read as this one, so a refusal that
		// only toasts gives "".
		ShadowAlertDialog.reset();
		type(a, amount);
		a.findViewById(R.id.btnOK).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
	}

	private static String text(TouZiNewActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
