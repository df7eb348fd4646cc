/*
 * Declares the analytics operations the app reports through. JDLiveMtaManager creates an
 * implementation and calls init with a context and the resolved channel. It keeps that instance
 * even if init throws. The other methods take event data such as page and event ids, video ids,
 * product lists, anchor messages and build metrics.
 */
package com.jd.shortvideo.mta;

import android.content.Context;

import com.jd.galnoto.http.bean.LiveInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

public interface IMtaInterface {

    public boolean init(Context context,String channel);

    public void userSignInSuccess();

    public void sendClickData(String pageId, String eventId, String eventParam);

    public void uploadInfo(LiveInfoBean liveInfoBean, String key, String content,boolean isAudition, HashMap<String, String> otherMap);

    public void featureVideoReplay(int vid);

    public void featureVideoPlay(int vid);

    public void uploadMessageClick(String eventParam, JSONObject content);

    public void uploadValidProduct(int localtionType, String productList);

    public void uploadMessageOfAnchorActions(String anchorActions, String anchorMessage);

    public void shortVideoBuildStart(HashMap<String,String> buildParams);

    //videoDuration:视频时长，   videoSize:视频大小
    public void shortVideoBuildFinish(long videoDuration,long videoSize);
}
