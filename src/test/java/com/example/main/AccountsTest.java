/*
 * Drives the sign-in screens under Robolectric against a LenderServer that is started before each
 * test and stopped after it: password login, three-step registration, both third-party paths,
 * password reset, session restore on start, logout and the hint screen. Small helpers open an
 * activity from an intent, type into fields, tap and wait for a toast, or run a whole login.
 * started() and openNext() take the next launched screen, so each step can check where the app
 * went. Results are read from MyApplication, the "Parameter" preferences, activity result codes
 * and the server's records.
 */
package com.example.main;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.common.MyApplication;
import com.example.zhanghu.MyRedPacketsActivity;
import com.example.zhanghu.Zh_erw_code;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LenderServer;

/** Sign-in: login, registration, third-party login, reset password, session, logout, hint. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private LenderServer server;
    /**
     * The application object whose login state the activities set, and which the tests read and
     * reset.
     */
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void up() {
        server = startServer();
    }

    @After
    public void down() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the control and waits until the latest toast says the message. */
    private static void tapToToast(Activity a, int id, String toast) {
        // Cleared first so that an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        assertTrue(toast, waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * A successful login finishes the screen, so wrong credentials fail the isFinishing wait here.
     */
    private static NewLoginActivity login(Intent intent, String name, String password) {
        NewLoginActivity a = open(NewLoginActivity.class, intent);
        type(a, R.id.et_name, name);
        type(a, R.id.et_password, password);
        a.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(a::isFinishing));
        return a;
    }

    private static Intent started(Class<?> type) {
        Intent next = nextStarted();
        // Fails unless the next started intent targets exactly this class, and returns that intent
        // for checking its extras.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Signs in with the platform's button through the sign-in stand-in's account dialog. */
    private static void signInWith(NewLoginActivity a, int button, String account) {
        a.findViewById(button).performClick();
        // The latest alert dialog's view is an EditText, and the account typed into it is
        // confirmed with the positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void loginSavesUserAndLoadsPictures() {
        NewLoginActivity a = open(NewLoginActivity.class, new Intent());
        ImageView pic = (ImageView) a.findViewById(R.id.imgLoginPic), tab = (ImageView) a.findViewById(R.id.btn_loginBtn);
        // Both images count as loaded once their drawables are 320 wide.
        assertTrue(waitFor(() -> pic.getDrawable().getIntrinsicWidth() == 320 && tab.getDrawable().getIntrinsicWidth() == 320));
        // With both fields empty the input prompt appears; a wrong password gives the server's
        // wrong-password toast.
        tapToToast(a, R.id.btn_ok, "请输入有效信息");
        type(a, R.id.et_name, "13800000001");
        type(a, R.id.et_password, "654321");
        tapToToast(a, R.id.btn_ok, "密码错误");
        type(a, R.id.et_password, "123456");
        a.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(a::isFinishing));
        // A successful login finishes with result code 101 and stores the user id and mobile in
        // the "Parameter" preferences.
        assertEquals(101, shadowOf(a).getResultCode());
        assertTrue(app.isLogin() && MyApplication.Project_login);
        assertEquals("1001", app.getUserId_2());
        SharedPreferences saved = a.getSharedPreferences("Parameter", 0);
        assertEquals("1001", saved.getString("user_id", null));
        assertEquals("13800000001", saved.getString("platform_user_id", null));
    }

    @Test
    public void loginAndRegisterReportAFailedRequest() {
        // The "index" extra 1 opens the screen on registration rather than login.
        NewLoginActivity login = open(NewLoginActivity.class, new Intent()), reg = open(NewLoginActivity.class, new Intent().putExtra("index", 1));
        // Waits until both screens have loaded their picture and a four-character code, so the
        // failure below comes from the login and register requests.
        assertTrue(waitFor(() -> login.strRestPic != null && reg.strRestPic != null && text(reg, R.id.showcode).length() == 4));
        type(login, R.id.et_name, "13800000001");
        type(login, R.id.et_password, "123456");
        type(reg, R.id.et_mobleCode, "1234");
        type(reg, R.id.et_pwd1, "secret88");
        type(reg, R.id.et_pwd2, "secret88");
        server.stop();
        tapToToast(login, R.id.btn_ok, "网络连接失败，请稍后再试");
        tapToToast(reg, R.id.btn_ok2, "网络连接失败，请稍后再试");
        // After the failure, neither screen keeps a progress dialog.
        assertTrue(login.progressDialog == null && reg.progressDialog == null);
    }

    @Test
    public void loginRoutesByToTypeAndQuit() {
        // to_type chooses which screen starts after login.
        login(new Intent().putExtra("to_type", "Share_code"), "13800000001", "123456");
        started(Zh_erw_code.class);
        login(new Intent().putExtra("to_type", "red_package"), "13800000001", "123456");
        started(MyRedPacketsActivity.class);
        // With isQuitSuccess set, login goes to MainActivity with js_select "3" and loginSuccess,
        // in place of the to_type screen.
        login(new Intent().putExtra("isQuitSuccess", true).putExtra("to_type", "Share_code"), "13800000001", "123456");
        Intent main = started(MainActivity.class);
        assertEquals("3", main.getStringExtra("js_select"));
        assertTrue(main.getBooleanExtra("loginSuccess", false));
    }

    @Test
    public void registerInThreeStepsThenLogsIn() {
        NewLoginActivity a = open(NewLoginActivity.class, new Intent().putExtra("index", 1));
        assertTrue(waitFor(() -> text(a, R.id.showcode).length() == 4));
        // A ten-digit number is refused before the picture code is checked.
        type(a, R.id.et_moble, "1391234567");
        tapToToast(a, R.id.btn_ok1, "输入的手机号不合法！");
        type(a, R.id.et_moble, "13912345678");
        type(a, R.id.et_code, "----");
        tapToToast(a, R.id.btn_ok1, "验证码不正确");
        // The code shown is typed in lower case and still accepted, which opens the second step.
        type(a, R.id.et_code, text(a, R.id.showcode).toLowerCase());
        a.findViewById(R.id.btn_ok1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.zhuce_layout2).getVisibility());
        a.findViewById(R.id.getcode_btn).performClick();
        // Requesting the SMS code starts a countdown label beginning with "(", and after 60
        // seconds the label turns back into the retry text.
        assertTrue(waitFor(() -> text(a, R.id.getcode_btn).startsWith("(")));
        assertEquals("13912345678", text(a, R.id.showmoble_tv));
        passTime(60000);
        assertEquals("重新获取", text(a, R.id.getcode_btn));
        // The second step checks, in order, a two-digit SMS code, a five-character password (6 to
        // 16 are allowed) and a mismatched confirmation.
        type(a, R.id.et_mobleCode, "12");
        tapToToast(a, R.id.btn_ok2, "验证码不正确");
        type(a, R.id.et_mobleCode, server.lastSmsCode("13912345678"));
        type(a, R.id.et_pwd1, "12345");
        tapToToast(a, R.id.btn_ok2, "密码长度为6-16位");
        type(a, R.id.et_pwd1, "secret88");
        type(a, R.id.et_pwd2, "secret89");
        tapToToast(a, R.id.btn_ok2, "确认密码与第一次输入密码不一致");
        type(a, R.id.et_pwd2, "secret88");
        a.findViewById(R.id.btn_ok2).performClick();
        assertTrue(waitFor(a::isFinishing));
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals(101, shadowOf(a).getResultCode());
        String id = app.getUserId_2();
        assertEquals("13912345678", app.getMobile());
        // Waits for the server to record a source entry for the new user id, which arrives after
        // the screen has finished.
        assertTrue(waitFor(() -> server.sources().stream().anyMatch(s -> id.equals(s.get("user_id")))));
    }

    @Test
    public void thirdPartyLoginBindsExistingAccountThenLogsStraightIn() {
        NewLoginActivity a = open(NewLoginActivity.class, new Intent());
        // Signs in with a third-party account; the login screen finishes and opens the third-party
        // screen, whose tabs are fetched from its manager by name.
        signInWith(a, R.id.btn_qq_login, "qq-4711");
        assertTrue(waitFor(a::isFinishing));
        Zhanghu_New_ThirdLogin third = (Zhanghu_New_ThirdLogin) openNext();
        NewZhanghuPhone bind = (NewZhanghuPhone) third.manager.getActivity("NewZhanghuPhone");
        tapToToast(bind, R.id.btn_ok_login_thirdlogin, "请输入有效信息");
        type(bind, R.id.et_name_thirdLogin, "13800000001");
        type(bind, R.id.et_pswd_thirdLogin, "123456");
        bind.findViewById(R.id.btn_ok_login_thirdlogin).performClick();
        assertTrue(waitFor(() -> "1001".equals(app.getUserId_2())));
        // Binding an existing account leads to MainActivity with js_select "3".
        assertEquals("3", started(MainActivity.class).getStringExtra("js_select"));
        // With the user id cleared, a new login screen finishes by itself with 101 and restores id
        // 1001 without any typing.
        app.setUserId("");
        NewLoginActivity again = open(NewLoginActivity.class, new Intent());
        assertTrue(waitFor(again::isFinishing));
        assertEquals(101, shadowOf(again).getResultCode());
        assertEquals("1001", app.getUserId_2());
    }

    @Test
    public void thirdPartyLoginOpensNewAccountWithPhoneCode() {
        NewLoginActivity a = open(NewLoginActivity.class, new Intent());
        signInWith(a, R.id.btn_wechat_login, "wx-0815");
        assertTrue(waitFor(a::isFinishing));
        Zhanghu_New_ThirdLogin third = (Zhanghu_New_ThirdLogin) openNext();
        // The second radio button switches to the tab for opening a new account.
        third.findViewById(R.id.radio_btn_2).performClick();
        NOWowodaiZhanghu n = (NOWowodaiZhanghu) third.manager.getActivity("NOWowodaiZhanghu");
        type(n, R.id.et_phone_thirdLogin, "1231234567");
        tapToToast(n, R.id.btn_yanzhengma_thirdLogin, "输入的手机号不合法！");
        type(n, R.id.et_phone_thirdLogin, "13512345678");
        // An 11-digit number gets the code-sent toast; a 10-digit one is refused.
        tapToToast(n, R.id.btn_yanzhengma_thirdLogin, "验证码已发送,请注意查收");
        type(n, R.id.et_yanzhengma_thirdLogin, server.lastSmsCode("13512345678"));
        type(n, R.id.et_password_thirdLogin, "secret88");
        type(n, R.id.et_surepassword_thirdLogin, "secret8");
        tapToToast(n, R.id.btn_bangding_thirdLogin, "确认密码与第一次输入密码不一致");
        type(n, R.id.et_surepassword_thirdLogin, "secret88");
        n.findViewById(R.id.btn_bangding_thirdLogin).performClick();
        assertTrue(waitFor(n::isFinishing));
        assertEquals("13512345678", app.getMobile());
        // The new mobile and password then work for an ordinary login.
        login(new Intent(), "13512345678", "secret88");
    }

    @Test
    public void thirdPartyLoginTabsFollowTheScreen() {
        ActivityController<Zhanghu_New_ThirdLogin> c = Robolectric.buildActivity(Zhanghu_New_ThirdLogin.class).setup();
        Activity shown = c.get().manager.getCurrentActivity(), tab = c.get().manager.getActivity("NOWowodaiZhanghu");
        // The tab check is done by AppDriver's followsItsScreen, given the controller, the tab
        // shown and the NOWowodaiZhanghu tab.
        followsItsScreen(c, shown, tab);
    }

    @Test
    public void resetPasswordThenLoginWithIt() {
        ResetPswdActivity r = open(ResetPswdActivity.class, new Intent());
        // Checks run in order: the phone number first, then whether a code was requested, then the
        // password, then the code.
        type(r, R.id.et_resetpswd_phone, "1380");
        tapToToast(r, R.id.btn_resetpswd_getcode, "请输入正确的手机号");
        tapToToast(r, R.id.btn_register_ok, "请先获取验证码");
        type(r, R.id.et_resetpswd_phone, "13800000001");
        tapToToast(r, R.id.btn_resetpswd_getcode, "验证码已发送到手机上,注意查收");
        tapToToast(r, R.id.btn_register_ok, "请输入密码");
        type(r, R.id.et_resetpswd_pswd, "newpass1");
        tapToToast(r, R.id.btn_register_ok, "请输入验证码");
        type(r, R.id.et_resetpswd_code, server.lastSmsCode("13800000001"));
        tapToToast(r, R.id.btn_register_ok, "修改成功，请登录");
        // A successful reset finishes the screen, and the new password logs in with 101.
        assertTrue(r.isFinishing());
        assertEquals(101, shadowOf(login(new Intent(), "13800000001", "newpass1")).getResultCode());
    }

    @Test
    public void resetPasswordReportsRefusedRepeatedAndFailedRequests() {
        ResetPswdActivity r = open(ResetPswdActivity.class, new Intent()), s = open(ResetPswdActivity.class, new Intent());
        type(r, R.id.et_resetpswd_phone, "13800");
        tapToToast(r, R.id.btn_resetpswd_getcode, "手机号格式不正确");
        // After the format refusal the button stays clickable.
        assertTrue(r.findViewById(R.id.btn_resetpswd_getcode).isClickable());
        // Two screens request a code for the same number, and both are told it was sent.
        for (ResetPswdActivity a : new ResetPswdActivity[] { r, s }) {
            type(a, R.id.et_resetpswd_phone, "13800000001");
            tapToToast(a, R.id.btn_resetpswd_getcode, "验证码已发送到手机上,注意查收");
        }
        // Once 60 seconds have passed, the first screen can request a code again.
        passTime(60000);
        tapToToast(r, R.id.btn_resetpswd_getcode, "验证码已发送到手机上,注意查收");
        assertFalse(r.isFinishing());
        type(s, R.id.et_resetpswd_pswd, "newpass1");
        type(s, R.id.et_resetpswd_code, server.lastSmsCode("13800000001"));
        // With the server down, both the code request and the submit show the failure toast, and
        // the screen stays open.
        server.stop();
        tapToToast(r, R.id.btn_resetpswd_getcode, "sorry,请求未成功");
        tapToToast(s, R.id.btn_register_ok, "sorry,请求未成功");
        assertFalse(s.isFinishing());
    }

    @Test
    public void laterStartRestoresSavedSession() {
        login(new Intent(), "13800000001", "123456");
        app.setLogin(false);
        app.setUserId("");
        // Marks the first run as done, then expects Init to restore the saved login before any
        // time passes.
        app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        open(Init.class, new Intent());
        assertTrue(app.isLogin());
        assertEquals("1001", app.getUserId_2());
        assertEquals("13800000001", app.getMobile());
        // After 3 seconds Init opens MainActivity and starts nothing else.
        passTime(3000);
        Activity main = openNext();
        assertTrue(main instanceof MainActivity);
        assertNull(nextStarted());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        login(new Intent(), "13800000001", "123456");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("js_select", "3"));
        assertTrue(waitFor(() -> screen(main).contains("13800000001")));
        main.findViewById(R.id.acount_exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logout asks for confirmation; confirming logs out, empties the "Parameter" preferences,
        // finishes MainActivity and starts login with isQuitSuccess.
        assertEquals("确定退出?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !app.isLogin()));
        assertTrue(main.getSharedPreferences("Parameter", 0).getAll().isEmpty());
        assertTrue(main.isFinishing());
        Intent next = started(NewLoginActivity.class);
        assertTrue(next.getBooleanExtra("isQuitSuccess", false));
    }

    @Test
    public void agreementLinkOfEachSignInScreen() {
        NewLoginActivity a = open(NewLoginActivity.class, new Intent().putExtra("index", 1));
        Zhanghu_New_ThirdLogin third = open(Zhanghu_New_ThirdLogin.class, new Intent().putExtra("userId", "1"));
        // Two links are on the registration screen and one is on each third-party tab, so the same
        // screen appears twice.
        Activity[] screens = { a, a, third.manager.getActivity("NewZhanghuPhone"), third.manager.getActivity("NOWowodaiZhanghu") };
        int[] links = { R.id.showxieyi, R.id.showxieyi1, R.id.tv_shenming_thirdLogin_other, R.id.tv_shenming_thirdLogin };
        for (int i = 0; i < links.length; i++) {
            screens[i].findViewById(links[i]).performClick();
            Activity page = openNext();
            assertTrue(page instanceof Baozhang_detailActivity);
            assertTrue(screen(page).contains("用户协议"));
            WebView web = (WebView) page.findViewById(R.id.baozhang_webview);
            // Every link opens the detail screen with the agreement title and loads the same
            // agreement page under IPCONFIG.
            assertEquals(MyApplication.IPCONFIG + "Public/mobile/page/shiyongxieyi.html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void hintButtonsOpenTheirScreens() {
        int[] buttons = { R.id.zhuce, R.id.login, R.id.next, R.id.notremind };
        // null for 不再提醒, which starts no screen after the hint closes.
        Class<?>[] targets = { RegisterActivity2.class, NewLoginActivity.class, MainActivity.class, null };
        for (int i = 0; i < buttons.length; i++) {
            // Each button gets a new hint screen, which has finished 3 seconds after the tap.
            HintActivity hint = open(HintActivity.class, new Intent());
            hint.findViewById(buttons[i]).performClick();
            passTime(3000);
            assertTrue(hint.isFinishing());
            if (targets[i] != null) {
                started(targets[i]);
            }
            // the next start, still logged out, shows the hint again unless 不再提醒 was tapped
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(buttons[i] != R.id.notremind, nextStarted() != null);
        }
        // No start is left over after the loop.
        assertNull(nextStarted());
        open(RegisterActivity2.class, new Intent());
        // RegisterActivity2 opens another screen that shows the first registration step.
        assertEquals(View.VISIBLE, openNext().findViewById(R.id.zhuce_layout1).getVisibility());
    }
}
