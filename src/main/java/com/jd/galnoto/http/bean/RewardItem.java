/*
 * Carries one reward entry as five public string fields: three gift fields (gitfName, giftGif,
 * giftId) and two user fields (a nickname and a head image). Each getter and setter copies its
 * field directly with no checks, and every field stays null until set.
 */
package com.jd.galnoto.http.bean;

public class RewardItem {
    public String gitfName;
    public String giftGif;
    public String giftId;
    public String nickname;
    public String userHeadImg;

    public String getGiftGif() {
        return giftGif;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGitfName() {
        return gitfName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setGiftGif(String giftGif) {
        this.giftGif = giftGif;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGitfName(String gitfName) {
        this.gitfName = gitfName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
