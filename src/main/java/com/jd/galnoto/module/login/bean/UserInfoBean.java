/*
 * Profile data for the current user (nickname, description, avatar URL, author level and level
 * name, fan, video and live counts, and a type), also exposed as a process-wide shared instance.
 * LoginHelper persists a copy as JSON under its own key and rebuilds it on each read, separately
 * from this shared instance.
 */
package com.jd.galnoto.module.login.bean;

public class UserInfoBean {
    public String nickName;
    /**
     * Boxed, so it can be null when the value is absent, while the int counts default to 0.
     */
    public Integer fansNum;                   // 粉丝数
    public String desc;                            // 描述
    public String imgUrl;
    public String authorLevelName;
    public int authorLevel;
    public int videoCount;                  // 视频数
    public int liveCount;
    public int type;

    /**
     * Public and replaceable, so getInstance returns whatever setInstance last stored.
     */
    public static UserInfoBean instance;

    /**
     * Lazily creates an empty bean on first call, checking null again inside the class lock so
     * threads racing past the first check do not each create one.
     */
    public static UserInfoBean getInstance() {
        if (instance == null) {
            synchronized (UserInfoBean.class) {
                if (instance == null) {
                    instance = new UserInfoBean();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance create a fresh empty
     * bean.
     */
    public static void setInstance(UserInfoBean person) {
        instance = person;
    }

    public int getAuthorLevel() {
        return authorLevel;
    }

    public void setAuthorLevel(int authorLevel) {
        this.authorLevel = authorLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDesc() {
        return desc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAuthorLevelName() {
        return authorLevelName;
    }

    public void setAuthorLevelName(String authorLevelName) {
        this.authorLevelName = authorLevelName;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public Integer getFansNum() {
        return fansNum;
    }

    public void setFansNum(Integer fansNum) {
        this.fansNum = fansNum;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }
}
