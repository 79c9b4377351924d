// Stand-in for an image-loading library (image.loader.core.ImageLoader): shows pictures by URL,
// fetched and kept by the app's own ImageDownLoader (worker thread, file cache, main thread).
package image.loader.core;

import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.common.ImageDownLoader;

public class ImageLoader {

	private final Context context;
	private final ImageDownLoader downLoader;
	/** The URL each view waits for, so a late picture does not replace a newer one. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private int loadingImage;

	private ImageLoader(Context context) {
		this.context = context;
		downLoader = new ImageDownLoader(context);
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
	public void display(final View view, String url) {
		if (url == null || url.length() == 0) {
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
		downLoader.downloadImage(context, url, new ImageDownLoader.onImageLoaderListener() {
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
				if (url.equals(pending.get(view))) {
					pending.remove(view);
					if (view instanceof ImageView) {
						((ImageView) view).setImageBitmap(bitmap);
					} else {
						view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
					}
				}
			}
		});
	}
}
