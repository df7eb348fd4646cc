/*
 * Manages a live room's sensitive-word list through three signed requests: add one word, delete
 * words, and fetch a page of the list. Each method builds a JSON body with the room id and the
 * main pin, and adds pinType 2 only when LiveHelperManager reports a bound helper. It then signs
 * the body with one timestamp and sends it through the color HTTP service. Results pass the
 * scheduler and lifecycle transformers and go to the view held in mainView, which every callback
 * checks for null.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.SensitiveWordModel;
import com.jd.galnoto.http.contract.BroadcastSensitiveWordContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

import app.livehelper.LiveHelperManager;
import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class BroadcastSensitiveWordPresenter extends BasePresenter implements BroadcastSensitiveWordContract.Presenter {

    public BroadcastSensitiveWordPresenter(BroadcastSensitiveWordContract.View view) {
        this.mainView = view;
    }

    /**
     * Set by the constructor; when it is null, every result is dropped silently.
     */
    public BroadcastSensitiveWordContract.View mainView;


    @Override
    public void addSensitiveWord(long liveId, final String sensitiveWord) {
        JSONObject requestJson = new JSONObject();
        try {
            // liveId is put as a JSON number here, unlike the goods and room-info requests, which
            // send it as a string.
            requestJson.put("liveId", liveId);
            requestJson.put("sensitiveWord", sensitiveWord);
            requestJson.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            // pinType is added only in the bound case; when there is no bound helper, the field is
            // left out of the body entirely.
            if (LiveHelperManager.getInstance().isBound()) {
                requestJson.put("pinType", 2);
            }
        } catch (Exception ignore) {
        }
        // The timestamp is taken after the body is built but before signing, and the same value
        // goes into the signature, the body and the request parameter.
        long timeStamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(requestJson.toString(), "livesoa_rc_sw_add", timeStamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(requestJson.toString(), "livesoa_rc_sw_add", timeStamp), requestJson.toString());
        // Here the lifecycle transformer is composed before the schedulers, while the delete and
        // list calls compose it after them.
        HttpClient.getHttpServiceColor().addSensitiveWord("YOUR_APP_ID", "livesoa_rc_sw_add", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(getLifecycle())
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (mainView != null) {
                            mainView.addSensitiveWordListFail(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        try {
                            if (mainView != null) {
                                mainView.addSensitiveWordListSuccess();
                            }
                        } catch (Exception e) {
                            if (mainView != null) {
                                mainView.addSensitiveWordListFail(e.getMessage());
                            }
                        }
                    }
                });


    }


    @Override
    public void delSensitiveWordList(long liveId, final String sensitiveWords) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("liveId", liveId);
            // sensitiveWords is sent as one string under the key sensitiveWord, the same key the
            // add request uses.
            requestJson.put("sensitiveWord", sensitiveWords);
            requestJson.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            if (LiveHelperManager.getInstance().isBound()) {
                requestJson.put("pinType", 2);
            }
        } catch (Exception ignore) {
        }
        long timeStamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(requestJson.toString(), "livesoa_rc_sw_delete", timeStamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(requestJson.toString(), "livesoa_rc_sw_delete", timeStamp), requestJson.toString());
        HttpClient.getHttpServiceColor().delSensitiveWordList("YOUR_APP_ID", "livesoa_rc_sw_delete", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers()).compose(getLifecycle())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (mainView != null) {
                            mainView.delSensitiveWordListFail(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        try {
                            if (mainView != null) {
                                mainView.delSensitiveWordListSuccess();
                            }
                        } catch (Exception e) {
                            if (mainView != null) {
                                mainView.delSensitiveWordListFail(e.getMessage());
                            }
                        }
                    }
                });


    }

    @Override
    public void getSensitiveWordList(long liveId, long pageNumber) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("liveId", liveId);
            // pageNumber is sent as given under the key page, with no range check here.
            requestJson.put("page", pageNumber);
            requestJson.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            if (LiveHelperManager.getInstance().isBound()) {
                requestJson.put("pinType", 2);
            }
        } catch (Exception ignore) {
        }
        long timeStamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(requestJson.toString(), "livesoa_rc_sw_list", timeStamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(requestJson.toString(), "livesoa_rc_sw_list", timeStamp), requestJson.toString());
        HttpClient.getHttpServiceColor().getSensitiveWordList("YOUR_APP_ID", "livesoa_rc_sw_list", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers()).compose(getLifecycle())
                .safeSubscribe(new BaseObserver<SensitiveWordModel>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (mainView != null) {
                            mainView.getSensitiveWordListFail(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(SensitiveWordModel beans) {
                        try {
                            if (mainView != null) {
                                mainView.getSensitiveWordListSuccess(beans);
                            }
                        } catch (Exception e) {
                            if (mainView != null) {
                                mainView.getSensitiveWordListFail(e.getMessage());
                            }
                        }
                    }
                });

    }
}
