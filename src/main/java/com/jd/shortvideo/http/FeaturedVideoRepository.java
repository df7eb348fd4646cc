/*
 * Builds query URLs for the featured list and a user's cloud video list, sends them as GET
 * requests through BaseHttpRepository, and converts the response's "data" array into bean lists
 * with JdJsonArray. Results reach the caller on the base class's handler thread. An empty "data"
 * array counts as success with a null list. A missing or non-array "data" becomes a failure
 * carrying the JSONException message.
 */
package com.jd.shortvideo.http;

import com.jd.framework.json.JdJsonArray;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.galnoto.module.shortvideo.bean.FeaturedVideoBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedVideoRepository extends BaseHttpRepository {
    private static final String TAG = FeaturedVideoRepository.class.getSimpleName();

    public void getFeaturedVideoList(int pageNum, final FeaturedVideoReqResult listener) {

        // Example: pageNum 2 gives FEATURED_VIDEO_LIST + "?pg=2".
        final String url = HttpService.FEATURED_VIDEO_LIST + "?" + "pg=" + pageNum;
        sendGetRequest(url, TAG, new OnHttpResult() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                List<FeaturedVideoBean> beanList = null;
                try {
                    // getJSONArray throws JSONException when "data" is absent or not an array,
                    // which the catch below turns into onFail.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        String jsonStr = jsonArray.toString();
                        // The array is parsed into a JdJsonArray and serialised again before
                        // parseList maps each element to a FeaturedVideoBean.
                        JdJsonArray array = JdJsonArray.parseArray(jsonStr);

                        beanList = JdJsonArray.parseList(array.toJSONString(), FeaturedVideoBean.class);
                    }
                    // Called with null when the array is empty, so callers must treat null as "no
                    // videos" rather than expect an empty list.
                    listener.onSuccess(beanList);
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


    public void requestCloundVideoList(String[] status, int pageNum, String userPin, String userSign, final HttpUtils.Callback<CloudVideoBean> listener) {

        // Status values are joined with commas, so {"1","2"} gives "1,2". The substring drops the
        // trailing comma the loop leaves. A null or empty array falls back to "1".
        String defaultParam = "1";
        if (status != null && status.length > 0) {
            defaultParam = "";
            for (String param : status) {
                defaultParam += (param + ",");
            }
            defaultParam = defaultParam.substring(0, defaultParam.length() - 1);
        }
        // userPin and userSign are appended as given; nothing here encodes them for the query
        // string.
        String url = HttpService.CLOUD_VIDEO_LIST + "?" + "status=" + defaultParam + "&" +
                "appId=" + HttpService.SHORT_VIDEO_APPID + "&" +
                "pin=" + userPin + "&" +
                "sign=" + userSign + "&" +
                "pg=" + pageNum;

        sendGetRequest(url, TAG, new OnHttpResult() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                List<CloudVideoBean> beanList = null;
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        String jsonStr = jsonArray.toString();
                        JdJsonArray array = JdJsonArray.parseArray(jsonStr);

                        beanList = JdJsonArray.parseList(array.toJSONString(), CloudVideoBean.class);
                    }
                    // Reports through HttpUtils.Callback, so an empty array again arrives as a
                    // null list.
                    listener.onSuccess(beanList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }
        });

    }


    public interface FeaturedVideoReqResult {
        void onSuccess(List<FeaturedVideoBean> datas);

        void onFail(String err);
    }
}
