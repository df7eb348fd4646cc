/*
 * Requests one page of the music list with a signed call and delivers the MusicBean list to the
 * view passed into that call, not to one held by the presenter. The page arguments become string
 * values in a JSON params object. The signature map and the body are built from the same method
 * name and timestamp, and the observable is bound to the presenter lifecycle.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.MusicBean;
import com.jd.galnoto.http.contract.MusicListContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MusicListPresenter extends BasePresenter implements MusicListContract.MusicListInterface {

    @Override
    public void getMusicList(int pg, int pn, MusicListContract.ViewInterface viewInterface) {
        long currentTime = System.currentTimeMillis();
        JSONObject param = new JSONObject();
        try {
            // Both numbers go as strings, so pg 2 and pn 20 become "pg":"2" and "pn":"20" in the
            // params.
            param.put("pg", String.valueOf(pg));
            param.put("pn", String.valueOf(pn));
        } catch (Exception e) {
        }
        Map<String, String> map = JDHttpUtils.getMap(param.toString(), "livesoa_sv_getMusicList", currentTime);
        // The signature covers the params JSON, the method name and the timestamp, and the same
        // values also build the body.
        String sign = SignUtils.sign(map, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(param.toString(), "livesoa_sv_getMusicList", currentTime), param.toString());

        // Schedulers are applied before the lifecycle binding. Each result reaches only the view
        // given to this call.
        HttpClient.getHttpServiceColor().getMusicList("JD_Video", "livesoa_sv_getMusicList", String.valueOf(currentTime), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<MusicBean>>() {
                    @Override
                    public void onError(String errMsg) {
                        viewInterface.getMusicListFailed(errMsg);
                    }

                    @Override
                    public void onSuccess(List<MusicBean> musicBeans) {
                        viewInterface.getMusicListSuccess(musicBeans);
                    }
                });
    }
}
