/*
 * Sends the link-mic requests for a live room: accept, cancel, refuse, stop, invite, turning
 * link-mic on or off, and fetching info, status, history and record lists. Each method reads the
 * login pin and main pin and puts them into a JSON object with a millisecond timestamp and its own
 * ids. It signs the map built from that JSON, function id and timestamp, then passes app id,
 * function id, timestamp, body, sign and UrlConfig.BEF to the color HTTP service. All methods but
 * getLinkLiveStatus subscribe through an Rx chain with the ColorTransformer and lifecycle
 * transformers and report through one of the nested callback interfaces. getLinkLiveStatus queues
 * a Retrofit Call and parses the raw string itself. A shared instance comes from getInstance.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.HttpResult;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.http.transformer.StringJsonParser;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Built without a presenter, unlike the other models here, which pass one to BaseModel.
 */
public class LianMaiModel extends BaseModel {

    /**
     * Public and static, so any code can read or replace the instance that getInstance hands out.
     */
    public static LianMaiModel lianMaiModel;

    public LianMaiModel() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call
     * until the field is replaced.
     */
    public static LianMaiModel getInstance() {
        if (lianMaiModel == null) {
            lianMaiModel = new LianMaiModel();
        }
        return lianMaiModel;
    }

    /* 同意主播连麦 数据请求  */
    public void acceptLink(long id, final SetLianMaiCallback acceptLianMaiCallback) {
        // Every request method below follows the same steps in this order: pin, one clock read,
        // main pin, JSON, sign, body, then the request.
        String pin = LoginHelper.getPin();
        // This single millisecond value goes into the JSON "timestamp", into both getMap calls and
        // into the "t" argument, so all of them match. Reading the clock again at a later step
        // could make the signed map and the sent time differ.
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        // A null main pin becomes an empty string because JSONObject.put with a null value removes
        // the key; this keeps "mainPin" present in every body.
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            // Ids are sent as decimal strings, so id 42 is written as "42" and not as the number
            // 42.
            jsonObject.put("id", String.valueOf(id));
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
        } catch (Exception e) {
        }


        // The sign comes from the map alone, and the body from the map plus the raw JSON text. Any
        // change to jsonObject must therefore happen before both lines, or the sign and the body
        // would describe different data.
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_accept", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_accept", currentTimeMillis), jsonObject.toString());
        // With a null callback the body and sign are still built, but no request is sent and
        // nothing is reported.
        if (acceptLianMaiCallback != null) {
            // Calls that return no data use new ColorTransformer<>() with a raw BaseObserver; the
            // calls that return beans use ColorTransformer.applySchedulers() with a typed
            // observer.
            HttpClient.getHttpServiceColor().acceptLink("YOUR_APP_ID", "livesoa_linkmic_accept", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(new ColorTransformer<>())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver() {

                        @Override
                        public void onSuccess(Object o) {
                            // The payload is discarded, so the caller learns only that the server
                            // accepted the call.
                            acceptLianMaiCallback.setSuccess();
                        }

                        @Override
                        public void onError(String error) {
                            acceptLianMaiCallback.setFail(error);
                        }


                    });

        }
    }

    /* 取消主播连麦 数据请求  */
    public void cancelLink(long cancelListId, final SetLianMaiCallback cancelCallback) {
        // Follows the same steps as acceptLink under function id livesoa_linkmic_cancel, with
        // cancelListId sent as "id".
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
            jsonObject.put("id", String.valueOf(cancelListId));
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_cancel", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_cancel", currentTimeMillis), jsonObject.toString());
        if (cancelCallback != null) {
            // A null cancelCallback means no request is sent.
            HttpClient.getHttpServiceColor().cancelLink("YOUR_APP_ID", "livesoa_linkmic_cancel", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(new ColorTransformer<>())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver() {

                        @Override
                        public void onSuccess(Object o) {
                            // As with accept, the success payload is ignored.
                            cancelCallback.setSuccess();
                        }

                        @Override
                        public void onError(String error) {
                            cancelCallback.setFail(error);
                        }


                    });

        }
    }

    /* 主播连麦历史列表 */
    public void getHistoryLink(long liveId, final GetListCallback getHisListCallback) {
        // Sends the room as "liveId" rather than a link id and asks livesoa_linkmic_history for
        // past link records.
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("liveId", String.valueOf(liveId));
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_history", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_history", currentTimeMillis), jsonObject.toString());
        // A null getHisListCallback means no request is sent.
        if (getHisListCallback != null) {
            HttpClient.getHttpServiceColor().getHistoryLink("YOUR_APP_ID", "livesoa_linkmic_history", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(ColorTransformer.applySchedulers())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver<List<LianMaiBean>>() {

                        @Override
                        public void onSuccess(List<LianMaiBean> lianMaiBeans) {
                            // The list is passed on as the observer receives it, without a null
                            // check.
                            getHisListCallback.getListSuccess(lianMaiBeans);
                        }

                        @Override
                        public void onError(String error) {
                            getHisListCallback.getListFail(error);
                        }


                    });

        }
    }

    /* 直播连麦信息 */
    public void getLinkLive(long liveId, int typeMethod, final GetInfoCallBack getInfoCallback) {
        // Same steps, plus typeMethod sent as a string (2 becomes "2") under function id
        // livesoa_linkmic_info.
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("liveId", String.valueOf(liveId));
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
            jsonObject.put("typeMethod", String.valueOf(typeMethod));
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_info", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_info", currentTimeMillis), jsonObject.toString());
        if (getInfoCallback != null) {
            HttpClient.getHttpServiceColor().getLinkLive("YOUR_APP_ID", "livesoa_linkmic_info", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(ColorTransformer.applySchedulers())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver<LianMaiBean>() {

                        @Override
                        public void onSuccess(LianMaiBean lianMaiBean) {
                            // The single LianMaiBean from the reply is handed over unchanged.
                            getInfoCallback.getInfoSuccess(lianMaiBean);
                        }

                        @Override
                        public void onError(String error) {
                            getInfoCallback.getInfoFail(error);
                        }


                    });

        }
    }

    /* 直播连麦状态 */
    public void getLinkLiveStatus(long liveId,final GetLinkStateInfo getStateInfoCallback) {
        // The callback is used without a null check, so it must be non-null whenever a Call is
        // returned and answered.
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("liveId", String.valueOf(liveId));
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_status", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_status", currentTimeMillis), jsonObject.toString());
        // Returns a Retrofit Call<String> instead of an Observable, so this request skips
        // ColorTransformer and getLifecycle, and the raw reply text is parsed below.
        Call<String> call = HttpClient.getHttpServiceColor().getLinkLiveStatus("YOUR_APP_ID", "livesoa_linkmic_status", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF);
        // If the service returns no Call, nothing is sent and the callback is never invoked.
        if (call != null) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null) {
                        // parseExplainResponseColor turns the body text into an HttpResult that
                        // carries a code, a message and a data string.
                        HttpResult httpResult = StringJsonParser.parseExplainResponseColor(response.body());
                        // Only code -1 counts as failure and passes getMsg(). Any other code, 0
                        // for example, passes getData() to getStateInfoSuccess.
                        if(httpResult.getCode() == -1){
                            getStateInfoCallback.getStateInfoFail(httpResult.getMsg());
                        }else{
                            getStateInfoCallback.getStateInfoSuccess(httpResult.getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network and conversion errors arrive here as Throwable.toString(), which is
                    // the exception's class name followed by its message.
                    getStateInfoCallback.getStateInfoFail(t.toString());

                }
            });
        }

    }

    /* 直播连麦记录列表 */
    public void linkList(long liveId, int pageIndex, final GetListCallback getReceivedListCallback) {
        // Same steps, with pageIndex sent as the string field "pg" (page 1 becomes "1") under
        // function id livesoa_linkmic_list.
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("liveId", String.valueOf(liveId));
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
            jsonObject.put("pg", String.valueOf(pageIndex));
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_list", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_list", currentTimeMillis), jsonObject.toString());
        // A null getReceivedListCallback means no request is sent.
        if (getReceivedListCallback != null) {
            HttpClient.getHttpServiceColor().linkList("YOUR_APP_ID", "livesoa_linkmic_list", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(ColorTransformer.applySchedulers())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver<List<LianMaiBean>>() {

                        @Override
                        public void onSuccess(List<LianMaiBean> lianMaiBeans) {
                            // The page of records is handed over unchanged.
                            getReceivedListCallback.getListSuccess(lianMaiBeans);

                        }

                        @Override
                        public void onError(String error) {
                            getReceivedListCallback.getListFail(error);
                        }


                    });

        }
    }

    /* 开启/关闭直播连麦 */
    public void linkSettings(long liveId, int type, final LinkSettingCallback linkSettingCallback) {
        // Same steps under function id livesoa_linkmic_config; the type argument decides the
        // link-mic setting sent for liveId.
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("liveId", String.valueOf(liveId));
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
            // Unlike every other field, this is put as a JSON number, so the body holds
            // "linkMic":1 rather than "linkMic":"1".
            jsonObject.put("linkMic", type);
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_config", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_config", currentTimeMillis), jsonObject.toString());
        // A null linkSettingCallback means no request is sent.
        if (linkSettingCallback != null) {
            HttpClient.getHttpServiceColor().linkSettings("YOUR_APP_ID", "livesoa_linkmic_config", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(new ColorTransformer<>())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver() {

                        @Override
                        public void onSuccess(Object o) {
                            // Success carries no data; only the failure path passes a message.
                            linkSettingCallback.getSuccess();
                        }

                        @Override
                        public void onError(String error) {
                            linkSettingCallback.getFail(error);

                        }


                    });

        }
    }

    /* 拒绝主播连麦 数据请求 */
    public void refuseLink(long refuseId, final SetLianMaiCallback refuseLinkCallback) {
        // Same steps as cancelLink under function id livesoa_linkmic_refuse, with refuseId sent as
        // "id".
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
            jsonObject.put("id", String.valueOf(refuseId));
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_refuse", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_refuse", currentTimeMillis), jsonObject.toString());
        // A null refuseLinkCallback means no request is sent.
        if (refuseLinkCallback != null) {
            HttpClient.getHttpServiceColor().refuseLink("YOUR_APP_ID", "livesoa_linkmic_refuse", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(new ColorTransformer<>())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver() {

                        @Override
                        public void onSuccess(Object o) {
                            refuseLinkCallback.setSuccess();
                        }

                        @Override
                        public void onError(String error) {
                            refuseLinkCallback.setFail(error);
                        }


                    });

        }
    }

    /* 请求主播连麦 数据请求 */
    public void requestLink(long liveIdRmp, long liveIdSmp, int type, int anchorType, final StartLianMaiCallback startLianMaiCallback) {
        // Same steps under function id livesoa_linkmic_invite. liveIdRmp goes out as "liveIdFrom",
        // liveIdSmp as "liveIdTo", and anchorType as "mode", all as strings.
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("liveIdFrom", String.valueOf(liveIdRmp));
            jsonObject.put("liveIdTo", String.valueOf(liveIdSmp));
            // type and anchorType are separate fields; for example type 1 and anchorType 2 become
            // "type":"1" and "mode":"2".
            jsonObject.put("type", String.valueOf(type));
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
            jsonObject.put("mode", String.valueOf(anchorType));
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_invite", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_invite", currentTimeMillis), jsonObject.toString());
        // A null startLianMaiCallback means no request is sent.
        if (startLianMaiCallback != null) {
            HttpClient.getHttpServiceColor().requestLink("YOUR_APP_ID", "livesoa_linkmic_invite", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(ColorTransformer.applySchedulers())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver<LianMaiBean>() {

                        @Override
                        public void onSuccess(LianMaiBean lianMaiBean) {
                            // The LianMaiBean returned for the invite is passed to the caller.
                            startLianMaiCallback.startSuccess(lianMaiBean);

                        }

                        @Override
                        public void onError(String error) {
                            startLianMaiCallback.startFail(error);

                        }


                    });

        }
    }

    /* 停止主播连麦 数据请求 */
    public void stopLink(long id, long liveIdFrom, final SetLianMaiCallback stopLinkCallback) {
        // Same steps under function id livesoa_linkmic_stop, sending both the link "id" and
        // liveIdFrom under the key "liveId".
        String pin = LoginHelper.getPin();
        long currentTimeMillis = System.currentTimeMillis();

        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        if (mainPin == null) {
            mainPin = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin", pin);
            jsonObject.put("mainPin", mainPin);
            jsonObject.put("id", String.valueOf(id));
            jsonObject.put("liveId", String.valueOf(liveIdFrom));
            jsonObject.put("timestamp", String.valueOf(currentTimeMillis));
        } catch (Exception e) {
        }


        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_stop", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_linkmic_stop", currentTimeMillis), jsonObject.toString());
        // A null stopLinkCallback means no request is sent.
        if (stopLinkCallback != null) {
            HttpClient.getHttpServiceColor().stopLink("YOUR_APP_ID", "livesoa_linkmic_stop", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(new ColorTransformer<>())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver() {

                        @Override
                        public void onSuccess(Object o) {
                            stopLinkCallback.setSuccess();
                        }

                        @Override
                        public void onError(String error) {
                            stopLinkCallback.setFail(error);
                        }


                    });

        }
    }


    /***********************************************接口回调***********************************************/

    /* 同意/取消/拒绝/停止 主播连麦 数据返回 */
    public interface SetLianMaiCallback {
        /**
         * Shared by accept, cancel, refuse and stop; setFail receives the error string from
         * BaseObserver.onError.
         */
        void setFail(String message);

        void setSuccess();
    }

    /* 主播连麦列表 数据返回 */
    public interface GetListCallback {
        /**
         * Shared by getHistoryLink and linkList.
         */
        void getListFail(String message);

        void getListSuccess(List<LianMaiBean> lianMaiBeanList);
    }

    /* 直播连麦信息 数据返回 */
    public interface GetInfoCallBack {
        void getInfoFail(String message);

        /**
         * Receives the bean from getLinkLive.
         */
        void getInfoSuccess(LianMaiBean lianMaiBean);
    }

    /* 直播连麦状态 数据返回 */
    public interface GetLinkStateInfo {
        void getStateInfoFail(String result);
        /**
         * data is HttpResult.getData() from a reply whose code is not -1; getStateInfoFail gets
         * getMsg() or the Throwable's text.
         */
        void getStateInfoSuccess(String data);

    }

    /**
     * Used only by linkSettings; getSuccess carries no result.
     */
    public interface LinkSettingCallback {
        void getFail(String message);

        void getSuccess();
    }

    /* 请求主播连麦 数据返回 */
    public interface StartLianMaiCallback {
        void startFail(String message);

        /**
         * Receives the bean from requestLink.
         */
        void startSuccess(LianMaiBean lianMaiBean);
    }
}
