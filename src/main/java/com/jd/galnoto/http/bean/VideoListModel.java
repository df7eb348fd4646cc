/*
 * Describes one video entry as Gson reads it: cover and user image URLs, creator, name and
 * duration, all kept as strings exactly as sent. A missing key leaves its field null, and the
 * class is Serializable so an entry can travel in an Intent.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class VideoListModel implements Serializable {
    private String imgUrl;
    private String userImgUrl;
    private String videoCreateUser;
    /**
     * The duration is text, so sorting or summing durations needs parsing first.
     */
    private String videoDuration;
    private String videoName;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getVideoCreateUser() {
        return videoCreateUser;
    }

    public void setVideoCreateUser(String videoCreateUser) {
        this.videoCreateUser = videoCreateUser;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
