/*
 * Requests pages of cloud videos and deletes videos for a CloudVideoFragment view through one
 * signed gateway service. Each method builds a JSON parameter object and reads the clock once. It
 * derives a signature and a body from the same map of parameters, method name and timestamp, then
 * sends them with the app id and UrlConfig.BEF. Results come back through a BaseObserver and reach
 * the view only while getIView() is still non-null.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.R;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.contract.CloudVideoContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.blankj.utilcode.util.ToastUtils;

import app.util.security.sign.SignUtils;
import app.base.BasePresenter;
import app.live.list.CloudVideoFragment;

import java.util.List;

import org.json.JSONObject;

public class CloudVideoPresenter extends BasePresenter<CloudVideoFragment> implements CloudVideoContract.Presenter {

    @Override
    public void getVideoList(int page) {
        String appId = String.valueOf(140);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId",appId);
            // The status list is sent as one comma-separated string, not as a JSON array.
            String status = "1,2,3,5,6";
            jsonObject.put("status",status);
            // The caller's page goes in pg and the fixed count 10 in pn, both as strings;
            // getVideoList(3) sends pg "3" and pn "10".
            jsonObject.put("pg",String.valueOf(page));
            jsonObject.put("pn",String.valueOf(10));
        } catch (Exception e) {

        }
        // One timestamp feeds the signed map, the body and the timestamp argument, so all three
        // agree; reading the clock again for any of them would make them differ.
        long timestamp = System.currentTimeMillis();
        // The map is built twice from identical inputs, once for signing and once for the body, so
        // both describe the same request.
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),"livesoa_sv_getVideoList",timestamp) , "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody( JDHttpUtils.getMap(jsonObject.toString(),"livesoa_sv_getVideoList",timestamp), jsonObject.toString());
        HttpClient.getHttpServiceColor().queryVideoList("YOUR_APP_ID",
                "livesoa_sv_getVideoList",
                String.valueOf(timestamp),body, sign,
                UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<CloudVideoBean>>() {
                    @Override
                    public void onSuccess(List<CloudVideoBean> cloudVideoBeans) {
                        // The view can be gone by the time the response arrives, so each callback
                        // checks getIView() before using it.
                        if (getIView() != null) {
                            getIView().getDataSuccess(cloudVideoBeans);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if(getIView() != null) {
                            getIView().getDataFail(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void removeVideo(String vids) {
        // A negative vender id ends the call with a short toast and sends no request; zero and
        // above go ahead.
        int venderId = LoginHelper.getVenderId();
        if (venderId < 0) {
            ToastUtils.showShort(getIView().getString(R.string.permission_vender));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // vids is sent as given, as one string, without splitting or checking.
            jsonObject.put("vids",vids);
            jsonObject.put("venderId",String.valueOf(venderId));
        } catch (Exception e) {
            
        }
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),"livesoa_sv_deleteVideo",timestamp) , "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody( JDHttpUtils.getMap(jsonObject.toString(),"livesoa_sv_deleteVideo",timestamp), jsonObject.toString());
        HttpClient.getHttpServiceColor().deleteVideo( "YOUR_APP_ID",
                "livesoa_sv_deleteVideo",
                String.valueOf(timestamp),body, sign,
                UrlConfig.BEF)
                .compose(new ColorTransformer<Object>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<Object>() {
                    // Success carries no data the view uses; only the fact of success is reported.
                    @Override
                    public void onSuccess(Object o) {
                        if (getIView() != null) {
                            getIView().removeVideoSuccess();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if(getIView() != null) {
                            getIView().removeVideoFail(errorMsg);
                        }
                    }
                });
    }
}
