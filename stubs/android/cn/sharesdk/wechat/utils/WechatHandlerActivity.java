// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the activity WeChat
// hands its requests to; the app's subclass answers them.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public abstract class WechatHandlerActivity extends Activity {

	/** WeChat asks this app for a message. */
	public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

	/** WeChat asks this app to show a message. */
	public abstract void onShowMessageFromWXReq(WXMediaMessage msg);
}
