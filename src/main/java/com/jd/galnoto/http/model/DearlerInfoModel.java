/*
 * Requests the live channel list for a type, optionally narrowed by channelIds, and hands the
 * parsed List<DearlerBean> or an error message to InfoCallback. The JSON body is signed under
 * function id livesoa_other_getLiveChannels with one timestamp. It is then sent through the color
 * HTTP service with the scheduler and lifecycle transformers.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

public class DearlerInfoModel extends BaseModel {


    public DearlerInfoModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    public void getDearlerInfo(String type, String channelIds, final InfoCallback infoCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // A null channelIds leaves the key out, so the body then holds only "type".
            if(channelIds!=null){
                jsonObject.put("channelIds", channelIds);
            }
        } catch (Exception unused) {
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The sign and the body are both built from getMap with the same JSON text, function id
        // and timestamp; that timestamp is also sent as the time argument.
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_other_getLiveChannels", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_other_getLiveChannels", currentTimeMillis), jsonObject.toString());
        // With a null callback the body and sign are still built, but no request is sent.
        if (infoCallback != null) {
            HttpClient.getHttpServiceColor().getLiveChannels("YOUR_APP_ID", "livesoa_other_getLiveChannels", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF)
                    .compose(ColorTransformer.applySchedulers())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver<List<DearlerBean>>() {
                        @Override
                        public void onSuccess(List<DearlerBean> channelBeans) {
                            // A null list calls neither callback method, so the caller receives no
                            // reply in that case.
                            if(channelBeans!=null){
                                infoCallback.getChannelInfoSuccess(channelBeans);
                            }

                        }

                        @Override
                        public void onError(String error) {
                            infoCallback.getChannelInfoFail(error);
                        }
                    });
        }
    }

    /**
     * getChannelInfoSuccess only ever receives a non-null list; getChannelInfoFail gets the error
     * string from BaseObserver.onError.
     */
    public interface InfoCallback {
        void getChannelInfoSuccess(List<DearlerBean> channelBeanList);

        void getChannelInfoFail(String message);
    }

}
