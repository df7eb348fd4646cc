package com.jd.shortvideo.mta;

import android.content.Context;

import com.jd.galnoto.http.bean.LiveInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Analytics hooks. JDLiveMtaManager creates the JDMaMtaUtil implementation and calls init before
 * getMta hands it out.
 */
public interface IMtaInterface {

    /**
     * When called from JDLiveMtaManager, channel is never empty; it falls back to "jdvideo".
     */
    public boolean init(Context context,String channel);

    public void userSignInSuccess();

    public void sendClickData(String eventName, String eventParams, String extendedField);

    public void uploadInfo(LiveInfoBean aInfo, String attentionId, String type,boolean aFlag, HashMap<String, String> otherMap);

    public void featureVideoReplay(int vid);

    public void featureVideoPlay(int vid);

    public void uploadMessageClick(String msgType, JSONObject content);

    public void uploadValidProduct(int aSkuId, String aSkuName);

    public void uploadMessageOfAnchorActions(String anchorActions, String anchorMessage);

    public void shortVideoBuildStart(HashMap<String,String> buildParams);

    //videoDuration:视频时长，   buildDuration:视频构建时长
    public void shortVideoBuildFinish(long videoDuration,long buildDuration);
}
