/*
 * Loads the data for an information-center fragment: a banner list and a summary of the anchor's
 * live data. Each method builds a small JSON payload, signs it with the current timestamp and
 * sends it through the shared HTTP service. The typed result is delivered to the fragment returned
 * by getIView(). Every callback re-reads getIView() and checks it for null, so results that arrive
 * while no view is attached are dropped.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.BannerBean;
import com.jd.galnoto.http.bean.LiveDataBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.ui.fragment.InformationCenterFragment;

import app.base.BasePresenter;

import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * The type argument fixes getIView() to InformationCenterFragment, which is why the callbacks can
 * call its onBannerListLoaded and onLiveDataLoaded directly.
 */
public class InformationCenterPresenter extends BasePresenter<InformationCenterFragment> {
    //轮播图
    public void loadBannerList() {
        long et = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // The payload carries only the timestamp, as a string under t, and it is the same et
            // that is signed and sent as the time parameter.
            jsonObject.put("t", String.valueOf(et));
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_info_getBannerList", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_info_getBannerList", et), jsonObject.toString());

        // Unlike the other BasePresenter subclasses here, neither request in this class composes
        // getLifecycle(); only the scheduler transformer is applied.
        HttpClient
                .getHttpServiceColor()
                .getInformationBannerList("YOUR_APP_ID", "livesoa_info_getBannerList", String.valueOf(et), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<List<BannerBean>>() {
                    @Override
                    public void onSuccess(List<BannerBean> bannerBeanList) {


                        // A null list ends the callback without telling the fragment anything,
                        // neither loaded nor failed.
                        if (bannerBeanList == null) {
                            return;
                        }
                        if (getIView() != null) {
                            getIView().onBannerListLoaded(bannerBeanList);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        // On failure the fragment gets only a signal; errMsg is not passed on.
                        if (getIView() != null) {
                            getIView().onLoadBannerFailed();
                        }
                    }
                });
    }


    //主播直播数据汇总
    public void loadLiveData() {

        JSONObject jsonObject = new JSONObject();
        try {
            // type is the number 3 and client is the literal android; appId comes from LoginHelper
            // at call time, not from a constant.
            jsonObject.put("type", 3);
            jsonObject.put("client", "android");
            jsonObject.put("appId", LoginHelper.getAppId());
        } catch (Exception e) {
        }
        long et = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_anchor_room_summary_data", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_anchor_room_summary_data", et), jsonObject.toString());

        HttpClient
                .getHttpServiceColor()
                .getLiveDataList("YOUR_APP_ID", "livesoa_anchor_room_summary_data", String.valueOf(et), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<List<LiveDataBean>>() {
                    @Override
                    public void onSuccess(List<LiveDataBean> liveDataList) {

                        // As with banners, a null list makes the fragment receive no callback at
                        // all.
                        if (liveDataList == null) {
                            return;
                        }
                        if (getIView() != null) {
                            getIView().onLiveDataLoaded(liveDataList);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        getIView();
                    }
                });
    }
}
