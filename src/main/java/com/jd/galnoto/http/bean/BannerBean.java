/*
 * Holds one banner: its bannerTitle, imgUrl and url, all kept as plain strings.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class BannerBean implements Serializable {
    private String bannerTitle;
    /**
     * Neither imgUrl nor url is checked here; each is null when the answer omits it.
     */
    private String imgUrl;
    private String url;

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
