/*
 * Runs one app download at a time. onStartCommand prepares the target file and an ongoing
 * notification, then a worker thread streams the file. updateHandler turns the worker's messages
 * into notification updates, then into the install prompt or a failure notice. The downloading
 * flag is shared by onStartCommand and the handler, and only the handler's complete and fail
 * branches clear it, each then stopping the service. Progress messages carry the percent done in
 * arg1.
 */
package com.example.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.example.common.FileUtils;
import com.example.common.MyApplication;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new app file (extra "app_name" names the file) into FileUtils.updateFile, shows
 * the progress in a notification, then asks the system to install it.
 */
public class UpdateService extends Service {
	/** The app file the server offers for download. */
	private static final String DOWNLOAD_PATH = "Public/mobile/download/app.apk";
	/**
	 * Every notify uses this id, so each update replaces the same notification.
	 */
	private static final int NOTIFY_ID = 1001;
	private static final int DOWNLOAD_PROGRESS = 1;
	private static final int DOWNLOAD_COMPLETE = 2;
	private static final int DOWNLOAD_FAIL = 3;

	private NotificationManager notificationManager;
	private Notification.Builder builder;
	private boolean downloading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while a download runs changes nothing.
		if (downloading) {
			// START_NOT_STICKY keeps the system from restarting the service with no intent after
			// it is killed.
			return START_NOT_STICKY;
		}
		downloading = true;
		String appName = intent.getStringExtra("app_name");
		new FileUtils(this);
		FileUtils.createUpdateFile(appName);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		builder = new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(appName)
				.setContentText("开始下载")
				.setProgress(100, 0, false)
				.setOngoing(true);
		// The notification starts at 0 of 100 and stays ongoing until the download ends.
		notificationManager.notify(NOTIFY_ID, builder.build());

		new Thread(new Runnable() {
			public void run() {
				// The worker never touches the notification itself; the handler receives the
				// outcome and does all UI work.
				updateHandler.sendEmptyMessage(download(MyApplication.IPCONFIG + DOWNLOAD_PATH)
						? DOWNLOAD_COMPLETE : DOWNLOAD_FAIL);
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * Writes the file at url into FileUtils.updateFile, reporting the percent done. False when the
	 * file could not be created or the request failed.
	 */
	private boolean download(String url) {
		// A null file here means createUpdateFile did not produce one, and that ends in the fail
		// branch.
		if (FileUtils.updateFile == null) {
			return false;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength gives -1 when the server sends no length; then no progress is sent
			// and the bar stays at 0.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			// false truncates any file left by an earlier download.
			FileOutputStream out = new FileOutputStream(FileUtils.updateFile, false);
			try {
				byte[] buffer = new byte[8192];
				long count = 0;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					count += len;
					if (total > 0) {
						// The product is taken in long before dividing, so large files do not
						// overflow; e.g. 500,000 of 2,000,000 bytes gives 25.
						updateHandler.obtainMessage(DOWNLOAD_PROGRESS, (int) (count * 100 / total), 0).sendToTarget();
					}
				}
			} finally {
				// The streams close even when a write throws; the exception then reaches the outer
				// catch and the result is false.
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PROGRESS:
				builder.setContentText("已下载" + msg.arg1 + "%").setProgress(100, msg.arg1, false);
				notificationManager.notify(NOTIFY_ID, builder.build());
				break;
			case DOWNLOAD_COMPLETE:
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(Uri.fromFile(FileUtils.updateFile),
						"application/vnd.android.package-archive");
				// NEW_TASK is needed because the activity is started from a service context.
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
						.setContentText("下载完成")
						.setProgress(0, 0, false)
						.setOngoing(false)
						.setAutoCancel(true);
				notificationManager.notify(NOTIFY_ID, builder.build());
				startActivity(installIntent);
				// Clearing the flag lets a later start command download again.
				downloading = false;
				stopSelf();
				break;
			case DOWNLOAD_FAIL:
				builder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
				notificationManager.notify(NOTIFY_ID, builder.build());
				downloading = false;
				stopSelf();
				break;
			}
		}
	};
}
