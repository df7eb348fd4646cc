/*
 * Loads the showcase goods list for a live session and commander through a signed gateway call.
 * getShopWindowList builds a JSON body from the two ids and signs it, together with the app id,
 * function id and a millisecond timestamp, using GatewaySignUtil. It sends those same values plus
 * the signature through HttpClient.getHttpServiceColor. ColorTransformer processes the response,
 * and the observer passes the goods list or the error message to the InfoHint.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;

import app.base.BasePresenter;
import com.jd.galnoto.http.bean.ShopWindowGoods;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.weltetia.sdk.gatewaysign.GatewaySignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopWindowModel extends BaseModel {
    public ShopWindowModel(BasePresenter presenter) {
        super(presenter);
    }

    public interface InfoHint{
        void successInfo(List<ShopWindowGoods> shopWindowGoodsList);
        void failInfo(String msg);
    }

    public void getShopWindowList(long liveId, long commanderId, @NonNull final InfoHint infoHint){
        String appId = "YOUR_APP_ID";
        String functionId  = "livesoa_showcase_list";
        String secret = "YOUR_APP_SECRET";
        JSONObject json = new JSONObject();
        // Both ids go in as JSON numbers, so liveId 12 and commanderId 3 give a body holding
        // "liveId":12 and "commanderId":3. If a put throws, the exception is dropped and the body
        // keeps only the keys added before it.
        try {
            json.put("liveId",liveId);
            json.put("commanderId",commanderId);
        } catch (Exception e) {
        }
        // The timestamp is read once so that the value signed under "t" and the value sent as the
        // request parameter are the same string.
        long timeStamp = System.currentTimeMillis();
        String body = json.toString();
        Map<String,String> signParams = new HashMap<>();
        signParams.put("appid",appId);
        signParams.put("body",body);
        signParams.put("functionId",functionId);
        signParams.put("t", String.valueOf(timeStamp));
        // The signature covers exactly appid, body, functionId and t, so each of those must be
        // sent below unchanged. The body string is signed and sent as the same variable so the two
        // cannot drift apart.
        String sign = GatewaySignUtil.sign(signParams,secret);
        HttpClient.getHttpServiceColor().getShopWindowList(appId,functionId,String.valueOf(timeStamp),body,sign).compose(new ColorTransformer<List<ShopWindowGoods>>())
                .safeSubscribe(new BaseObserver<List<ShopWindowGoods>>() {
                    @Override
                    protected void onSuccess(List<ShopWindowGoods> shopWindowGoodsList) {
                        if(infoHint != null) {
                            infoHint.successInfo(shopWindowGoodsList);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if(infoHint != null) {
                            infoHint.failInfo(msg);
                        }
                    }
                })
        ;
    }
}
