/*
 * Sends an edited lottery activity to the server. The fields of a
 * PingouLotteryListBean.ActivitysBean are copied into a signed JSON request, which is sent through
 * HttpClient's no-parameter service under the vdlottery_modify_activity function id. The reply
 * passes through PingouCommonTransformer and BaseModel's getLifecycle(), and only success or the
 * error message reaches the caller's InfoHint.
 */
package com.jd.galnoto.http.model;

import androidx.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.PingouCommonTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.base.BasePresenter;

import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class LotteryModifyModel extends BaseModel {
    public LotteryModifyModel(BasePresenter presenter) {
        super(presenter);
    }

    public LotteryModifyModel() {
    }

    /**
     * 更新抽奖详情
     * @param bean 新抽奖item
     * @param infoHint 结果回调
     */
    public void updateLottery(PingouLotteryListBean.ActivitysBean bean, @NonNull final LotteryModifyModel.InfoHint infoHint){
        // Unlike the other models, there is no up-front null check on infoHint; the observer
        // callbacks guard against null instead.
        JSONObject jsonObject = new JSONObject();
        try {
            // The bean's id is sent as activityId, while every other field keeps the name of its
            // getter.
            jsonObject.put("activityId", bean.getId());
            jsonObject.put("contact", bean.getContact());
            jsonObject.put("joinCondition", bean.getJoinCondition());
            jsonObject.put("awardPrice", bean.getAwardPrice());
            jsonObject.put("duration", bean.getDuration());
            jsonObject.put("isRedemption", bean.getIsRedemption());
            jsonObject.put("isAddress", bean.getIsAddress());
            // Here the app id travels under the key platId, not appId.
            jsonObject.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }
        long time = System.currentTimeMillis();
        String functionId = "vdlottery_modify_activity";
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), functionId, time), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), functionId, time), jsonObject.toString());


        // This uses getHttpServiceWithOutPara and PingouCommonTransformer, instead of the color
        // service and ColorTransformer used by the other models.
        HttpClient.getHttpServiceWithOutPara().pingouWithoutCallback("YOUR_APP_ID", functionId, String.valueOf(time), body, sign,UrlConfig.BEF)
                .compose(new PingouCommonTransformer<>())
                .compose(this.getLifecycle())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onError(String errorMsg) {
                        if (infoHint != null) {
                            infoHint.failInfo(errorMsg);
                        }
                    }
                    @Override
                    public void onSuccess(Object data) {
                        if (infoHint != null) {
                            infoHint.successInfo();
                        }
                    }
                });
    }
    public interface InfoHint{
        void failInfo(String msg);
        void successInfo();
    }
}
