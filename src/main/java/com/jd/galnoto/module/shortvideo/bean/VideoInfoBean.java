/*
 * Plain data holder for one video's details, with the same fields as CloudVideoBean plus an int
 * screen field, and with id and vid held as ints rather than strings. Every field is public and
 * has a getter and setter that read or write it directly, with no validation, copying or derived
 * values. Strings stay null and numbers 0 until set.
 */
package com.jd.galnoto.module.shortvideo.bean;

public class VideoInfoBean {
    /**
     * duration and videoDurationStr are both strings held separately; nothing here derives one
     * from the other.
     */
    public String duration;
    public String videoSizeStr;
    public String videoName;
    public String fileId;
    public String h5;
    public String trailervid;
    public String createUser;
    public long updateTime;
    public String flash;
    /**
     * videoSize is a long independent of videoSizeStr; setting one does not update the other.
     */
    public long videoSize;
    /**
     * jdcloudUploadSign, appId and status are ints defaulting to 0.
     */
    public int jdcloudUploadSign;
    public String iframe;
    public int appId;
    /**
     * id is an int here, so an unset id reads as 0, which can't be told apart from a real 0;
     * CloudVideoBean keeps id as a String.
     */
    public int id;
    public String trailerduration;
    public int status;
    /**
     * vid is also an int, whereas trailervid stays a String, so the two can't be compared without
     * conversion.
     */
    public int vid;
    public String trailerstandarddefinition;
    public String standardDefinition;
    public String videoMark;
    public String trailerhighdefinition;
    public String title;
    public String highDefinition;
    public String superDefinition;
    public String videoDurationStr;
    public String trailerimgurl;
    public String imgUrl;
    /**
     * createTime and updateTime are plain longs, stored and returned unchanged.
     */
    public long createTime;
    public String appName;
    /**
     * screen is an int, 0 until set; the class attaches no meaning to its values.
     */
    public int screen;

    public int getAppId() {
        return appId;
    }
    public String getAppName() {
        return appName;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getCreateUser() {
        return createUser;
    }
    public String getDuration() {
        return duration;
    }
    public String getFileId() {
        return fileId;
    }
    public String getFlash() {
        return flash;
    }
    public String getH5() {
        return h5;
    }
    public String getHighDefinition() {
        return highDefinition;
    }
    /**
     * Returns the int id; a missing id yields 0 rather than null.
     */
    public int getId() {
        return id;
    }
    public String getIframe() {
        return iframe;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public int getJdcloudUploadSign() {
        return jdcloudUploadSign;
    }
    public String getStandardDefinition() {
        return standardDefinition;
    }
    public int getStatus() {
        return status;
    }
    public String getSuperDefinition() {
        return superDefinition;
    }
    public String getTitle() {
        return title;
    }
    public String getTrailerduration() {
        return trailerduration;
    }
    public String getTrailerhighdefinition() {
        return trailerhighdefinition;
    }
    public String getTrailerimgurl() {
        return trailerimgurl;
    }
    public String getTrailerstandarddefinition() {
        return trailerstandarddefinition;
    }
    public String getTrailervid() {
        return trailervid;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    /**
     * Returns the int vid, 0 when never set.
     */
    public int getVid() {
        return vid;
    }
    public String getVideoDurationStr() {
        return videoDurationStr;
    }
    public String getVideoMark() {
        return videoMark;
    }
    public String getVideoName() {
        return videoName;
    }
    public long getVideoSize() {
        return videoSize;
    }
    public String getVideoSizeStr() {
        return videoSizeStr;
    }
    /**
     * Accessor for screen, the field this bean adds over CloudVideoBean.
     */
    public int getScreen() {
        return screen;
    }
    /**
     * Setters store the argument as given with no checks and touch no other field.
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
    public void setFlash(String flash) {
        this.flash = flash;
    }
    public void setH5(String h5) {
        this.h5 = h5;
    }
    public void setHighDefinition(String highDefinition) {
        this.highDefinition = highDefinition;
    }
    /**
     * Any int is accepted, including negatives and 0.
     */
    public void setId(int id) {
        this.id = id;
    }
    public void setIframe(String iframe) {
        this.iframe = iframe;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setJdcloudUploadSign(int jdcloudUploadSign) {
        this.jdcloudUploadSign = jdcloudUploadSign;
    }
    public void setStandardDefinition(String standardDefinition) {
        this.standardDefinition = standardDefinition;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setSuperDefinition(String superDefinition) {
        this.superDefinition = superDefinition;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTrailerduration(String trailerduration) {
        this.trailerduration = trailerduration;
    }
    public void setTrailerhighdefinition(String trailerhighdefinition) {
        this.trailerhighdefinition = trailerhighdefinition;
    }
    public void setTrailerimgurl(String trailerimgurl) {
        this.trailerimgurl = trailerimgurl;
    }
    public void setTrailerstandarddefinition(String trailerstandarddefinition) {
        this.trailerstandarddefinition = trailerstandarddefinition;
    }
    public void setTrailervid(String trailervid) {
        this.trailervid = trailervid;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    /**
     * Takes an int, so a String vid from a CloudVideoBean must be parsed before it can be stored
     * here.
     */
    public void setVid(int vid) {
        this.vid = vid;
    }
    public void setVideoDurationStr(String videoDurationStr) {
        this.videoDurationStr = videoDurationStr;
    }
    public void setVideoMark(String videoMark) {
        this.videoMark = videoMark;
    }
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
    /**
     * Changing videoSize leaves videoSizeStr unchanged; callers that display the text must set it
     * too.
     */
    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
    public void setVideoSizeStr(String videoSizeStr) {
        this.videoSizeStr = videoSizeStr;
    }
    /**
     * Any int is stored for screen, with no range check.
     */
    public void setScreen(int screen) {
        this.screen = screen;
    }
}
