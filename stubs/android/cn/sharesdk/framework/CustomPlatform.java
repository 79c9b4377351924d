// Stand-in for ShareSDK's cn.sharesdk.framework.CustomPlatform: the base of app-defined
// platforms; the stand-in's ShareSDK lists none.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {

	protected CustomPlatform(Context context, String name) {
		super(context, name);
	}
}
