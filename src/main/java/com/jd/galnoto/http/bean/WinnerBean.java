/*
 * Serializable record of one winner: an address, lottery content, a long lotteryTime, a user pin
 * and a nickname, each copied in and out by plain accessors.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/**
 * 中奖人信息实体
 */

public class WinnerBean implements Serializable{
    public String address;
    public String lotteryContent;
    /**
     * Stored as a long, unlike the string time fields in RankingInfo and ServerParamBean; the code
     * does not fix its unit.
     */
    public long lotteryTime;
    public String lotteryUserPin;
    public String nickName;

    public String getAddress() {
        return address;
    }

    public String getLotteryContent() {
        return lotteryContent;
    }

    public long getLotteryTime() {
        return lotteryTime;
    }

    public String getLotteryUserPin() {
        return lotteryUserPin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLotteryContent(String lotteryContent) {
        this.lotteryContent = lotteryContent;
    }

    public void setLotteryTime(long lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setLotteryUserPin(String lotteryUserPin) {
        this.lotteryUserPin = lotteryUserPin;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
