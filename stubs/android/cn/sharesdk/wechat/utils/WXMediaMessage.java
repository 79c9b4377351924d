// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage: a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	/** The message's content, e.g. a WXAppExtendObject. */
	public Object mediaObject;
}
