/*
 * Builds and sends signed JSON requests to a live-room service: stream updates, product list
 * changes (add, delete, top, push, explain), messages, anchor and text checks, and room status
 * changes. Every request method follows the same path. It rejects a null callback, fills a
 * JSONObject with the call's fields, and takes the current time. It derives a parameter map from
 * the JSON text, a function id and that time, signs the map and builds the body from it. It then
 * calls the matching HttpClient service method, composes a ColorTransformer and subscribes a
 * BaseObserver whose onSuccess and onError are forwarded to the caller's hint interface. The only
 * shared state is the optional Context, which some observers receive.
 */
package com.jd.galnoto.http.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.bean.StatusBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.sec.LogoManager;
import com.weltetia.sdk.uuid.UUID;

import app.livehelper.LiveHelperManager;
import app.tools.android.common.AppUtil;
import app.util.security.sign.SignUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each request method returns void at once and reports its outcome only through the hint passed
 * in, so callers must keep any state they need in that hint.
 */
public class BroadcastModel extends BaseModel {
    /**
     * Context handed to BaseObserver by several requests. It stays null when the no-argument
     * constructor is used, and only modifyStream checks it before sending.
     */
    public Context activity;

    /**
     * Leaves activity null, so methods that pass activity to BaseObserver pass null, and
     * modifyStream returns without sending or calling back.
     */
    public BroadcastModel() {
    }

    /**
     * Any Context is accepted; when it is an Activity, modifyStream skips the request once that
     * Activity is finishing.
     */
    public BroadcastModel(Context activity) {
        this.activity = activity;
    }

    /**
     * Callbacks for modifyStream; the success path receives the ModifyStreamBean produced by the
     * observer unchanged.
     */
    public interface ModifyStreamHint {
        void modifyStreamFail(String error);

        void modifyStreamSuccess(ModifyStreamBean bean);
    }

    /**
     * Callbacks for topSku; success receives the ShoppingCartBean the server returns after the
     * change.
     */
    public interface TopSkuHint {
        void topSkuFail(String error);

        void topSkuSuccess(ShoppingCartBean result);
    }

    /**
     * Callbacks shared by both getQuerysku3 overloads; success receives the product page as a
     * ShoppingCartBean.
     */
    public interface getQuerysku3InfoHint {
        void getQuerysku3Fail(String error);

        void getQuerysku3Success(ShoppingCartBean result);
    }

    public interface GetLotteryListHint {
        void getLotteryListFail(String error);

        void getLotteryListSuccess(LotteryBean bean);
    }

    /**
     * Callbacks for changeStatus; a successful call still reports false unless the returned
     * current status is 2 or 3.
     */
    public interface ChangeStatusInfoHint {
        void changeStatusFail(String error);

        void changeStatusSuccess(boolean isSuccess);
    }

    /**
     * Callbacks for pushProduct; the server result is discarded, so success carries no data.
     */
    public interface PushProductInfoHint {
        void pushProductFail(String error);

        void pushProductSuccess();
    }

    /**
     * Callbacks for askShare; success carries no data because the response object is ignored.
     */
    public interface AskShareInfoHint {
        void askShareFail(String error);

        void askShareSuccess();
    }

    /**
     * Callbacks for checkAnchor; any successful response counts as passing, whatever its content.
     */
    public interface CheckAnchorHint {
        void CheckAnchorFail(String error);

        void CheckAnchorSuccess();
    }

    /**
     * Callbacks for checkMessage; success hands back the isNoty flag and message that the caller
     * passed in, not values from the server.
     */
    public interface CheckMessageHint {
        void checkMessageFail(String error);

        void checkMessageSuccess(boolean isNoty, String message);
    }

    /**
     * Callbacks for explainSku; success returns the skuIds argument of that call, so a caller can
     * tell which explain request finished.
     */
    public interface ExplainSkuInfoHint {
        void explainSkuFail(String error);

        void explainSkuSuccess(String skuIds);
    }

    /**
     * Callbacks for broadExplain; the response is ignored on success.
     */
    public interface BroadExplainSkuInfoHint {
        void broadExplainFail(String error);

        void broadExplainSuccess();
    }

    /**
     * Callbacks for deleteSku; success carries no data.
     */
    public interface DeleteSkuHint {
        void deleteSkuFail(String error);

        void deleteSkuSuccess();
    }

    /**
     * Callbacks shared by addSku and addSkuByStoreId, which both hit the same function id.
     */
    public interface AddSkuHint {
        void addSkuFail(String error);

        void addSkuSuccess();
    }

    /**
     * Callbacks for pushMessage; success carries no data.
     */
    public interface PushMessageInfoHint {
        void pushMessageFail(String error);

        void pushMessageSuccess();
    }

    /**
     * Callbacks for storeIdisNeed; checkFail receives an empty string when the server answers with
     * anything other than Boolean true, and the error text when the request fails.
     */
    public interface StoredIsNeedHint {
        void checkFail(String data);

        void checkSuccess();
    }


    /**
     * 更新视频流信息
     */
    public void modifyStream(long liveId, int type, @NonNull final ModifyStreamHint infoHint) {
        // The null check runs even with @NonNull because that annotation is not enforced at run
        // time. A null hint fails fast with a RuntimeException before any request is built, and
        // every method below repeats this guard.
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // With no context, nothing is sent and neither callback runs, so the caller gets no signal
        // at all. The same silent return happens for a finishing Activity just below.
        if (null == activity) {
            return;
        }
        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }
        // pin and mainPin come from the current login state at call time; mainPin is looked up by
        // the current appId.
        String pin = LoginHelper.getPin();
        long timestamp = System.currentTimeMillis();
        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject object = new JSONObject();
        // Any exception while filling the object is swallowed, so the request goes out with only
        // the fields added before it.
        try {
            // Every value here is put as a string, including type, liveId and timestamp, unlike
            // the numeric values most other requests send; record is always "0".
            object.put("type", String.valueOf(type));
            object.put("liveId", String.valueOf(liveId));
            object.put("timestamp", String.valueOf(timestamp));
            object.put("pin", pin);
            object.put("mainPin", mainPin);
            object.put("record", "0");
        } catch (Exception e) {
        }
        // The same JSON text, function id and timestamp feed getSign, getBody and the timestamp
        // argument of the service call. All three must change together or they fall out of step.
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_stream_update", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_stream_update", timestamp), object.toString());

        // applySchedulers() is composed before subscribing. The observer gets activity and true,
        // and each of its two callbacks maps straight onto one hint method.
        HttpClient.getHttpServiceColor().modifyStream("YOUR_APP_ID", "livesoa_stream_update", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.<ModifyStreamBean>applySchedulers())
                .safeSubscribe(new BaseObserver<ModifyStreamBean>(activity, true) {
                    @Override
                    public void onSuccess(ModifyStreamBean bean) {
                        infoHint.modifyStreamSuccess(bean);
                    }

                    @Override
                    public void onError(String error) {
                        infoHint.modifyStreamFail(error);
                    }
                });
    }

    /**
     * 商品置顶
     **/

    public void topSku(long liveId, String skuId, int top, @NonNull final TopSkuHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // appId, liveId, top and type go in as numbers, while skuId stays whatever string the
        // caller passed.
        JSONObject object = new JSONObject();
        try {
            object.put("appId", LoginHelper.getAppId());
            object.put("liveId", liveId);
            object.put("skuId", skuId);
            object.put("top", top);
            object.put("type", 0);
            object.put("sendTextMsg", true);
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            // pinType 2 is added only while LiveHelperManager reports a binding; otherwise the key
            // is absent rather than set to another value. Most product calls below use the same
            // rule.
            if (LiveHelperManager.getInstance().isBound()) {
                object.put("pinType", 2);
            }
            // The device UUID is read synchronously from the application context on the calling
            // thread; if it throws, deviceNumber is simply missing.
            object.put("deviceNumber", UUID.readDeviceUUIDBySync(MyBaseApplication.getAppContext()));
        } catch (Exception e) {
        }
        long timestamp = System.currentTimeMillis();
        // Unlike most requests, the map comes from getMapWithEid. The eId read on the next steps
        // is also sent as its own argument to the service call.
        String sign = SignUtils.getSign(JDHttpUtils.getMapWithEid(object.toString(), "livesoa_product_top", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMapWithEid(object.toString(), "livesoa_product_top", timestamp), object.toString());
        String eId = LogoManager.getInstance(MyBaseApplication.getInstance()).getLogo();
        // This service method also takes the raw JSON text as its first argument, the literal
        // platform "android" and the client version, besides the signed body.
        HttpClient.getHttpServiceColor().topSku(object.toString(), "YOUR_APP_ID", "livesoa_product_top", String.valueOf(timestamp), body, "android", AppUtil.getClientVersion(), sign, UrlConfig.BEF, eId)
                .compose(new ColorTransformer<ShoppingCartBean>())
                .safeSubscribe(new BaseObserver<ShoppingCartBean>(activity, true) {
                    @Override
                    public void onSuccess(ShoppingCartBean result) {
                        if (null != infoHint) {
                            infoHint.topSkuSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (null != infoHint) {
                            infoHint.topSkuFail(error);
                        }
                    }
                });
    }


    /**
     * 发送商品消息
     **/
    public void pushProduct(long liveId, String skuId, @NonNull final PushProductInfoHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // mainPin is always sent, and pinType 2 is sent only when the helper binding is active.
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", liveId);
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            // The single skuId parameter goes under the plural key "skuIds".
            object.put("skuIds", skuId);
            object.put("type", 0);
            object.put("sendTextMsg", true);
            if (LiveHelperManager.getInstance().isBound()) {
                object.put("pinType", 2);
            }
        } catch (Exception e) {
        }

        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_product_push", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_product_push", timestamp), object.toString());
        // A new ColorTransformer is composed instead of applySchedulers(). The response is typed
        // as Object and never read, so only the error text reaches the caller.
        HttpClient.getHttpServiceColor().pushProduct("YOUR_APP_ID", "livesoa_product_push", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>(activity, true) {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != infoHint) {
                            infoHint.pushProductSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        infoHint.pushProductFail(error);
                    }
                });

    }
    /*****
     * 商品添加接口
     *
     *****/
    public void addSku(long liveId, String skuIds, boolean isAppend, @NonNull final AddSkuHint infoHint, String shopId) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The product list change is sent with type 0 and sendTextMsg true in every case; isAppend
        // is passed through as a boolean.
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", liveId);
            object.put("skuIds", skuIds);
            object.put("isAppend", isAppend);
            object.put("type", 0);
            object.put("sendTextMsg", true);
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            // shopId is added only when it is non-empty, so a null or "" shopId sends no shopId
            // key.
            if (!TextUtils.isEmpty(shopId)) {
                object.put("shopId", String.valueOf(shopId));
            }
            if (LiveHelperManager.getInstance().isBound()) {
                object.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_product_add", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_product_add", timestamp), object.toString());
        // This observer uses the no-argument BaseObserver constructor, so activity is not given to
        // it, unlike topSku and pushProduct.
        HttpClient.getHttpServiceColor().addSku("YOUR_APP_ID", "livesoa_product_add", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<Object>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != infoHint) {
                            infoHint.addSkuSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (null != infoHint) {
                            infoHint.addSkuFail(error);
                        }
                    }
                });

    }

    /*****
     * 按门店添加商品接口
     *
     *****/
    public void addSkuByStoreId(long liveId, String storeId, String skuIds, boolean isAppend, @NonNull final AddSkuHint infoHint, String shopId, String tenantId) {
        // Sends the same function id through the same addSku service method as addSku. The only
        // differences are the optional storeId and tenantId keys.
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }

        JSONObject object = new JSONObject();
        try {
            object.put("liveId", liveId);
            object.put("skuIds", skuIds);
            object.put("isAppend", isAppend);
            object.put("type", 0);
            object.put("sendTextMsg", true);
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            // storeId, tenantId and shopId are each added only when non-empty. For example,
            // storeId "s1", tenantId "" and shopId null add only storeId, and all three empty
            // gives the same body as addSku.
            if (!TextUtils.isEmpty(storeId)) {
                object.put("storeId", storeId);
            }
            if (!TextUtils.isEmpty(tenantId)) {
                object.put("tenantId", tenantId);
            }
            if (!TextUtils.isEmpty(shopId)) {
                object.put("shopId", String.valueOf(shopId));
            }
            if (LiveHelperManager.getInstance().isBound()) {
                object.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_product_add", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_product_add", timestamp), object.toString());
        // The function id "livesoa_product_add" must match across sign, body and call, exactly as
        // in addSku.
        HttpClient.getHttpServiceColor().addSku("YOUR_APP_ID", "livesoa_product_add", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<Object>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != infoHint) {
                            infoHint.addSkuSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (null != infoHint) {
                            infoHint.addSkuFail(error);
                        }
                    }
                });

    }

    /*****
     * 商品删除接口
     *
     *****/
    public void deleteSku(long liveid, String skuis, @NonNull final DeleteSkuHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // liveid and skuis are sent under "liveId" and "skuIds"; isAccept and type are fixed at 0.
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", liveid);
            object.put("skuIds", skuis);
            object.put("isAccept", 0);
            object.put("type", 0);
            // reSort is false when the appId is 330, 745 or 714 and true for any other. For
            // example, appId 745 gives false and appId 100 gives true. getAppId is called again
            // for each comparison.
            object.put("reSort", LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 745 || LoginHelper.getAppId() == 714 ? false : true);
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            if (LiveHelperManager.getInstance().isBound()) {
                object.put("pinType", 2);
            }
        } catch (Exception e){

        }
        // Named differently from other methods but plays the same role: one timestamp shared by
        // the signed map, the body and the call.
        long currentTimeMillis = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_product_delete", currentTimeMillis), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_product_delete", currentTimeMillis), object.toString());

        // The raw BaseObserver with no constructor arguments delivers onSuccess(Object), and the
        // result is ignored.
        HttpClient.getHttpServiceColor().deleteSku("YOUR_APP_ID", "livesoa_product_delete", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != infoHint) {
                            infoHint.deleteSkuSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (null != infoHint) {
                            infoHint.deleteSkuFail(error);
                        }
                    }
                });
    }

    /*****
     * 讲解功能接口
     *
     *****/
    public void explainSku(long liveid, String pin, long startTime,
                           long endTime, String skuIds, int skuType,
                           @NonNull final ExplainSkuInfoHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }

        // The pin parameter is not written into this body; the server identity comes from mainPin.
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", liveid);
            // The skuIds string is sent under the singular key "skuId".
            object.put("skuId", skuIds);
            // Start and end times are put as longs exactly as the caller gives them; no check is
            // made that end is after start.
            object.put("startTimeStamp", startTime);
            object.put("endTimeStamp", endTime);
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            // isSmartPerson is added only when skuType is 1. For any other value the key is left
            // out rather than sent as false.
            if (skuType == 1) {
                object.put("isSmartPerson", true);
            }
            if (LiveHelperManager.getInstance().isBound()) {
                object.put("pinType", 2);
            }
        } catch (Exception e) {
        }

        long currentTimeMillis = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_product_explain", currentTimeMillis), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_product_explain", currentTimeMillis), object.toString());

        HttpClient.getHttpServiceColor().explainSku("YOUR_APP_ID", "livesoa_product_explain", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != infoHint) {
                            // The callback gets the skuIds parameter captured from this call, not
                            // anything from the response.
                            infoHint.explainSkuSuccess(skuIds);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (null != infoHint) {
                            infoHint.explainSkuFail(error);
                        }
                    }
                });
    }

    /*****
     * 广播讲解接口
     *
     *****/

    public void broadExplain(long liveid, String pin, long startTime, String skuId, int status,
                             @NonNull final BroadExplainSkuInfoHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }

        // The body carries liveId, skuId, startTimeStamp, status and mainPin, plus pinType 2 when
        // the helper binding is active.
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", liveid);
            object.put("skuId", skuId);
            object.put("startTimeStamp", startTime);
            // status is forwarded unchanged as an int; no range is checked here.
            object.put("status", status);
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            if (LiveHelperManager.getInstance().isBound()) {
                object.put("pinType", 2);
            }
        } catch (Exception e) {
        }

        long currentTimeMillis = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_product_explain_msg", currentTimeMillis), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_product_explain_msg", currentTimeMillis), object.toString());

        // Uses the explainSkuIdToIM service method with its own function id,
        // "livesoa_product_explain_msg", distinct from explainSku's.
        HttpClient.getHttpServiceColor().explainSkuIdToIM("YOUR_APP_ID", "livesoa_product_explain_msg", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != infoHint) {
                            infoHint.broadExplainSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (null != infoHint) {
                            infoHint.broadExplainFail(error);
                        }
                    }
                });
    }

    /*****
     * 主播校验
     *
     *****/
    public void checkAnchor(@NonNull final CheckAnchorHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        long timestamp = System.currentTimeMillis();
        // The body holds only the numeric appId, so the check depends on the current login and
        // appId alone.
        JSONObject object = new JSONObject();
        try {
            object.put("appId", LoginHelper.getAppId());
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_anchor_checkAnchor", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_anchor_checkAnchor", timestamp), object.toString());
        // The observer receives activity and true, and the response content is ignored, so any
        // non-error reply means success.
        HttpClient.getHttpServiceColor().checkAnchor("YOUR_APP_ID", "livesoa_anchor_checkAnchor", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>(activity, true) {
                    @Override
                    public void onSuccess(Object result) {
                        infoHint.CheckAnchorSuccess();
                    }

                    @Override
                    public void onError(String error) {
                        infoHint.CheckAnchorFail(error);
                    }
                });


    }

    /*****
     * 请求分享
     *
     *****/
    public void askShare(long liveid, @NonNull final AskShareInfoHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // pin and mainPin are read at call time; the liveId below is put as a string, unlike the
        // product calls that send it as a long.
        String pin = LoginHelper.getPin();
        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        long timestamp = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put("pin", pin);
            object.put("mainPin", mainPin);
            object.put("liveId", String.valueOf(liveid));

        } catch (Exception e) {
        }

        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_dd_ask_share", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_dd_ask_share", timestamp), object.toString());
        // The response is ignored, and the hint learns only success or the error text.
        HttpClient.getHttpServiceColor().askShare("YOUR_APP_ID", "livesoa_dd_ask_share", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>(activity, true) {
                    @Override
                    public void onSuccess(Object result) {
                        infoHint.askShareSuccess();
                    }

                    @Override
                    public void onError(String error) {
                        infoHint.askShareFail(error);
                    }
                });
    }

    /*****
     * 发送消息
     *
     *****/
    public void pushMessage(long liveid, String message, @NonNull final PushMessageInfoHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        String pin = LoginHelper.getPin();
        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        long timestamp = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        // The pin and mainPin pair plus a string liveId match the field shapes askShare uses.
        try {
            object.put("pin", pin);
            object.put("mainPin", mainPin);
            object.put("liveId", String.valueOf(liveid));
            // org.json removes a key whose value is null, so a null message leaves "message" out
            // of the body.
            object.put("message", message);
        } catch (Exception e) {
        }

        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_dd_notice", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_dd_notice", timestamp), object.toString());
        // The no-argument observer is used here, so activity is not passed to it.
        HttpClient.getHttpServiceColor().pushMessage("YOUR_APP_ID", "livesoa_dd_notice", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        infoHint.pushMessageSuccess();
                    }

                    @Override
                    public void onError(String error) {
                        infoHint.pushMessageFail(error);
                    }
                });
    }

    /*****
     * 查询是否需要门店ID
     *
     *****/
    public void storeIdisNeed(@NonNull final StoredIsNeedHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        String pin = LoginHelper.getPin();
        long timestamp = System.currentTimeMillis();
        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject object = new JSONObject();
        try {
            object.put("pin", pin);
            object.put("mainPin", mainPin);
            // appId is turned into a string by concatenation, whereas checkAnchor and checkMessage
            // send it as a number.
            object.put("appId", LoginHelper.getAppId() + "");
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_storeId_isNeed", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_storeId_isNeed", timestamp), object.toString());
        HttpClient.getHttpServiceColor().storeIdisNeed("YOUR_APP_ID", "livesoa_storeId_isNeed", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>(activity, true) {
                    @Override
                    public void onSuccess(Object result) {
                        // Only a Boolean true result calls checkSuccess. Boolean false, null or
                        // any other type calls checkFail(""). For example, a response of false and
                        // a response of "yes" both give checkFail(""), while a network error gives
                        // checkFail with its text.
                        if (result instanceof Boolean) {
                            if ((Boolean) result) {
                                infoHint.checkSuccess();
                            } else {
                                infoHint.checkFail("");
                            }
                        } else {
                            infoHint.checkFail("");
                        }

                    }

                    @Override
                    public void onError(String error) {
                        infoHint.checkFail(error);
                    }
                });
    }

    /*****
     * 校验主播消息文本
     *
     *****/
    public void checkMessage(boolean isNoty, String message, @NonNull final CheckMessageHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        long timestamp = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put("appId", LoginHelper.getAppId());
            // The text to check is sent under the key "word" together with the numeric appId.
            object.put("word", message);
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_check_anchorWord", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_check_anchorWord", timestamp), object.toString());
        HttpClient.getHttpServiceColor().checkMessage("YOUR_APP_ID", "livesoa_check_anchorWord", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>(activity, true) {
                    @Override
                    public void onSuccess(Object result) {
                        // isNoty is never sent to the server; it and message are captured from the
                        // parameters and handed back unchanged when the check passes.
                        infoHint.checkMessageSuccess(isNoty, message);
                    }

                    @Override
                    public void onError(String error) {
                        infoHint.checkMessageFail(error);
                    }
                });

    }

    /*****
     * 直播间状态迁移接口
     *
     *****/
    public static void changeStatus(long liveid, int status, long timestamp, @NonNull final ChangeStatusInfoHint infoHint) {
        // Being static, this method has no context, so its observer is built with the no-argument
        // constructor.
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", liveid);
            object.put("appId", LoginHelper.getAppId());
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            object.put("status", status);
            // isMobile is always 1.
            object.put("isMobile", 1);
            // The caller's timestamp goes into the body as a long. It is separate from the current
            // time taken next, which is the one used for signing and the call.
            object.put("timestamp", timestamp);
        } catch (Exception e) {
        }
        long currentTimeMillis = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(object.toString(), "livesoa_room_status", currentTimeMillis), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_room_status", currentTimeMillis), object.toString());
        HttpClient.getHttpServiceColor().changeStatus("YOUR_APP_ID", "livesoa_room_status", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.<StatusBean>applySchedulers())
                .safeSubscribe(new BaseObserver<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean result) {


                        // changeStatusSuccess(true) only when the result is non-null and its
                        // current status is 2 or 3. For example, status 3 gives true, while status
                        // 1 or a null result gives false. Request failures go to changeStatusFail
                        // instead.
                        if (null != result) {
                            if (result.getCurrentStatus() == 2 || result.getCurrentStatus() == 3) {
                                infoHint.changeStatusSuccess(true);
                            } else {
                                infoHint.changeStatusSuccess(false);
                            }
                        } else {
                            infoHint.changeStatusSuccess(false);
                        }

                    }

                    @Override
                    public void onError(String error) {
                        infoHint.changeStatusFail(error);
                    }
                });
    }

    /**
     * 查询直播间商品列表（第1页，每页150条）
     **/
    public void getQuerysku3(final boolean isloding, long liveId, @NonNull final getQuerysku3InfoHint infoHint) {
        // Delegates with fixed paging: page 1 with 150 items.
        getQuerysku3(isloding, liveId, infoHint, 1, 150);
    }

    /**
     * 分页查询直播间商品列表
     **/
    public void getQuerysku3(final boolean isloding, long liveId, @NonNull final getQuerysku3InfoHint infoHint, int page, int size) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject object = new JSONObject();
        // uuidStr starts empty, so if reading the device UUID throws, it stays "" and decides
        // which parameter map is built below.
        String uuidStr = "";
        try {
            object.put("liveId", liveId);
            object.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            object.put("type", 0);
            // page and size are sent as given; no bounds are enforced here.
            object.put("page", page);
            object.put("size", size);
            if (LiveHelperManager.getInstance().isBound()) {
                object.put("pinType", 2);
            }
            // deviceNumber is put after the UUID read, so a failed read leaves both deviceNumber
            // and uuidStr empty.
            uuidStr = UUID.readDeviceUUIDBySync(MyBaseApplication.getAppContext());
            object.put("deviceNumber", uuidStr);
        } catch (Exception e) {
        }
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> baseParams;
        // An empty UUID selects getMapWithEid and a non-empty one selects getMapWithUuid. For
        // example, a read that returns "" or throws gives the eId map, and "abc" gives the UUID
        // map built with "abc".
        if (TextUtils.isEmpty(uuidStr)) {
            baseParams = JDHttpUtils.getMapWithEid(object.toString(), "livesoa_product_list", timestamp);
        } else {
            baseParams = JDHttpUtils.getMapWithUuid(object.toString(), "livesoa_product_list", timestamp, uuidStr);
        }
        // The one chosen map both signs the request and builds its body, which keeps them from
        // diverging.
        String sign = SignUtils.getSign(baseParams, "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(baseParams, object.toString());
        String eId = LogoManager.getInstance(MyBaseApplication.getInstance()).getLogo();
        // The JSON text, platform, client version, eId and uuidStr are also passed separately;
        // uuidStr may be empty here.
        HttpClient.getHttpServiceColor().getQuerysku3(object.toString(), "YOUR_APP_ID", "livesoa_product_list", String.valueOf(timestamp), body, "android", AppUtil.getClientVersion(), sign, UrlConfig.BEF, eId, uuidStr)
                .compose(ColorTransformer.<ShoppingCartBean>applySchedulers())
                .safeSubscribe(new BaseObserver<ShoppingCartBean>(activity, isloding) {
                    @Override
                    public void onSuccess(ShoppingCartBean result) {
                        if (null != infoHint) {
                            infoHint.getQuerysku3Success(result);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (null != infoHint) {
                            infoHint.getQuerysku3Fail(error);
                        }
                    }
                });

    }


}
