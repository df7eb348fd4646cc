/*
 * Builds signed gateway requests to a group-buy lottery service: one fetches activity details for
 * a live room or for a set of activity ids, the other starts an activity. Each method puts its
 * fields into a JSON body, signs appid, body, functionId and a millisecond timestamp with a sign
 * key, and sends the same values through HttpClient. The outcome reaches a caller-supplied
 * listener from a BaseObserver.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.PingouCommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.weltetia.sdk.gatewaysign.GatewaySignatureHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拼购获取抽奖活动列表
 */

public class LotteryListModel  {
    /**
     * Receives the outcome of getLotteryList; failInfo also gets a local message when neither a
     * live id nor activity ids were given.
     */
    public interface InfoHint {
        abstract void successInfo(PingouLotteryListBean pingouLotteryListBean);

        abstract void failInfo(String erroInfo);
    }

    /**
     * 请求，拼购，抽奖，及其他活动
     * @param infoHint
     */
    public void getLotteryList(long liveId,List<String> lotteryIds,int activityType,@NonNull final InfoHint infoHint) {

        String appid = "YOUR_APP_ID";
        String functionId = "vdlottery_get_activity_infos";

        JSONObject param = new JSONObject();
        try {
            param.put("activityType",activityType);
            //liveId和lotteryIds可以二选一
            if(liveId>0) {
                // A positive liveId is sent as a one-element array, e.g. 5 becomes "liveIds":[5];
                // zero or a negative id adds no liveIds key.
                JSONArray array = new JSONArray();
                array.put(liveId);
                param.put("liveIds",array);
            }
            if(lotteryIds!=null && lotteryIds.size()>0) {
                // The ids are copied in list order and sent as strings under activityIds.
                JSONArray array = new JSONArray(lotteryIds);
                param.put("activityIds",array);
            }else if(liveId==0){
                // With no activity ids and liveId 0, the listener gets failInfo before
                // getLotteryList returns, and no request is made.
                if (infoHint != null) infoHint.failInfo("liveId and lotteryIds are both empty");
                return;
            }
            param.put("platId",LoginHelper.getAppId());

        } catch (Exception e) {
        }

        // The timestamp is read once, and the same string goes into the signed map and into the
        // request, so the signature matches the values sent.
        long t = System.currentTimeMillis();
        String body = param.toString();
        String signKey = "YOUR_SIGN_KEY";
        HashMap<String,String> map = new HashMap<>();
        map.put("appid",appid);
        map.put("body",body);
        map.put("functionId",functionId);
        map.put("t",String.valueOf(t));
        // Only these four entries are signed; every field put into param is covered through the
        // body string.
        String signs = GatewaySignatureHelper.signature(map,signKey);

        // applySchedulers picks the threads, and BaseObserver turns the reply into onSuccess with
        // the bean or onError with a message text.
        HttpClient.getHttpServiceWithOutPara().addPingouLotteryList(appid, functionId, String.valueOf(t), body, signs).compose(PingouCommonTransformer.<PingouLotteryListBean>applySchedulers())
                .safeSubscribe(new BaseObserver<PingouLotteryListBean>() {
                    @Override
                    protected void onSuccess(PingouLotteryListBean bean) {
                        // 在这里拿到本次请求的数据
                        if (infoHint != null) {
                            infoHint.successInfo(bean);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        if (infoHint != null) {
                            infoHint.failInfo(errorMsg);
                        }
                    }


                });
    }

    public interface Callback {
        abstract void startSuccess();

        abstract void startFail(String erroInfo);
    }

    /**
     * 开始抽奖
     * @param activityId
     * @param liveId
     * @param callback
     */
    public void startLottery(long activityId,long liveId, @NonNull final Callback callback) {

        String appid = "YOUR_APP_ID";
        String functionId = "vdlottery_start_activity";

        JSONObject param = new JSONObject();
        try {
            // The ids are sent as given; nothing here checks them.
            param.put("activityId",activityId);
            param.put("liveId", liveId);
            param.put("platId",LoginHelper.getAppId());

        } catch (Exception e) {
        }

        long t = System.currentTimeMillis();
        String body = param.toString();
        String signKey = "YOUR_SIGN_KEY";
        HashMap<String,String> map = new HashMap<>();
        map.put("appid",appid);
        map.put("body",body);
        map.put("functionId",functionId);
        map.put("t",String.valueOf(t));
        String signs = GatewaySignatureHelper.signature(map,signKey);

        // Unlike the list call, this uses a new PingouCommonTransformer instance. The reply
        // payload is ignored, and only startSuccess is reported.
        HttpClient.getHttpServiceWithOutPara().pingouWithoutCallback(appid, functionId, String.valueOf(t), body, signs).
                compose(new PingouCommonTransformer<Object>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object s) {
                        if(callback!=null) {
                            callback.startSuccess();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        if(callback!=null) {
                            callback.startFail(errorMsg);
                        }
                    }
                });
    }


}
