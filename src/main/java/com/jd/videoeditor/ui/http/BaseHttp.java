/*
 * Wraps the network library's HttpGroup for plain GET requests and reports either the JSON body or
 * the error message through OnHttpResult.
 */
package com.jd.videoeditor.ui.http;

import com.jd.videocore.log.VLog;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

public class BaseHttp {
    private static final String TAG = BaseHttp.class.getSimpleName();
    /**
     * Queues the request on the shared asynchronous pool and returns immediately, so the callbacks
     * run later on whatever thread the library delivers on. With a null result, outcomes are only
     * logged. tag only labels the log lines.
     */
    public void sendGetRequest(String url,final String tag,final OnHttpResult result){
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(url);
        httpSetting.setEffect(0);
        httpSetting.setPost(false);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Logs the whole JSON body at error level for every response.
                VLog.e(tag,"sendGetRequest;onEnd"+httpResponse.getJSONObject());

                if (result!=null){
                    result.onResponse(httpResponse.getJSONObject());
                }
            }

            @Override
            public void onError(HttpError httpError) {
                VLog.e(tag,"sendGetRequest;onError"+httpError.getMessage());
                if (result!=null){
                    result.onError(httpError.getMessage());
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                VLog.e(tag,"sendGetRequest;onReady");
            }
        });
        VLog.e(TAG,"add Get HttpSetting "+tag);
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);

    }

    /**
     * Receives the response as a JSONObject, or the library's message text when the request fails.
     */
    public interface OnHttpResult{
        void onResponse(JSONObject response);
        void onError(String error);
    }

}
