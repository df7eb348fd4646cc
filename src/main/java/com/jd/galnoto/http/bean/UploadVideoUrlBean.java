/*
 * Serializable holder for four strings: an agent video id and three URLs named for upload, HTTPS
 * upload and playback. The accessors copy the public fields directly, and nothing checks that the
 * URLs are well formed or that either upload URL is set.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

public class UploadVideoUrlBean implements Serializable {
    public String agentVideoId;
    public String httpsUploadUrl;
    public String playUrl;
    public String uploadUrl;

    public String getAgentVideoId() {
        return agentVideoId;
    }

    public String getHttpsUploadUrl() {
        return httpsUploadUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setAgentVideoId(String agentVideoId) {
        this.agentVideoId = agentVideoId;
    }

    public void setHttpsUploadUrl(String httpsUploadUrl) {
        this.httpsUploadUrl = httpsUploadUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
