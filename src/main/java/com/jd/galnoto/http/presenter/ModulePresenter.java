/*
 * Fetches the module list for an app id with one signed request and hands the strings to a
 * ModuleContract view. getModule only sends the request when the constructor was given a view.
 * getModuleInternal builds a JSON params object, derives a signature and a body from the same
 * method name and timestamp, and sends them through the color HTTP service. The request is bound
 * to the presenter lifecycle, and results go to getModuleSuccess or getModuleFail.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.contract.ModuleContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ModulePresenter extends BasePresenter implements ModuleContract.ModulePresenterInterface{

    public ModuleContract.ViewInterface viewInterface;

    public ModulePresenter(ModuleContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void getModule(String appId) {
        // Without a view there is nowhere to deliver the result, so no request is made.
        if(viewInterface != null){
            getModuleInternal(appId);
        }
    }

    public void getModuleInternal(String appId) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("appId",appId);
        } catch (Exception e){

        }

        // The same currentTime feeds the sign map, the body map and the timestamp argument of the
        // call.
        long currentTime = System.currentTimeMillis();
        Map<String, String> signMap = JDHttpUtils.getMap(paramObject.toString(), "livesoa_getModuleByAppId", currentTime);
        // The signature covers the map built from the params JSON, the method name and the
        // timestamp.
        String sign = SignUtils.sign(signMap, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(paramObject.toString(), "livesoa_getModuleByAppId", currentTime), paramObject.toString());

        // Schedulers are applied first, then the lifecycle binding.
        HttpClient.getHttpServiceColor().getModuleColor("JD_Video","livesoa_getModuleByAppId", String.valueOf(currentTime), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onError(String s) {
                        viewInterface.getModuleFail(s);
                    }

                    @Override
                    public void onSuccess(List<String> result) {
                        viewInterface.getModuleSuccess(result);
                    }
                });
    }
}
