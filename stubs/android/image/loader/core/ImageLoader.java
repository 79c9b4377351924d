// Stand-in for an image-loading library (image.loader.core.ImageLoader): shows pictures by URL,
// fetched and kept by the app's own ImageDownLoader (worker thread, file cache, main thread).
package image.loader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.common.ImageDownLoader;

public class ImageLoader {

	private final Context context;
	private final ImageDownLoader downLoader;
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
	 * Shows the picture at url in the view, an ImageView. The view keeps the loading image when the
	 * picture cannot be had.
	 */
	public void display(View view, String url) {
		final ImageView imageView = (ImageView) view;
		if (url == null || url.length() == 0) {
			return;
		}
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		}
		downLoader.downloadImage(context, url, new ImageDownLoader.onImageLoaderListener() {
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
				imageView.setImageBitmap(bitmap);
			}
		});
	}
}
