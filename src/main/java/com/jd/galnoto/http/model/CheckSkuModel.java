/*
 * Checks a set of sku ids with a signed request and hands the parsed CheckSkuBean or the error
 * message to a CheckCallback. Unlike the other models it builds the sign and body with
 * getMapWithEid, and it also passes a value read from LogoManager, the platform string and the app
 * version name to the request.
 */
package com.jd.galnoto.http.model;

import android.text.TextUtils;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.CheckSkuBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.sec.LogoManager;
import com.weltetia.sdk.uuid.UUID;

import app.livehelper.LiveHelperManager;
import app.base.BasePresenter;
import app.util.security.sign.SignUtils;
import app.tools.android.common.AppUtil;

import org.json.JSONObject;

public class CheckSkuModel extends BaseModel {

    public CheckSkuModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 商品校验
     */
    public void checkSkus(String storeId, String skuIds, CheckCallback checkCallback, String shopId, String tenantId) {

        JSONObject params = new JSONObject();
        try {
            params.put("appId", LoginHelper.getAppId());
            params.put("skuIds", skuIds);

            // shopId, storeId and tenantId are added only when non-null and non-empty, so an empty
            // string leaves the key out instead of sending it.
            if (!TextUtils.isEmpty(shopId)) {
                params.put("shopId", "" + shopId);
            }

            if (!TextUtils.isEmpty(storeId)) {
                params.put("storeId", storeId);
            }

            if (!TextUtils.isEmpty(tenantId)) {
                params.put("tenantId", tenantId);
            }

            // pinType 2 is added only while LiveHelperManager reports a bound state; otherwise the
            // key is absent.
            if (LiveHelperManager.getInstance().isBound())
                params.put("pinType", 2);
            params.put("deviceNumber", UUID.readDeviceUUIDBySync(MyBaseApplication.getApplication()));
        } catch (Exception e) {
        }
        // One timestamp for the sign map, the body map and the request argument.
        long timeStamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMapWithEid(params.toString(), "livesoa_product_check", timeStamp), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMapWithEid(params.toString(), "livesoa_product_check", timeStamp), params.toString());

        // Read just before the request and passed as its last argument.
        String eid = LogoManager.getInstance(MyBaseApplication.getContext()).getLogo();
        HttpClient.getHttpServiceColor().checkSku("YOUR_APP_ID", "livesoa_product_check", String.valueOf(timeStamp), body,"android",
                AppUtil.getVersionName(), sign, UrlConfig.BEF, eid)
                .compose(new ColorTransformer())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<CheckSkuBean>() {
                    @Override
                    public void onError(String msg) {
                        // Both callbacks are null-checked, so a null CheckCallback still sends the
                        // request and simply drops its result.
                        if (checkCallback != null)
                            checkCallback.fail(msg);
                    }

                    @Override
                    public void onSuccess(CheckSkuBean checkSkuBean) {
                        if (checkCallback != null)
                            checkCallback.success(checkSkuBean);
                    }
                });
    }

    //校验结果回调
    public interface CheckCallback {

        void success(CheckSkuBean checkSkuBean);

        void fail(String msg);
    }
}
