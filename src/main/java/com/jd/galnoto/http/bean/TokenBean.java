/*
 * Carries three strings from one answer: an app id, a live URL and a token, each null when its key
 * is missing. The class is Serializable so it can be passed between screens.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class TokenBean implements Serializable {
    private String ddAppId;
    private String liveUrl;
    private String token;

    public String getDdAppId() {
        return ddAppId;
    }

    public void setDdAppId(String ddAppId) {
        this.ddAppId = ddAppId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
