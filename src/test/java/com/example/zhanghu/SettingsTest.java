/*
 * Exercises the account settings screens under Robolectric against a fresh stub server for each
 * test, with the application already marked as logged in. Each test builds a screen, types into
 * its fields through type() and clicks its buttons. It then checks the started intents, toasts and
 * field states, and waitFor lets the main looper run until results from background requests
 * arrive. For binding, requestCode reads back the code the stub server recorded for the account,
 * and bind types that code in and confirms.
 */
package com.example.zhanghu;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.LenderServer;

/** Account settings, real-name and bind account, as the seeded user 1001. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private LenderServer server;

	@Before
	public void setUp() {
		// startServer points the HTTP proxy properties at the stub server, so it must run before
		// any screen sends a request.
		server = startServer();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setLogin(true);
		app.setUserId("1001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void eachSettingsRowOpensItsScreen() {
		Activity a = Robolectric.buildActivity(ZhszActivity.class, new Intent().putExtra("isUpdate", true)).setup().get();
		int[] rows = { R.id.zhsz_row_smrz, R.id.zhsz_row_bdzh, R.id.zhsz_row_bank, R.id.zhsz_row_about };
		Class<?>[] screens = { Zhsz_smrzActivity.class, Zhsz_bdylzhActivity.class, BankActivity.class, GywwdActivity.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			// nextStarted takes intents from the shadow application's queue in order, so each
			// click's intent is read exactly once.
			Intent next = nextStarted();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (screens[i] == BankActivity.class) {
				assertEquals("更换银行卡", ((TextView) a.findViewById(rows[i])).getText().toString());
				assertTrue(next.getBooleanExtra("isUpdate", false));
			}
		}
		a.findViewById(R.id.layout_head_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void realNameRefusesEmptyFieldsThenVerifiesAndLocksTheForm() {
		Activity a = open(Zhsz_smrzActivity.class);
		a.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入有效信息", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_name, "张三");
		type(a, R.id.et_IDCard, "11010519491231002X");
		a.findViewById(R.id.btn_ok).performClick();
		// The verification request runs off the main thread, so the test waits until the screen
		// finishes before it reads the toast.
		assertTrue(waitFor(a::isFinishing));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		Activity again = open(Zhsz_smrzActivity.class);
		TextView notice = (TextView) again.findViewById(R.id.tv_isIdentical);
		assertTrue(waitFor(() -> notice.getVisibility() == View.VISIBLE));
		assertEquals("您已通过实名认证", notice.getText().toString());
		EditText name = (EditText) again.findViewById(R.id.et_name);
		EditText idCard = (EditText) again.findViewById(R.id.et_IDCard);
		assertEquals("张三", name.getText().toString());
		// On the second visit the ID number is expected to come back masked, keeping only its
		// first four and last four characters.
		assertEquals("1101**********002X", idCard.getText().toString());
		assertFalse(name.isEnabled() || idCard.isEnabled());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.btn_ok).getVisibility());
	}

	@Test
	public void bindsPhoneBySmsCodeAndEmailByEmailCode() {
		Activity a = open(Zhsz_bdylzhActivity.class);
		a.findViewById(R.id.btn_code).performClick();
		assertEquals("请输入有效信息", ShadowToast.getTextOfLatestToast());
		String phone = "13600000009";
		String code = requestCode(a, phone);
		a.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// A made-up code is rejected first, and then the real code from the server is bound.
		type(a, R.id.et_code, "12345");
		a.findViewById(R.id.btn_ok).performClick();
		assertTrue(waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
		bind(a, code);

		Activity b = open(Zhsz_bdylzhActivity.class);
		bind(b, requestCode(b, "user1001@example.com"));
	}

	private String requestCode(Activity a, String account) {
		type(a, R.id.et_account, account);
		// The toast count is taken before the click, so the wait ends only when a new toast
		// appears and not on an earlier toast with the same text.
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.btn_code).performClick();
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
		assertEquals("验证码已发送,请注意查收", ShadowToast.getTextOfLatestToast());
		// The stub server records the last code sent to each account; phone and email accounts use
		// the same lookup.
		assertNotNull(server.lastSmsCode(account));
		return server.lastSmsCode(account);
	}

	private void bind(Activity a, String code) {
		type(a, R.id.et_code, code);
		a.findViewById(R.id.btn_ok).performClick();
		assertTrue(waitFor(a::isFinishing));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}

	private static Activity open(Class<? extends Activity> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
