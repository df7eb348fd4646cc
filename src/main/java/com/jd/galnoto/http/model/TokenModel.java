package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

public class TokenModel{

    public interface GetTokenCallBack{
        void getSuccess(TokenBean tokenBean);
        void getFail(String msg);
    }

    /**
     * Requests an anchor live-auth token for liveId. A null callback returns at once and sends no
     * request, because the result would have nowhere to go.
     */
    public void getToken(long liveId, GetTokenCallBack callback){
        if(callback == null){
            return;
        }
        String a2 = LoginHelper.getA2();
        long appId = LoginHelper.getAppId();
        // getMainPin takes an int, so the long app id is narrowed here. Values outside int range
        // would wrap.
        String pin = MainPinUtil.getMainPin( (int) appId);
        HttpClient.getHttpService().liveauth(liveId, "anchor", appId, a2, 1, pin)
                .compose(CommonTransformer.<TokenBean>applySchedulers())
                .safeSubscribe(new BaseObserver<TokenBean>() {
                    @Override
                    protected void onSuccess(TokenBean tokenBean) {
                        callback.getSuccess(tokenBean);
                    }

                    @Override
                    protected void onError(String msg) {
                        callback.getFail(msg);
                    }
                });
    }
}
