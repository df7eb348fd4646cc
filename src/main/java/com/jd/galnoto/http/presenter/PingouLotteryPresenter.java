/*
 * Sends the lottery requests of a live session (fetch award activity, create, modify, start,
 * delete, fetch details, fetch winners) and reports each outcome to the view given at
 * construction. Every method except getLotteryList follows the same path. It builds a JSON body,
 * captures one timestamp, and signs a map of appid, body, functionId and t with
 * GatewaySignatureHelper. It then calls the HttpClient service with those same values plus the
 * signature and subscribes a BaseObserver that forwards success or error to viewInterface.
 * getLotteryList hands its request to LotteryListModel instead and only relays the model's
 * callbacks. The one shared state is viewInterface, which every callback writes to.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryCreateBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.contract.PingouLotteryContract;
import com.jd.galnoto.http.model.LotteryListModel;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.PingouCommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.weltetia.sdk.gatewaysign.GatewaySignatureHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼购直播抽奖逻辑处理
 *
 */

public class PingouLotteryPresenter implements PingouLotteryContract.LotteryPersenterInterface {

    /**
     * Receives every result; assigned once by the constructor and read later from the asynchronous
     * callbacks.
     */
    PingouLotteryContract.ViewInterface viewInterface;

    /**
     * The view passed here gets all success and failure callbacks for every request this presenter
     * starts.
     */
    public PingouLotteryPresenter(PingouLotteryContract.ViewInterface viewInterface) {
        super();
        this.viewInterface = viewInterface;
    }

    @Override
    public void getLotteryActivity(String awardId, String awardSec) {
        // The body carries the award id and secret passed in, the pin from LoginHelper.getUnaesPin
        // and the platform id from LoginHelper.getAppId.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("awardId", awardId);
            jObj.put("awardSec", awardSec);
            jObj.put("pin", LoginHelper.getUnaesPin());
            jObj.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }

        // The timestamp is read once and reused for both the signature map and the request
        // arguments. With t = 1234, "1234" is both signed and sent, and a second clock read could
        // differ from the signed value.
        long t = System.currentTimeMillis();
        String body = jObj.toString();
        // Holds exactly the four values covered by the signature, keyed appid, body, functionId
        // and t. The request below must send the same values, or the signature will not match
        // them.
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("body", body);
        map.put("functionId", "vdlottery_get_playghost_info");
        map.put("t", String.valueOf(t));
        // The same body string built above is both signed and sent, so the signature covers
        // exactly the text the service receives.
        String sign = GatewaySignatureHelper.signature(map, "YOUR_GATEWAY_SECRET");
        // applySchedulers is typed to PingouActivityBean so onSuccess gets the parsed bean.
        // safeSubscribe routes any exception thrown by the callbacks to the observer's error path
        // instead of throwing it.
        HttpClient.getHttpServiceWithOutPara()
                .getPingouLotteryActivity("YOUR_APP_ID", "vdlottery_get_playghost_info", String.valueOf(t), body,sign).compose(PingouCommonTransformer.<PingouActivityBean>applySchedulers())
                .safeSubscribe(new BaseObserver<PingouActivityBean>() {
                    @Override
                    protected void onSuccess(PingouActivityBean bean) {
                        // A null bean produces no view callback at all, neither success nor
                        // failure.
                        if (bean != null) {
                            viewInterface.getPingouActivityInfoSuccess(bean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        viewInterface.getPingouActivityInfoFailed(msg);
                    }

                });
    }

    /**
     * Shorthand for the three-argument form with activityType 0.
     */
    @Override
    public void getLotteryList(long liveId, List<String> lotteryIds) {
        this.getLotteryList(liveId, lotteryIds, 0);
    }

    @Override
    public void getLotteryList(long liveId, List<String> lotteryIds, int activityType) {
        // A new LotteryListModel is created per call and owns the request; this presenter only
        // maps its two callbacks onto the view.
        new LotteryListModel().getLotteryList(liveId, lotteryIds, activityType, new LotteryListModel.InfoHint() {
            @Override
            public void successInfo(PingouLotteryListBean bean) {
                if (bean != null) {
                    // Only the activity list is forwarded, not the rest of the response bean.
                    viewInterface.getPingouNewLotteryListSuccess(bean.getActivitys());
                }
            }

            @Override
            public void failInfo(String msg) {
                // When no view is attached, the failure is dropped.
                if (viewInterface != null) {
                    viewInterface.getPingouNewLotteryListFail(msg);
                }
            }
        });
    }

    @Override
    public void addLottery(long liveId, String title, String joinCondition, String awardPrice, int durationTime, String contact,
                           String awardId, String awardSec, int isRedemption, int isAddress, String activityType, String joinLimit) {
        // Two platform-like fields are sent: appId is the fixed number 1, and platId comes from
        // LoginHelper.getAppId. The creator is the pin from getUnaesPin. activityType arrives here
        // as a String and is stored as given.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("appId", 1);
            jObj.put("awardId", awardId);
            jObj.put("awardSec", awardSec);
            jObj.put("awardPrice", awardPrice);
            jObj.put("createUser", LoginHelper.getUnaesPin());
            jObj.put("contact", contact);
            jObj.put("duration", durationTime);
            jObj.put("joinCondition", joinCondition);
            jObj.put("liveId", liveId);
            jObj.put("title", title);
            jObj.put("isRedemption", isRedemption);
            jObj.put("isAddress", isAddress);
            jObj.put("activityType", activityType);
            jObj.put("joinLimit", joinLimit);
            jObj.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }

        // Same signing sequence as getLotteryActivity, with the functionId
        // vdlottery_create_activity.
        long t = System.currentTimeMillis();
        String body = jObj.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("body", body);
        map.put("functionId", "vdlottery_create_activity");
        map.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(map, "YOUR_GATEWAY_SECRET");
        HttpClient.getHttpServiceWithOutPara()
                .addPingouLottery("YOUR_APP_ID", "vdlottery_create_activity", String.valueOf(t), body,sign).compose(PingouCommonTransformer.<PingouLotteryCreateBean>applySchedulers())
                .safeSubscribe(new BaseObserver<PingouLotteryCreateBean>() {
                    @Override
                    protected void onSuccess(PingouLotteryCreateBean bean) {
                        if (bean != null) {
                            // Only the id of the created activity is passed to the view.
                            viewInterface.addPingouSuccess(bean.getId());
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        viewInterface.addPingouFail(msg);
                    }

                });
    }

    @Override
    public void updateLottery(String awardId, long liveId, PingouLotteryListBean.ActivitysBean activitysBean) {
        JSONObject jObj = new JSONObject();
        try {
            // All modifiable fields are read from activitysBean, so its getters must return
            // current values. awardPrice is always sent as an empty string.
            jObj.put("activityId", activitysBean.getId());
            jObj.put("contact", activitysBean.getContact());
            jObj.put("joinCondition", activitysBean.getJoinCondition());
            jObj.put("awardPrice", "");
            jObj.put("duration", activitysBean.getDuration());
            jObj.put("isRedemption", activitysBean.getIsRedemption());
            jObj.put("isAddress", activitysBean.getIsAddress());
            jObj.put("joinLimit", activitysBean.getJoinLimit());
            jObj.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }

        long t = System.currentTimeMillis();
        String body = jObj.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("body", body);
        map.put("functionId", "vdlottery_modify_activity");
        map.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(map, "YOUR_GATEWAY_SECRET");
        // pingouWithoutCallback paired with a raw PingouCommonTransformer yields an untyped
        // result, so success here only signals that the request completed.
        HttpClient.getHttpServiceWithOutPara()
                .pingouWithoutCallback("YOUR_APP_ID", "vdlottery_modify_activity", String.valueOf(t), body,sign).compose(new PingouCommonTransformer<>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) {
                            // No null check is needed because the payload is not read.
                            viewInterface.updatePingouSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        viewInterface.updatePingouFail(msg);
                    }

                });
    }

    @Override
    public void stopLottery(long id) {
        JSONObject jObj = new JSONObject();
        try {
            // Only the activity id and platform id are sent; the functionId for this operation is
            // vdlottery_delete_activity.
            jObj.put("activityId", id);
            jObj.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }

        long t = System.currentTimeMillis();
        String body = jObj.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("body", body);
        map.put("functionId", "vdlottery_delete_activity");
        map.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(map, "YOUR_GATEWAY_SECRET");
        HttpClient.getHttpServiceWithOutPara()
                .pingouWithoutCallback("YOUR_APP_ID", "vdlottery_delete_activity", String.valueOf(t), body,sign).compose(new PingouCommonTransformer<>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) {
                        viewInterface.stopPingouLotterySuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        viewInterface.stopPingouLotteryFail(msg);
                    }

                });
    }

    @Override
    public void startLottery(long id, long liveId) {
        JSONObject jObj = new JSONObject();
        try {
            // Unlike the delete request, the start request also carries liveId.
            jObj.put("activityId", id);
            jObj.put("liveId", liveId);
            jObj.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }

        long t = System.currentTimeMillis();
        String body = jObj.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("body", body);
        map.put("functionId", "vdlottery_start_activity");
        map.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(map, "YOUR_GATEWAY_SECRET");
        HttpClient.getHttpServiceWithOutPara()
                .pingouWithoutCallback("YOUR_APP_ID", "vdlottery_start_activity", String.valueOf(t), body,sign).compose(new PingouCommonTransformer<>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) {
                        // Success carries no data; the view is told only that the start request
                        // succeeded.
                        viewInterface.startPingouSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        viewInterface.startPingouFail(msg);
                    }

                });
    }

    @Override
    public void getLotteryInfo(long id) {
        JSONObject jObj = new JSONObject();
        try {
            // The body holds only the activity id and platform id; the typed PingouLotteryBean
            // result is passed whole to the view.
            jObj.put("activityId", id);
            jObj.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }

        long t = System.currentTimeMillis();
        String body = jObj.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("body", body);
        map.put("functionId", "vdlottery_get_activity");
        map.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(map, "YOUR_GATEWAY_SECRET");
        HttpClient.getHttpServiceWithOutPara()
                .addPingouLotteryDetails("YOUR_APP_ID", "vdlottery_get_activity", String.valueOf(t), body,sign).compose(PingouCommonTransformer.<PingouLotteryBean>applySchedulers())
                .safeSubscribe(new BaseObserver<PingouLotteryBean>() {
                    @Override
                    protected void onSuccess(PingouLotteryBean bean) {
                        if (bean != null) {
                            viewInterface.getPingouLotteryInfoSuccess(bean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        viewInterface.getPingouActivityInfoFailed(msg);
                    }

                });
    }

    @Override
    public void getLotteryWinners(long id) {
        JSONObject jObj = new JSONObject();
        try {
            // The winners request has the same body shape as the details request; only the
            // functionId and the result type differ.
            jObj.put("activityId", id);
            jObj.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }

        long t = System.currentTimeMillis();
        String body = jObj.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("body", body);
        map.put("functionId", "vdlottery_get_lucky_users_main");
        map.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(map, "YOUR_GATEWAY_SECRET");
        HttpClient.getHttpServiceWithOutPara()
                .getPingouLotteryWinner("YOUR_APP_ID", "vdlottery_get_lucky_users_main", String.valueOf(t), body,sign).compose(PingouCommonTransformer.<PingouWinnerBean>applySchedulers())
                .safeSubscribe(new BaseObserver<PingouWinnerBean>() {
                    @Override
                    protected void onSuccess(PingouWinnerBean bean) {
                        if (bean != null) {
                            // Only the users list from the winner bean reaches the view; a null
                            // bean produces no callback.
                            viewInterface.getPingouWinnerSuccess(bean.getUsers());
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        viewInterface.addPingouFail(msg);
                    }

                });
    }

}
