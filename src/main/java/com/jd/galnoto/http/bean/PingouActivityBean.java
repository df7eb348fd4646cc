/*
 * Holds one giveaway item in a live room: its id, name and title, the number that can be claimed,
 * the claim duration and the end time. The class is Serializable, and every field has a plain
 * getter and setter.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

public class PingouActivityBean implements Serializable {
    //福利ID
    public String awardId;
    //福利名称
    public String awardName;
    //福利标题
    public String awardTitle;
    //领取数量
    public int awardNum;
    //领取时长（时间戳，开播时间-前一个福利（开播时间）+前一个福利时长
    public String awardSec;
    //领取到期时间
    public String awardEndTime;

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardTitle() {
        return awardTitle;
    }

    public void setAwardTitle(String awardTitle) {
        this.awardTitle = awardTitle;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }

    public String getAwardSec() {
        return awardSec;
    }

    public void setAwardSec(String awardSec) {
        this.awardSec = awardSec;
    }

    public String getAwardEndTime() {
        return awardEndTime;
    }

    public void setAwardEndTime(String awardEndTime) {
        this.awardEndTime = awardEndTime;
    }
}
