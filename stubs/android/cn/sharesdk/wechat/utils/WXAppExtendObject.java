// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject: app data carried in a
// WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}
