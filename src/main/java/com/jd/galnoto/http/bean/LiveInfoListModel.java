package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LiveInfoListModel implements Serializable {
    private String createUser;
    private String userImgUrl;
    /** The live room (same fields as GroundVideoBean: imgurl, title, status, mpull, ...). */
    private GroundVideoBean videoLivingRoomDto;

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public GroundVideoBean getVideoLivingRoomDto() {
        return videoLivingRoomDto;
    }

    public void setVideoLivingRoomDto(GroundVideoBean videoLivingRoomDto) {
        this.videoLivingRoomDto = videoLivingRoomDto;
    }
}
