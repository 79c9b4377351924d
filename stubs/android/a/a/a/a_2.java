// Stand-in for an obfuscated image-display library (a.a.a.a): shows pictures by URL by handing
// on to the image.loader.core.ImageLoader stand-in.
package a.a.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import image.loader.core.ImageLoader;

public class a_2 {

	private final ImageLoader loader;

	private a_2(Context context) {
		loader = ImageLoader.create(context);
	}

	/** A loader for the context. */
	public static a_2 a(Context context) {
		return new a_2(context);
	}

	/** Picture shown while a URL loads (a drawable resource id). */
	public void a(int loadingImage) {
		loader.setLoadingImage(loadingImage);
	}

	/** Shows the picture at url in the view, an ImageView. */
	public void a(View view, String url) {
		loader.display((ImageView) view, url);
	}
}
