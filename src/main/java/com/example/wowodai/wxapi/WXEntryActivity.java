/*
 * Handles requests that arrive from WeChat through the ShareSDK handler base class: a get-message
 * request opens this app's launch screen, and a show-message request shows the extra info of an
 * app-extend message as a short toast.
 */
package com.example.wowodai.wxapi;

import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // 启动本应用的入口界面
        final PackageManager pm = getPackageManager();
        startActivity(pm.getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A message with no media object, or with any other media type, is ignored without
        // feedback.
        if (msg != null && msg.mediaObject != null
                && msg.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
