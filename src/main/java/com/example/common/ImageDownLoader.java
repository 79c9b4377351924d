package com.example.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads pictures by URL on a worker thread, keeps them as files through FileUtils and hands
 * them to the listener on the main thread. Nothing is handed on when a picture cannot be had.
 */
public class ImageDownLoader {

	private final FileUtils fileUtils;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageDownLoader(Context context) {
		fileUtils = new FileUtils(context);
	}

	public void downloadImage(Context context, final String url, final onImageLoaderListener listener) {
		// The file is named after the URL's MD5.
		final String name = MyMD5Util.getMD5Str(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (fileUtils.isFileExists(name)) {
					bitmap = fileUtils.getBitmap(name);
				}
				if (bitmap == null) {
					bitmap = getBitmapFromUrl(url);
					if (bitmap != null) {
						try {
							fileUtils.saveBitmap(name, bitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (bitmap != null) {
					final Bitmap result = bitmap;
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onImageLoader(result, url);
						}
					});
				}
			}
		}).start();
	}

	private Bitmap getBitmapFromUrl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Receives a loaded picture and the URL it came from. */
	public interface onImageLoaderListener {
		void onImageLoader(Bitmap bitmap, String url);
	}
}
