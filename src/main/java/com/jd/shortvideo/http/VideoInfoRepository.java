/*
 * Fetches one video's details. getVideoInfo signs "shortVideo_<videoId>_" plus the app id and
 * sends a GET through BaseHttpRepository. It then parses the response's "data" object into a
 * VideoInfoBean with JdJson. The listener receives onSuccess with the bean, or onFail with the
 * transport error or JSONException message.
 */
package com.jd.shortvideo.http;

import com.jd.framework.json.JdJson;
import com.jd.galnoto.util.SignUtil;
import com.jd.galnoto.module.shortvideo.bean.VideoInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取视频信息的相关请求
 */

public class VideoInfoRepository extends BaseHttpRepository {
    private static final String TAG = FeaturedVideoRepository.class.getSimpleName();

    public void getVideoInfo(int videoId, final VideoInfoReqResult listener) {
        // Example: videoId 42 signs "shortVideo_42_140" and requests vid=42&sign=<that signature>.
        String signContent = "shortVideo" + "_" + videoId + "_" + HttpService.SHORT_VIDEO_APPID;
        String sign = SignUtil.sign(signContent);
        final String url = HttpService.VIDEO_INFO_LIST + "?" +
                "vid=" + videoId + "&" +
                "sign=" + sign;

        sendGetRequest(url, TAG, new OnHttpResult() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // "data" must be an object. If it is missing, the JSONException is
                    // reported to the listener through onFail.
                    JSONObject obj = jsonObject.getJSONObject("data");
                    String jsonStr = obj.toString();
                    VideoInfoBean videoInfoBean = JdJson.parseObject(jsonStr, VideoInfoBean.class);

                    // The parsed bean is passed on without a null check, unlike BaseHttpResult,
                    // which turns a null parse result into an error.
                    listener.onSuccess(videoInfoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                listener.onFail(msg);
            }
        });
    }

    public interface VideoInfoReqResult {
        void onSuccess(VideoInfoBean datas);

        void onFail(String err);
    }
}
