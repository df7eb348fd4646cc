/*
 * Holds the live info returned after login in three nested parts: room, user and business details.
 * Every class here implements Serializable and has public fields with plain getters and setters.
 * That lets the whole tree be written as one Serializable value, for example as an Intent extra.
 * Nested parts stay null until set, and no getter supplies a default, so callers must check each
 * part before reading its fields.
 */
package com.jd.galnoto.module.elive.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * changing members makes data serialized before the change fail to read back.
 */
public class ELiveInfoBean implements Serializable {

    /**
     * Room, user and business parts may each be null independently, for example when a response
     * omits one of them.
     */
    public RoomInfoBean roomInfo;
    public UserInfoBean userInfo;
    public BizInfoBean bizInfo;

    public BizInfoBean getBizInfo() {
        return bizInfo;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setBizInfo(BizInfoBean bizInfo) {
        this.bizInfo = bizInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Room details: ids, counts and flags are int, and every time value is a String that is never
     * parsed here, so formatting or comparing times is left to callers.
     */
    public static class RoomInfoBean implements Serializable {
        /**
         * liveId is an int here, while EliveLoginActivity parses the entered id as a long and
         * EliveStreamStatusBean keeps it as a String. Moving an id between them needs a
         * conversion, and a value above Integer.MAX_VALUE cannot be stored here.
         */
        public int liveId;
        public int currentViewer;
        public String token;
        public int status;
        public String beginTime;
        public String endTime;
        public String createTime;
        public String updateTime;
        public String title;
        public String cover;
        /**
         * The accessors for mPull and mPush are named getMPull, setMPull, getMPush and setMPush,
         * with the m upper-cased after get and set. Anything that matches properties by accessor
         * name sees MPull and MPush.
         */
        public String mPull;
        public String mPush;
        public String instructor;
        /**
         * Field, getter and setter all use the name introducation, so renaming one of them without
         * the others breaks the accessor pairing.
         */
        public String introducation;
        public String shareAddress;
        /**
         * appId, screen, liveType and rule are plain int codes whose meanings are not fixed here,
         * and an unset value reads as 0.
         */
        public int appId;
        public int screen;
        public int liveType;
        public int rule;
        public String classDescribe;

        public int getAppId() {
            return appId;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getClassDescribe() {
            return classDescribe;
        }

        public String getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCurrentViewer() {
            return currentViewer;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getInstructor() {
            return instructor;
        }

        public String getIntroducation() {
            return introducation;
        }

        public int getLiveId() {
            return liveId;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getMPull() {
            return mPull;
        }

        public String getMPush() {
            return mPush;
        }

        public int getRule() {
            return rule;
        }

        public int getScreen() {
            return screen;
        }

        public String getShareAddress() {
            return shareAddress;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getToken() {
            return token;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setClassDescribe(String classDescribe) {
            this.classDescribe = classDescribe;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurrentViewer(int currentViewer) {
            this.currentViewer = currentViewer;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setInstructor(String instructor) {
            this.instructor = instructor;
        }

        public void setIntroducation(String introducation) {
            this.introducation = introducation;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public void setMPull(String mPull) {
            this.mPull = mPull;
        }

        public void setMPush(String mPush) {
            this.mPush = mPush;
        }

        public void setRule(int rule) {
            this.rule = rule;
        }

        public void setScreen(int screen) {
            this.screen = screen;
        }

        public void setShareAddress(String shareAddress) {
            this.shareAddress = shareAddress;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * User details: three String fields with no validation, each null until set.
     */
    public static class UserInfoBean implements Serializable {
        public String pin;
        public String imgUrl;
        public String nickName;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPin() {
            return pin;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }
    }

    /**
     * Business details hold only an app name, which is null until set.
     */
    public static class BizInfoBean implements Serializable{
        public String appName;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

    }
}
