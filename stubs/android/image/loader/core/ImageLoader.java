// Stand-in for an image-loading library (image.loader.core.ImageLoader): shows pictures by URL,
// loaded on a worker thread and set on the main thread.
package image.loader.core;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

public class ImageLoader {

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for, so a late picture does not replace a newer one. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private int loadingImage;

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static ImageLoader create(Context context) {
		return new ImageLoader(context);
	}

	/** Picture shown while a URL loads (a drawable resource id). */
	public void setLoadingImage(int resId) {
		this.loadingImage = resId;
	}

	/**
	 * Shows the picture at url in the view: an ImageView's image, any other view's background.
	 * The view keeps the loading image when the picture cannot be had.
	 */
	public void display(final View view, final String url) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			pending.remove(view);
			show(view, cached);
			return;
		}
		if (loadingImage != 0) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(loadingImage);
			} else {
				view.setBackgroundResource(loadingImage);
			}
		}
		pending.put(view, url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(pending.get(view))) {
							pending.remove(view);
							show(view, bitmap);
						}
					}
				});
			}
		}).start();
	}

	private void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static Bitmap load(String url) {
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
}
