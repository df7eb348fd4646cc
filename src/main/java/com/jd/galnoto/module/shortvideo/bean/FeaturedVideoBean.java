/*
 * Plain data holder for a featured video entry: public fields, each with a getter and setter that
 * read or write it directly, with no validation or derived values. Unlike the cloud beans, its
 * duration is an int and it carries sort, isDelete, description and user image fields.
 */
package com.jd.galnoto.module.shortvideo.bean;

public class FeaturedVideoBean {
    public String videoSizeStr;
    public String videoName;
    public String updateUser;
    public String createUser;
    public long updateTime;
    /**
     * videoSize and videoSizeStr are set independently; neither is derived from the other.
     */
    public long videoSize;
    public String id;
    /**
     * sort is an int defaulting to 0; nothing in this class orders entries by it.
     */
    public int sort;
    public String userImgUrl;
    /**
     * videoId is separate from id; both are Strings and nothing here links them.
     */
    public String videoId;
    public String videoDesc;
    public String videoCreateUser;
    /**
     * videoDuration is an int, not a string like the duration fields of CloudVideoBean and
     * VideoInfoBean.
     */
    public int videoDuration;
    public String imgUrl;
    public long createTime;
    /**
     * isDelete is an int flag, 0 until set; the class gives no meaning to its values.
     */
    public int isDelete;
    public String getVideoSizeStr(){
        return videoSizeStr;
    }
    public String getVideoName(){
        return videoName;
    }
    public String getUpdateUser(){
        return updateUser;
    }
    public String getCreateUser(){
        return createUser;
    }
    public long getUpdateTime(){
        return updateTime;
    }
    public long getVideoSize(){
        return videoSize;
    }
    public String getId(){
        return id;
    }
    public int getSort(){
        return sort;
    }
    public String getUserImgUrl(){
        return userImgUrl;
    }
    public String getVideoId(){
        return videoId;
    }
    public String getVideoDesc(){
        return videoDesc;
    }
    public String getVideoCreateUser(){
        return videoCreateUser;
    }
    public int getVideoDuration(){
        return videoDuration;
    }
    public String getImgUrl(){
        return imgUrl;
    }
    public long getCreateTime(){
        return createTime;
    }
    public int getIsDelete(){
        return isDelete;
    }

    /**
     * Setters overwrite the field as given, including null for strings, and change no other field.
     */
    public void setVideoSizeStr(String videoSizeStr) {
        this.videoSizeStr = videoSizeStr;
    }
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }
    public void setVideoCreateUser(String videoCreateUser) {
        this.videoCreateUser = videoCreateUser;
    }
    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    /**
     * Any int is stored, so isDelete values other than 0 and 1 are kept as they are.
     */
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
