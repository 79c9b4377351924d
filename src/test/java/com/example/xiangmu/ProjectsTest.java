/*
 * Robolectric tests of the project list on the main screen's project tab and of
 * ProjectDetailsActivity, against a stub server started per test. projectTab opens the list,
 * details opens a project by id and waits for its header and repayment text, records switches to
 * the investment records tab, and login marks user 1001 as logged in on the application object.
 * serverBuy posts a purchase straight to the server, so a test can change the data behind an open
 * screen and check that a refresh shows it.
 */
package com.example.xiangmu;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.main.MainActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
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

/** The project list of the main screen's project tab, the project details with their tabs, refresh and share. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {
	LenderServer server;

	@Before
	public void start() {
		server = startServer();
		// lastClickTime is a static field of the details screen and outlives each activity.
		// Zeroing it keeps one test's click time from carrying into the next.
		ReflectionHelpers.setStaticField(ProjectDetailsActivity.class, "lastClickTime", 0L);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void listShowsEveryStatusAndLoadsNextPagesAtTheEnd() {
		ListView list = projectTab();
		// The first page holds 10 rows. Row 0 is project 15, with its name, rate, amount, months
		// and progress as separate texts.
		assertEquals(10, list.getCount());
		assertEquals(Arrays.asList("文旅项目运营15号", "投资", "12.00", "150000", "6", "融资进度", "36%"), texts(list.getChildAt(0)));
		// Each drag at the end loads one more page: first 10 to 20, then 20 to 21.
		scrollToEnd(list, 20);
		scrollToEnd(list, 21);
		// Rows are found by their project_status value, so each status's labels are checked
		// wherever that row lands.
		assertTrue(row(list, "2").containsAll(Arrays.asList("绿色农业设备2号", "9.50", "开始时间")));
		assertTrue(row(list, "4").containsAll(Arrays.asList("投资满额", "100.00%")));
		assertTrue(row(list, "5").contains("企业还款中"));
		assertTrue(row(list, "6").contains("还款完成"));
	}

	@Test
	public void twoStopsAtTheEndLoadTheNextPageOnceOnTheMainThread() {
		ListView list = projectTab();
		// Right after two stops at the end, the count is still 10 because the load has not
		// finished. After settling it is 20, not 30, so the second stop did not start another
		// load.
		assertEquals(10, stopAtEnd(list, 2));
		settle(1000);
		assertEquals(20, list.getCount());
	}

	@Test
	public void rowOpensDetailsAndInvestButtonNeedsLogin() {
		ListView list = projectTab();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent details = nextStarted();
		assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("15", details.getStringExtra("Project_ID"));
		assertTrue(details.getBooleanExtra("needInvest", false));
		// The row's own invest button opens login first. After login, it opens the invest screen
		// carrying the row's remaining amount, minimum and months.
		View invest = list.getChildAt(0).findViewById(R.id.to_ok);
		invest.performClick();
		assertEquals("com.example.main.NewLoginActivity", nextStarted().getComponent().getClassName());
		login();
		invest.performClick();
		Intent buy = nextStarted();
		assertEquals("com.example.zhanghu.TouZiNewActivity", buy.getComponent().getClassName());
		assertEquals("15", buy.getStringExtra("pid"));
		assertEquals("96000", buy.getStringExtra("project_money_leave"));
		assertEquals("100", buy.getStringExtra("money_min"));
		assertEquals("6", buy.getStringExtra("project_times"));
	}

	@Test
	public void detailsShowTheProjectAndTheButtonOfEachStatus() {
		Activity a = details(3);
		// The expected text joins the screen's texts with " | ": the title twice, then rate,
		// months, amount, a remaining 500 yuan and 99% progress.
		assertTrue(screen(a).startsWith("连锁门店扩张3号 | 连锁门店扩张3号 | 10.00 | 6 | 150000 | 500元 | 99%"));
		assertButton(a, "立即投资", true);
		// Each project id is seeded with a different status, and of these only project 3 leaves
		// the button enabled.
		assertButton(details(1), "即将开标", false);
		assertButton(details(16), "投资满额", false);
		assertButton(details(18), "企业还款中", false);
		assertButton(details(20), "还款完成", false);
	}

	@Test
	public void recreatedDetailsKeepOneFragmentPerTab() {
		Intent in = new Intent(MyApplication.getInstance(), ProjectDetailsActivity.class).putExtra("Project_ID", "3");
		ActivityController<ProjectDetailsActivity> c = Robolectric.buildActivity(ProjectDetailsActivity.class, in).setup();
		// Opening the guarantee tab adds its fragment to the container before the activity is
		// recreated.
		c.get().findViewById(R.id.rb_danbao_imformation).performClick();
		settle(300);
		ViewGroup tabs = c.recreate().get().findViewById(R.id.main_content);
		settle(300);
		// Two children remain, one per opened tab. Restored fragments must not be added a second
		// time next to newly created ones.
		assertEquals(2, tabs.getChildCount());
	}

	@Test
	public void detailTabsShowTheirDataAndToggles() {
		Activity a = details(3);
		// Each section header shows its panel with the text on the first tap and hides the panel
		// on the second.
		toggle(a, R.id.projectDescriptionLayout, R.id.projectDescriptionShowLayout, "连锁门店扩张3号：借款企业经营稳定");
		toggle(a, R.id.ziJinYongTuLayout, R.id.ziJinYongTuShowLayout, "用于连锁门店扩张的资金周转");
		toggle(a, R.id.huanKuanLaiYuanLayout, R.id.huanKuanLaiYuanShowLayout, "借款企业经营收入及应收账款回款");
		assertEquals("按月付息，到期还本", shownText(a, R.id.tv_hkfs));
		a.findViewById(R.id.rb_rongzi_imformation).performClick();
		assertTrue(waitFor(() -> "示例连锁有限公司".equals(shownText(a, R.id.rzf_tv_name))));
		toggle(a, R.id.rzf_intro_layout, R.id.rzf_intro_visible, "示例连锁有限公司成立于2010年");
		a.findViewById(R.id.rb_danbao_imformation).performClick();
		assertTrue(waitFor(() -> "示例融资担保有限公司".equals(shownText(a, R.id.DanBaoInformation_tv_dbyj))));
		toggle(a, R.id.fengxianLayout, R.id.fengxianVisible, "担保机构提供本息全额连带责任担保");
		a.findViewById(R.id.rb_touzijilu).performClick();
		// Without a login, the records tab toasts instead of loading and keeps its list hidden.
		assertTrue(waitFor(() -> "登录后才可以查看项目的投资人的信息".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, a.findViewById(R.id.lv_list).getVisibility());
		login();
		// After login, a fresh details screen is opened, and its records list fills with 15 rows.
		ListView records = records(details(3));
		assertTrue(waitFor(() -> records.getChildCount() == 15));
		// Investor phone numbers are masked: three digits starting with 1, four asterisks, then
		// four digits.
		assertTrue(texts(records.getChildAt(0)).get(0).matches("1\\d\\d\\*{4}\\d{4}"));
	}

	@Test
	public void pullToRefreshReloadsDetailsAndRecords() {
		login();
		Activity a = details(5);
		ListView records = records(a);
		assertTrue(waitFor(() -> records.getChildCount() > 0));
		int before = records.getChildCount();
		TextView leave = (TextView) a.findViewById(R.id.tv_ketoumoney);
		// The remaining amount is read without its yuan suffix; for example, "500元" gives 500.
		int left = Integer.parseInt(leave.getText().toString().replace("元", ""));
		// This purchase happens on the server behind the open screen, so only a refresh can reveal
		// it.
		assertEquals("success", serverBuy("5", "100").get("status"));
		View scroll = a.findViewById(R.id.sv_ovierflow);
		// A downward drag on the scroll view from y 50 to 300, in steps of 50, is the
		// pull-to-refresh gesture. All events share one down time, so they form a single gesture.
		long t = SystemClock.uptimeMillis();
		int x = scroll.getWidth() / 2;
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
		for (int y = 100; y <= 300; y += 50) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 300, 0));
		// The refresh must lower the remaining amount by exactly 100 and add exactly one record.
		assertTrue(waitFor(() -> leave.getText().toString().equals((left - 100) + "元")));
		assertTrue(waitFor(() -> records.getChildCount() == before + 1));
	}

	@Test
	public void shareOffersThePlatformsWithTheProjectsShareData() {
		Activity a = details(3);
		a.findViewById(R.id.img_pdshare).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("连锁门店扩张3号", shadowOf(share).getTitle().toString());
		// The share dialog is titled with the project name and lists the three platforms in this
		// order.
		assertEquals("[QQ, Wechat, SinaWeibo]", Arrays.toString(shadowOf(share).getItems()));
	}

	@Test
	public void detailsButtonOpensInvestWithTheProjectOrLogin() {
		Activity a = details(3);
		a.findViewById(R.id.btn_projectparticulars).performClick();
		assertEquals("com.example.main.NewLoginActivity", nextStarted().getComponent().getClassName());
		login();
		a.findViewById(R.id.btn_projectparticulars).performClick();
		Intent buy = nextStarted();
		assertEquals("com.example.zhanghu.TouZiNewActivity", buy.getComponent().getClassName());
		assertEquals("3", buy.getStringExtra("pid"));
		assertEquals("连锁门店扩张3号", buy.getStringExtra("project_name"));
		assertEquals("500", buy.getStringExtra("project_money_leave"));
		assertEquals("10.00", buy.getStringExtra("interest_base"));
		assertEquals("按月付息，到期还本", buy.getStringExtra("type_return"));
		// Opening the invest screen from details also finishes the details screen.
		assertTrue(a.isFinishing());
	}

	private ListView projectTab() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_project).performClick();
		// The list is looked up only after the tab click builds it, and rows are awaited before it
		// is returned.
		assertTrue(waitFor(() -> main.findViewById(R.id.moudle_getRequestTips) != null));
		ListView list = (ListView) main.findViewById(R.id.moudle_getRequestTips);
		assertTrue(waitFor(() -> list.getChildCount() > 0));
		return list;
	}

	/** Flings the list to its last row and drags a little, as a finger would, until the next page shows. */
	private static void scrollToEnd(ListView list, int count) {
		// The list jumps to the last row first, so the drag below happens at the list's end.
		list.setSelection(list.getCount() - 1);
		settle(100);
		long t = SystemClock.uptimeMillis();
		int x = list.getWidth() / 2, y = list.getHeight() / 2;
		// A short upward drag of 60 px follows. The count must then reach exactly the given total,
		// not merely grow.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 60, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, y - 60, 0));
		assertTrue(waitFor(() -> list.getCount() == count));
	}

	/** The texts of the first row of that status, as the list draws it. */
	private static List<String> row(ListView list, String status) {
		for (int i = 0; i < list.getCount(); i++) {
			// Items are the server's HashMaps. The row view is built fresh from the adapter, so
			// rows that are off screen can still be read.
			if (status.equals(((HashMap) list.getItemAtPosition(i)).get("project_status"))) {
				return texts(list.getAdapter().getView(i, null, list));
			}
		}
		// Fails with the missing status named, rather than returning null for a later assertion.
		throw new AssertionError("no row of status " + status);
	}

	private static Activity details(int id) {
		Intent in = new Intent(MyApplication.getInstance(), ProjectDetailsActivity.class);
		in.putExtra("Project_ID", String.valueOf(id));
		// needInvest is set to true, matching what the list puts in the intent when a row is
		// tapped.
		in.putExtra("needInvest", true);
		Activity a = Robolectric.buildActivity(ProjectDetailsActivity.class, in).setup().get();
		TextView title = (TextView) a.findViewById(R.id.tv_tuijanprojectName);
		// The repayment-method view may not exist yet, so the wait checks for it before reading
		// its text.
		assertTrue(waitFor(() -> title.getText().length() > 0 && a.findViewById(R.id.tv_hkfs) != null
				&& ((TextView) a.findViewById(R.id.tv_hkfs)).getText().length() > 0));
		return a;
	}

	/** Taps the investment records tab and waits for its list. */
	private static ListView records(Activity a) {
		a.findViewById(R.id.rb_touzijilu).performClick();
		assertTrue(waitFor(() -> a.findViewById(R.id.lv_list) != null));
		return (ListView) a.findViewById(R.id.lv_list);
	}

	private static void assertButton(Activity a, String text, boolean enabled) {
		Button b = (Button) a.findViewById(R.id.btn_projectparticulars);
		assertEquals(text, b.getText().toString());
		assertEquals(enabled, b.isEnabled());
	}

	/** Taps a section header twice: it opens with the text, then closes. */
	private static void toggle(Activity a, int header, int panel, String text) {
		a.findViewById(header).performClick();
		assertTrue(screen(a).contains(text));
		a.findViewById(header).performClick();
		assertEquals(View.GONE, a.findViewById(panel).getVisibility());
	}

	/**
	 * Only the application's fields are set, with no server call. User 1001 is also the user that
	 * serverBuy buys as.
	 */
	static void login() {
		MyApplication app = MyApplication.getInstance();
		app.setLogin(true);
		app.setUserId("1001");
		app.setMobile("13800000001");
	}

	/** Another purchase of the seeded user, made straight on the server. */
	public static HashMap serverBuy(String pid, String amount) {
		// The reply map carries a status that callers compare with "success". The red packet id is
		// sent empty.
		return new HttpUtils().getMapResultFromUrl(MyApplication.IPCONFIG + "index.php/Api/getBuyProjectNew",
				Arrays.asList(new BasicNameValuePair("user_id", "1001"), new BasicNameValuePair("pid", pid),
						new BasicNameValuePair("amount", amount), new BasicNameValuePair("redbag_id", "")));
	}
}
