package app.util;

import com.jd.galnoto.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Sends a request to WeChat and keeps its callback until WXEntryActivity receives WeChat's answer.
 * A new request replaces a callback that never got an answer.
 */
public class WxResultHolder {

    public static void sendWxRequest(WXEntryActivity.ShareCallback callback, IWXAPI api, BaseReq req) {
        WXEntryActivity.pendingCallback = callback;
        if (!api.sendReq(req)) {
            WXEntryActivity.pendingCallback = null;
            if (callback != null) {
                callback.onError();
            }
        }
    }
}
