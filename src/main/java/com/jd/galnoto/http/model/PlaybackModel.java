/*
 * Fetches the playback address for a live session and hands it to a caller-supplied InfoHint.
 * getPlaybackAddr adds the current user's main pin, looked up with the login app id, to the
 * caller's arguments. It sends the request through the inherited httpService and runs it on
 * CommonTransformer's schedulers. The observer then forwards either the decoded bean or the error
 * message to the hint.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.bean.PlaybackAddrBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

public class PlaybackModel extends BaseModel {
    /**
     * Receives the outcome of getPlaybackAddr from the observer: the decoded address bean, or an
     * error message.
     */
    public interface InfoHint{
        void successInfo(PlaybackAddrBean playbackAddrBean);
        void failInfo(String msg);
    }

    public void getPlaybackAddr(long liveId, String appointmentTime, String address, String anchorPin, @NonNull final InfoHint infoHint){
        // A null hint fails here, before the pin lookup or any request, so a bad caller is caught
        // at the call site rather than inside the asynchronous callback.
        if(infoHint == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        httpService.getPlaybackAddr(liveId, appointmentTime, address, anchorPin, mainPin)
                .compose(CommonTransformer.<PlaybackAddrBean>applySchedulers())
                .safeSubscribe(new BaseObserver<PlaybackAddrBean>() {
                    @Override
                    protected void onSuccess(PlaybackAddrBean playbackAddrBean) {
                        if(infoHint != null) {
                            infoHint.successInfo(playbackAddrBean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if(infoHint != null) {
                            infoHint.failInfo(msg);
                        }
                    }
                });
    }
}
