package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LiveInfoListModel implements Serializable {
    private String createUser;
    private String userImgUrl;
    private int videoLivingRoomDto;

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

    public int getVideoLivingRoomDto() {
        return videoLivingRoomDto;
    }

    public void setVideoLivingRoomDto(int videoLivingRoomDto) {
        this.videoLivingRoomDto = videoLivingRoomDto;
    }
}
