/*
 * Robolectric tests of the about screen and the update flow, against a stub server whose published
 * version a test can raise. checkVersion opens the about screen, taps the update check and returns
 * the dialog that appears. The first test follows the offer through the started UpdateService to
 * the downloaded package, the install intent and the finished notification. Each test starts
 * logged in as user 1001, and the updateAuto preference in "data" decides whether opening the main
 * screen runs the same check.
 */
package com.example.zhanghu;

import static com.example.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.example.common.FileUtils;
import com.example.common.MyApplication;
import com.example.main.MainActivity;
import com.example.service.UpdateService;

import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.LenderServer;

/** The about screen: version check, UpdateService, the about page, the auto-update setting and the main screen's check. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {
	private LenderServer server;
	private Application app;

	@Before
	public void setUp() {
		server = startServer();
		app = RuntimeEnvironment.getApplication();
		((MyApplication) app).setLogin(true);
		((MyApplication) app).setUserId("1001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void newerServerVersionOffersUpdateThatDownloadsAndAsksToInstall() throws Exception {
		// The download expects external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Publishing version 2 makes the server's version newer than the app's, so the check
		// offers an update.
		server.publishVersion("2");
		AlertDialog offer = checkVersion();
		assertEquals("发现新版本,建议立即更新使用.", shadowOf(offer).getMessage());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the click, so that the service start is
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals(app.getString(R.string.app_name), service.getStringExtra("app_name"));

		// The service is built from the exact intent the dialog started, so extras such as
		// app_name reach it.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// A lambda can only assign into an element of an effectively final array, so the array
		// carries the intent out of the wait.
		assertTrue(waitFor(() -> (install[0] = nextStarted()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals(Uri.fromFile(FileUtils.updateFile), install[0].getData());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded file is named after the app plus ".apk", and it is a zip whose
		// version.txt entry holds the published version.
		assertEquals(app.getString(R.string.app_name) + ".apk", FileUtils.updateFile.getName());
		try (ZipFile apk = new ZipFile(FileUtils.updateFile)) {
			assertEquals("version=2\n", new String(apk.getInputStream(apk.getEntry("assets/version.txt")).readAllBytes()));
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification posted under id 1001 must show the finished text.
		Notification done = shadowOf(nm).getNotification(1001);
		assertEquals("下载完成", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void sameVersionIsTheLatestAndAboutOpensThePage() {
		// With no version published, the dialog reports that the app is already the latest.
		assertEquals("当前已是最新版本!", shadowOf(checkVersion()).getMessage());

		Activity about = Robolectric.buildActivity(GywwdActivity.class).setup().get();
		about.findViewById(R.id.tv_about).performClick();
		Activity page = openNext();
		assertTrue(screen(page).contains("关于星辰理财"));
		WebView web = (WebView) page.findViewById(R.id.baozhang_webview);
		// The about page is a web view loading a fixed path on the configured server.
		assertEquals(MyApplication.IPCONFIG + "Public/mobile/page/about.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void autoUpdateSettingIsStoredAndRulesTheMainScreensCheck() {
		Activity about = Robolectric.buildActivity(GywwdActivity.class).setup().get();
		// Each click flips the checkbox and stores the result under updateAuto; one click from the
		// start stores false.
		about.findViewById(R.id.ckb_update).performClick();
		assertFalse(app.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("updateAuto", true));
		server.publishVersion("2");
		// This main screen opens with auto-update off after version 2 is published, so it must
		// show no dialog.
		Robolectric.buildActivity(MainActivity.class).setup();

		about.findViewById(R.id.ckb_update).performClick();
		assertTrue(app.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("updateAuto", false));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		settle(300);
		// Exactly one dialog in total proves that the first main screen stayed silent and only the
		// second one offered the update.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("发现新版本,建议立即更新使用.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Taps "check for updates" on the about screen and returns the dialog it shows. */
	private AlertDialog checkVersion() {
		Activity about = Robolectric.buildActivity(GywwdActivity.class).setup().get();
		about.findViewById(R.id.tv_update).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
