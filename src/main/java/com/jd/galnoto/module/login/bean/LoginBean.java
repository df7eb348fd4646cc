/*
 * Login response model holding the nickname, avatar image URL and the list of platforms open to
 * the user. LoginHelper.setLoginInfo copies the nickname and image into the stored profile and
 * keeps the whole bean in UserInfo.
 */
package com.jd.galnoto.module.login.bean;

import java.util.List;

public class LoginBean {

    public String nickName;
    /**
     * Not copied into the stored profile by LoginHelper.setLoginInfo; only nickName and imgUrl
     * are.
     */
    public List<AppInfoBean> appInfo;
    public String imgUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<AppInfoBean> getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(List<AppInfoBean> appInfo) {
        this.appInfo = appInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Prints appInfo as "null" when it is not set.
     */
    @Override
    public String toString() {
        return "{" +
                "nickName='" + nickName + '\'' +
                "appInfo=" + appInfo +'\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
