/*
 * Describes one draw tied to a live room: activity names and times, a prize with its name, image
 * and type, red-packet settings, and several long codes and durations. Fields are filled from the
 * answer and read back unchanged, and the bean computes nothing. So the link between the activity
 * times, startTime and endTime, and the two durations is left to the code that reads them. Times
 * arrive as Strings while durations are longs, so working out a countdown means parsing one side
 * first.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LotterDrawBean implements Serializable {
    private String activityCode;
    /**
     * The activity start and end are text, separate from startTime and endTime further down;
     * nothing here keeps the two pairs consistent.
     */
    private String activityEndTime;
    private String activityName;
    private String activityStartTime;
    /**
     * The status and type codes are longs; a missing key leaves them at 0.
     */
    private long activityStatus;
    private long activityType;
    /**
     * Text as received; it can be compared with the other time Strings only after all of them are
     * parsed in one format.
     */
    private String currentDate;
    /**
     * duration and preDuration are plain numbers whose unit is not recorded here; a missing value
     * reads as 0.
     */
    private long duration;
    private String endTime;
    private String facadeId;
    /**
     * id and liveId are independent longs, both 0 when absent; no setter keeps them in step.
     */
    private long id;
    private long liveId;
    private long preDuration;
    private String prizeDesc;
    private String prizeImg;
    private String prizeName;
    private long prizeType;
    /**
     * The red-packet amount and count are Strings, so "10" must be parsed before any total is
     * worked out; a non-numeric value fails at that parse, not here.
     */
    private String redpkgAmount;
    private String redpkgAppid;
    private String redpkgCount;
    /**
     * Passed through untouched; the bean neither builds nor checks it.
     */
    private String redpkgPayParam;
    private String redpkgType;
    private String startTime;
    /**
     * Separate from activityStatus; the two can hold different values, and neither setter updates
     * the other.
     */
    private long status;
    private String venderId;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public long getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(long activityStatus) {
        this.activityStatus = activityStatus;
    }

    public long getActivityType() {
        return activityType;
    }

    public void setActivityType(long activityType) {
        this.activityType = activityType;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFacadeId() {
        return facadeId;
    }

    public void setFacadeId(String facadeId) {
        this.facadeId = facadeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getPreDuration() {
        return preDuration;
    }

    public void setPreDuration(long preDuration) {
        this.preDuration = preDuration;
    }

    public String getPrizeDesc() {
        return prizeDesc;
    }

    public void setPrizeDesc(String prizeDesc) {
        this.prizeDesc = prizeDesc;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public long getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(long prizeType) {
        this.prizeType = prizeType;
    }

    public String getRedpkgAmount() {
        return redpkgAmount;
    }

    public void setRedpkgAmount(String redpkgAmount) {
        this.redpkgAmount = redpkgAmount;
    }

    public String getRedpkgAppid() {
        return redpkgAppid;
    }

    public void setRedpkgAppid(String redpkgAppid) {
        this.redpkgAppid = redpkgAppid;
    }

    public String getRedpkgCount() {
        return redpkgCount;
    }

    public void setRedpkgCount(String redpkgCount) {
        this.redpkgCount = redpkgCount;
    }

    public String getRedpkgPayParam() {
        return redpkgPayParam;
    }

    public void setRedpkgPayParam(String redpkgPayParam) {
        this.redpkgPayParam = redpkgPayParam;
    }

    public String getRedpkgType() {
        return redpkgType;
    }

    public void setRedpkgType(String redpkgType) {
        this.redpkgType = redpkgType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }
}
