/*
 * Checks a live id and key with the gateway and reports the outcome to EliveLoginActivity. The key
 * is both signed in the parameter map and sent with the request, along with the timestamp,
 * platform, version name and a random UUID. A non-null result calls loginSuccess, while an error
 * shows its message as a toast; either is skipped once the activity is finishing.
 */
package com.jd.galnoto.elive.presenter;

import com.jd.galnoto.elive.activity.EliveLoginActivity;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.livecommon.util.PackageInfoUtil;
import com.jd.livecommon.util.ToastUtils2;
import app.base.BasePresenter;
import com.weltetia.sdk.gatewaysign.GatewaySignatureHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EliveLoginPresenter extends BasePresenter<EliveLoginActivity> {

    public void getEliveLiveInfo(final EliveLoginActivity activity, long liveId, String liveKey) {
        String appKey = "YOUR_GATEWAY_SIGN_SECRET";
        long t = System.currentTimeMillis();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("liveId", "" + liveId);
        // A null liveKey would go into the map as a null value; the activity only passes trimmed,
        // non-empty keys.
        hashMap.put("secretKey", liveKey);
        hashMap.put("param", "" + LoginHelper.getA2());
        hashMap.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(hashMap, appKey);
        HttpClient.getHttpService().getEliveLiveInfo(liveId, liveKey,
                "android", "" + LoginHelper.getA2(),
                String.valueOf(t), sign, PackageInfoUtil.getVersionName(activity),
                "" + UUID.randomUUID().toString())
                .compose(new CommonTransformer<ELiveInfoBean>())
                .safeSubscribe(new BaseObserver<ELiveInfoBean>(activity, true) {
                    @Override
                    protected void onSuccess(ELiveInfoBean eLiveInfoBean) {
                        if (activity != null && !activity.isFinishing() && eLiveInfoBean != null) {
                            activity.loginSuccess(eLiveInfoBean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (activity != null && !activity.isFinishing()) {
                            // Prefixing "" turns a null error message into the text "null".
                            ToastUtils2.showToast(activity, "" + msg);
                        }
                    }
                });
    }
}
