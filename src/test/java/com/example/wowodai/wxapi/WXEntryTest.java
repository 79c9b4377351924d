/*
 * Calls the messenger entry activity's two callbacks directly, without a server. A message request
 * starts Init, while a shown message toasts its extInfo only when its media object is an
 * app-extend object. The text and null messages that follow must show nothing, so the count stays
 * at one toast.
 */
package com.example.wowodai.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.example.main.Init;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the messenger hands the app: a request opens it, a shown app message toasts its text. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @Test
    public void messengerRequests() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(Init.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        WXMediaMessage shown = new WXMediaMessage();
        shown.mediaObject = new WXAppExtendObject();
        ((WXAppExtendObject) shown.mediaObject).extInfo = "邀请码DEMO88";
        entry.onShowMessageFromWXReq(shown);
        WXMediaMessage text = new WXMediaMessage();
        text.mediaObject = "只是文字";
        // A String media object and a null message must both pass without a toast or a crash.
        entry.onShowMessageFromWXReq(text);
        entry.onShowMessageFromWXReq(null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("邀请码DEMO88", ShadowToast.getTextOfLatestToast());
    }
}
