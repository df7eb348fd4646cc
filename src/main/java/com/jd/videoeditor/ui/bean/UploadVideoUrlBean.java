/*
 * Plain serializable holder for four strings: a play URL, an upload URL, an https upload URL and
 * an agent video id. Each has a getter and setter, and there is no other logic.
 */
package com.jd.videoeditor.ui.bean;

import java.io.Serializable;

/**
 * Serializable lets an instance travel in an Intent or Bundle extra. Every field starts null until
 * set.
 */
public class UploadVideoUrlBean implements Serializable{
    private String playUrl;
    private String uploadUrl;
    private String agentVideoId;
    private String httpsUploadUrl;



    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getAgentVideoId() {
        return agentVideoId;
    }

    public void setAgentVideoId(String agentVideoId) {
        this.agentVideoId = agentVideoId;
    }

    public String getHttpsUploadUrl() {
        return httpsUploadUrl;
    }

    public void setHttpsUploadUrl(String httpsUploadUrl) {
        this.httpsUploadUrl = httpsUploadUrl;
    }
}
