/*
 * Describes one lottery: an award name and total, a contact, a join message, a title, a duration,
 * two long times and two int flags, all stored and returned unchanged.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class PingouLotteryBean implements Serializable {
    private String awardName;
    /**
     * A String, so a total such as "5" needs parsing before it can be counted down.
     */
    private String awardTotalNum;
    private String contact;
    private long createTime;
    /**
     * Text, unlike createTime and startTime, which are longs, so combining them needs parsing
     * first.
     */
    private String duration;
    private long id;
    /**
     * isAddress and isRedemption are ints, not booleans, so callers compare them against numbers;
     * missing keys read as 0.
     */
    private int isAddress;
    private int isRedemption;
    private String joinMsg;
    private long startTime;
    private String title;

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardTotalNum() {
        return awardTotalNum;
    }

    public void setAwardTotalNum(String awardTotalNum) {
        this.awardTotalNum = awardTotalNum;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsAddress() {
        return isAddress;
    }

    public void setIsAddress(int isAddress) {
        this.isAddress = isAddress;
    }

    public int getIsRedemption() {
        return isRedemption;
    }

    public void setIsRedemption(int isRedemption) {
        this.isRedemption = isRedemption;
    }

    public String getJoinMsg() {
        return joinMsg;
    }

    public void setJoinMsg(String joinMsg) {
        this.joinMsg = joinMsg;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
