/*
 * Fetches the video label tree with an empty JSON request and stores it locally. getVideoLables
 * builds the body and the signature from the empty object for the UrlConfig.VIDEO_LABELS function
 * and sends them to UrlConfig.BEF. On success, it saves the label tree through
 * VideoLabelUtil.saveLabels before passing the whole bean to InfoHint, so the saved labels are
 * written by the time the callback runs. Errors go straight to getVideoLabelFail.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.VideoLabelBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import app.util.security.sign.SignUtils;
import com.jd.galnoto.util.VideoLabelUtil;

public class VideoLabelModel {
    public interface InfoHint{
        void getVideoLabelSuccess(VideoLabelBean labelBean);
        void getVideoLabelFail(String msg);
    }

    public void getVideoLables(@NonNull final InfoHint  infoHint){
        // A null hint fails before any request is made, which lets the observer call the hint
        // without checking it.
        if(infoHint == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        long t = System.currentTimeMillis();
        // The same function id and t feed the parameter, the body map and the signature map, so
        // the signed values match the ones sent.
        HttpClient.getHttpServiceColor().getVideoLables("YOUR_APP_ID", UrlConfig.VIDEO_LABELS, String.valueOf(t),
                JDHttpUtils.getBody(JDHttpUtils.getMap("{}", UrlConfig.VIDEO_LABELS, t), "{}"),
                SignUtils.getSign(JDHttpUtils.getMap("{}", UrlConfig.VIDEO_LABELS, t), "YOUR_SIGN_SECRET"), UrlConfig.BEF)
                .compose(ColorTransformer.<VideoLabelBean>applySchedulers())
                .safeSubscribe(new BaseObserver<VideoLabelBean>() {
                    @Override
                    protected void onSuccess(VideoLabelBean videoLabelBean) {
                        // A bean without a label tree skips the save, but the caller is still
                        // notified of success with that bean.
                        if (videoLabelBean.getLabelTree() != null) {
                            VideoLabelUtil.saveLabels(videoLabelBean.getLabelTree());
                        }
                        infoHint.getVideoLabelSuccess(videoLabelBean);
                    }

                    @Override
                    protected void onError(String msg) {
                        infoHint.getVideoLabelFail(msg);
                    }
                })
        ;
    }
}
