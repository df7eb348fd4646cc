/*
 * Builds signed requests for the live-room list and for a message reconnect call, and hands the
 * parsed results to callback interfaces supplied by the caller. Each method puts its parameters in
 * a JSONObject and takes one timestamp. It passes the JSON text, a function id and that timestamp
 * to JDHttpUtils.getMap, and the map is both signed with SignUtils and turned into the request
 * body. The request goes through HttpClient's color service and ColorTransformer to a
 * BaseObserver, whose onSuccess or onError forwards to the callback.
 */
package com.jd.galnoto.http.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.ListInfoNewBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.RepairBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

import app.base.BasePresenter;

import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

public class GalnotoModel extends BaseModel {
    public GalnotoModel(BasePresenter presenter) {
        super(presenter);
    }

    public GalnotoModel() {
    }
    /**
     * 获取直播间列表
     */
    public void getList(int status, int pg, @NonNull InfoHint infoHint) {
        // The @NonNull annotation is not enforced at runtime, so a null callback is rejected here
        // before any request is built.
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject jsonObject = new JSONObject();
        // A failed put is swallowed by the empty catch, so that key is left out of the request
        // instead of aborting it.
        try {
            jsonObject.put("appId",LoginHelper.getAppId());
            jsonObject.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            jsonObject.put("status",status);
            jsonObject.put("pg",pg);
            // Page size is fixed at 10 per request, and callers only choose status and pg.
            jsonObject.put("pn",10);
            jsonObject.put("hasAnalysisData",0);
        } catch (Exception e) {
        }
        // The same millisecond timestamp feeds the signature map, the body and the time header, so
        // all three describe the same request.
        long time = System.currentTimeMillis();
        String functionId = "livesoa_room_list";
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),"YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),jsonObject.toString());
        // Unlike msgRepair, this chain is not composed with getLifecycle().
        HttpClient.getHttpServiceColor().getGalnotoList("YOUR_APP_ID", functionId, String.valueOf(time), body, sign,UrlConfig.BEF)
                .compose(ColorTransformer.<ListInfoNewBean>applySchedulers())
                .safeSubscribe(new BaseObserver<ListInfoNewBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (infoHint != null) {
                            infoHint.failInfo(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(ListInfoNewBean data) {
                        // A null payload still counts as a failure and is reported with an empty
                        // message.
                        if (data != null) {
                            infoHint.successInfo(data.getListLiveBean());
                        } else {
                            infoHint.failInfo("");
                        }
                    }
                });
    }

    /**
     * 通知服务端重新连接消息
     */
    public void msgRepair(final Activity activity, long liveId, @NonNull repairCallback infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        long time = System.currentTimeMillis();
        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin",LoginHelper.getPin());
            jsonObject.put("mainPin", mainPin);
            // liveId is sent as a string here, while the list and delete calls put it in as a
            // number.
            jsonObject.put("liveId",String.valueOf(liveId));
        } catch (Exception e) {
        }
        String functionId = "livesoa_dd_reconnect";
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),"YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),jsonObject.toString());
        HttpClient.getHttpServiceColor().msgRepair("YOUR_APP_ID", functionId, String.valueOf(time), body, sign,UrlConfig.BEF)
                .compose(ColorTransformer.<RepairBean>applySchedulers())
                .compose(this.<RepairBean>getLifecycle())
                .safeSubscribe(new BaseObserver<RepairBean>(activity,true) {
                    @Override
                    public void onError(String errorMsg) {
                        infoHint.failInfo(errorMsg);
                    }

                    @Override
                    public void onSuccess(RepairBean data) {
                        // The reconnect reply is reduced to the integer from getDdMsg before it
                        // reaches the callback.
                        infoHint.successInfo(data.getDdMsg());
                    }
                });
    }

    /**
     * Callback for getList. It receives either the rooms from ListInfoNewBean.getListLiveBean() or
     * an error message, which is empty when the server returned no data.
     */
    public interface InfoHint{
        void successInfo(List<LiveBean> list);
        void failInfo(String msg);
    }
    /**
     * Callback for msgRepair, whose successInfo gets the ddMsg integer from the reply.
     */
    public interface repairCallback{
        void successInfo(int ddMsg);
        void failInfo(String msg);
    }

}
