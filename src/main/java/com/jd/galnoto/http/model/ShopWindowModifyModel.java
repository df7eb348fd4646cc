/*
 * Saves the showcase SKU selection for a live session through a signed gateway call, built the
 * same way as the list request. saveShopWindow puts the live id, the caller's skuIds string and
 * the user's main pin into a JSON body. It signs appid, body, functionId and t with
 * GatewaySignUtil and sends the same values through the HttpClient service, with ColorTransformer
 * processing the reply. The reply payload is discarded, so the saveHint only learns success or an
 * error message.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;

import app.base.BasePresenter;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.weltetia.sdk.gatewaysign.GatewaySignUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopWindowModifyModel extends BaseModel {
    public ShopWindowModifyModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * Completion callback for saveShopWindow; saveSuccess carries no data because the response
     * arrives as a plain Object and is ignored.
     */
    public interface saveHint{
        void saveSuccess();
        void saveFail(String msg);
    }

    public void saveShopWindow(long liveId, String skuIds, @NonNull final saveHint infoHint){
        String functionId = "livesoa_showcase_save";
        String secret = "YOUR_APP_SECRET";
        String appId = "YOUR_APP_ID";
        JSONObject json = new JSONObject();
        try {
            json.put("liveId",liveId);
            // skuIds is stored as one string exactly as passed; nothing here splits or checks it,
            // so its format is set entirely by the caller.
            json.put("skuIds",skuIds);
            // Putting the main pin inside the body means it is covered by the signature computed
            // below.
            json.put("mainPin",MainPinUtil.getMainPin(LoginHelper.getAppId()));
        } catch (Exception e) {
        }
        // The one timestamp feeds both the signed "t" entry and the request parameter, keeping the
        // two equal.
        long timeStamp = System.currentTimeMillis();
        String body = json.toString();
        Map<String,String> params = new HashMap<>();
        params.put("appid",appId);
        params.put("body",body);
        params.put("functionId",functionId);
        params.put("t",String.valueOf(timeStamp));
        String sign = GatewaySignUtil.sign(params, secret);
        HttpClient.getHttpServiceColor().shopWindowSave(appId,functionId,String.valueOf(timeStamp),body,sign)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        if(infoHint != null){
                            infoHint.saveSuccess();
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if(infoHint!= null){
                            infoHint.saveFail(msg);
                        }
                    }
                })
        ;
    }
}
