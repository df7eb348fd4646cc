package com.jd.galnoto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen for the app (WeChat opens <package>.wxapi.WXEntryActivity): it hands
 * the result of the last share request to the ShareCallback that sent it, then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Told how a share request sent to WeChat ended. */
    public interface ShareCallback {
        void onCancel();

        void onComplete();

        void onError();
    }

    /** The callback of the share request WeChat is answering; set when the request is sent. */
    public static ShareCallback pendingCallback;

    public IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ShareCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.onComplete();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.onCancel();
            } else {
                callback.onError();
            }
        }
        finish();
    }
}
