package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.VideoLabelBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.util.VideoLabelUtil;

public class VideoLabelModel {
    public interface InfoHint{
        void getVideoLabelSuccess(VideoLabelBean labelBean);
        void getVideoLabelFail(String msg);
    }

    /**
     * Loads the video label tree. infoHint must be non-null and is checked before the request.
     */
    public void getVideoLables(@NonNull final InfoHint  infoHint){
        if(infoHint == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        HttpClient.getHttpService().getVideoLables().compose(CommonTransformer.<VideoLabelBean>applySchedulers())
                .safeSubscribe(new BaseObserver<VideoLabelBean>() {
                    @Override
                    protected void onSuccess(VideoLabelBean videoLabelBean) {
                        // Labels are saved through VideoLabelUtil before the callback runs. A null
                        // tree skips the save, but the bean is still delivered.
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
