/*
 * Creates or edits a scheduled live room through two signed endpoints, appoint for creation and
 * modify for updates, and reports back through InfoHint. Both methods flatten their many arguments
 * and optional beans into one JSON object, sign it with their api name and a single timestamp,
 * then send it bound to the presenter view's lifecycle via getLifecycle. The optional beans add
 * tenantId, merchantId and share fields only when they are non-null.
 */
package com.jd.galnoto.http.model;

import androidx.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.BmallTenentBaseBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.YDBaseBean;
import com.jd.galnoto.http.contract.AppointModifyContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class AppointModifyModel extends BaseModel {

    public AppointModifyModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 预约
     */
    public void appoint(String skuIds, String title, String tags, String content,
                        String address, String beginTime, int screen,
                        int keyType, int reserved, String cover
            , String resizeIndexImage, String squareIndexImage, String phone, String isNew,
                        String channelNum, int liveType, String addressLbs, String activityIds,
                        @NonNull InfoHint infoHint,
                        YDBaseBean tenantBean,
                        BmallTenentBaseBean bmallTenantBean,
                        YDBaseBean fenhuiBean,
                        YDBaseBean fenshangBean, AppointModifyContract.ShareBean shareBean
    ) {
        // A null hint throws before any request is made, so callers must always pass one.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Every field goes into one JSONObject whose string form feeds both the sign map and the
        // body.
        JSONObject params = new JSONObject();
        try {
            params.put("appId", LoginHelper.getAppId());
            params.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            params.put("cover", cover);
            params.put("resizeIndexImage", resizeIndexImage);
            params.put("squareIndexImage", squareIndexImage);
            params.put("title", title);
            params.put("tags", tags);
            params.put("skuIds", skuIds);
            params.put("content", content);
            params.put("address", address);
            params.put("addressLbs", addressLbs);
            params.put("beginTime", beginTime);
            params.put("screen", screen);
            params.put("liveType", liveType);
            params.put("keyType", 0);
            params.put("phone", phone);
            params.put("isNew", isNew);
            params.put("channelNum", channelNum);
            params.put("activityIds", activityIds);

            // tenantBean and bmallTenantBean both write tenantId, and JSONObject.put replaces an
            // existing key, so when both are given the bmallTenantBean value is sent; with
            // neither, no tenantId key exists.
            if (tenantBean != null) {
                params.put("tenantId", tenantBean.getId());
            }

            if (bmallTenantBean != null) {
                params.put("tenantId", bmallTenantBean.getTenantId());
            }

            // Same rule for merchantId: fenshangBean, written last, wins over fenhuiBean when both
            // are non-null.
            if (fenhuiBean != null) {
                params.put("merchantId", fenhuiBean.getId());
            }

            if (fenshangBean != null) {
                params.put("merchantId", fenshangBean.getId());
            }

            // The share text and image URL go out as anchorPaperwork and posterUrl only when a
            // shareBean is given.
            if (shareBean != null) {
                params.put("anchorPaperwork", shareBean.getText());
                params.put("posterUrl", shareBean.getImgUr());
            }
        } catch (Exception e) {
        }
        // One timestamp feeds the sign map, the body map and the request argument, keeping the
        // three consistent.
        long timeStamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_room_create", timeStamp), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_room_create", timeStamp), params.toString());
        // The response is parsed as a LiveBean describing the created room.
        HttpClient.getHttpServiceColor().appoint("YOUR_APP_ID", "livesoa_room_create", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<LiveBean>() {
                    @Override
                    public void onError(String msg) {
                        infoHint.failInfo(msg);
                    }

                    @Override
                    public void onSuccess(LiveBean liveBean) {
                        // The LiveBean is passed on as received, without the null check that
                        // modify applies.
                        infoHint.successInfo(liveBean);
                    }
                });
    }

    /**
     * 编辑
     *
     * @param skuIsChange 商品是否有变更
     */
    public void modify(String skuIds, String title, String tags, String content, String address, String beginTime, long liveId, int screen, int keyType, int reserved, String cover
            , String resizeIndexImage, String squareIndexImage, String phone, String isNew, String channelNum,
                       int liveType, String skuIsChange, String addressLbs, String activityIds, @NonNull InfoHint infoHint,
                       YDBaseBean tenantBean,
                       BmallTenentBaseBean bmallTenantBean,
                       YDBaseBean fenhuiBean,
                       YDBaseBean fenshangBean, AppointModifyContract.ShareBean shareBean
    ) {
        // As in appoint, a null hint throws before anything is sent.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject params = new JSONObject();
        try {
            params.put("appId", LoginHelper.getAppId());
            params.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            // Unlike appoint, the room is named by liveId, and skuIsChange and isMlive "1" are
            // added; no keyType key is sent.
            params.put("liveId", liveId);
            params.put("cover", cover);
            params.put("resizeIndexImage", resizeIndexImage);
            params.put("squareIndexImage", squareIndexImage);
            params.put("title", title);
            params.put("tags", tags);
            params.put("skuIds", skuIds);
            params.put("content", content);
            params.put("address", address);
            params.put("addressLbs", addressLbs);
            params.put("beginTime", beginTime);
            params.put("screen", screen);
            params.put("liveType", liveType);
            params.put("phone", phone);
            params.put("isNew", isNew);
            params.put("skuIsChange", skuIsChange);
            params.put("channelNum", channelNum);
            params.put("activityIds", activityIds);
            params.put("isMlive", "1");

            // Same precedence as in appoint: bmallTenantBean overrides tenantBean, and
            // fenshangBean overrides fenhuiBean.
            if (tenantBean != null) {
                params.put("tenantId", tenantBean.getId());
            }

            if (bmallTenantBean != null) {
                params.put("tenantId", bmallTenantBean.getTenantId());
            }

            if (fenhuiBean != null) {
                params.put("merchantId", fenhuiBean.getId());
            }

            if (fenshangBean != null) {
                params.put("merchantId", fenshangBean.getId());
            }

            if (shareBean != null) {
                params.put("anchorPaperwork", shareBean.getText());
                params.put("posterUrl", shareBean.getImgUr());
            }
        } catch (Exception e) {
        }
        // Read once for the sign, the body and the request argument.
        long timeStamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_room_update", timeStamp), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_room_update", timeStamp), params.toString());


        HttpClient.getHttpServiceColor().modifyAppointment("YOUR_APP_ID", "livesoa_room_update", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<LiveBean>() {
                    @Override
                    public void onError(String msg) {
                        infoHint.failInfo(msg);
                    }

                    @Override
                    public void onSuccess(LiveBean liveBean) {
                        // A null LiveBean is turned into a failure with an empty message, so
                        // successInfo here always receives a non-null bean.
                        if (liveBean != null) {
                            infoHint.successInfo(liveBean);
                        } else {
                            infoHint.failInfo("");
                        }
                    }
                });
    }

    /**
     * successInfo gets the room returned by the create or update call; failInfo gets the error
     * message, or an empty string when modify received no room.
     */
    public interface InfoHint {
        void successInfo(LiveBean liveBean);

        void failInfo(String msg);
    }
}
