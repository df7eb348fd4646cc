/*
 * Describes one lottery: title, description, condition and prize texts, a prize count, and long
 * values for ids and times. Each accessor stores or returns its field unchanged, so no check ties
 * the prize count, the times or the status together.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LotteryNewBean implements Serializable {
    private String condition;
    private String contactWay;
    /**
     * createTime and reservationTime are raw longs whose unit is not recorded here; both are 0
     * when absent.
     */
    private long createTime;
    /**
     * A String, unlike the long times; the bean never reads it to interpret them.
     */
    private String dateType;
    private String description;
    /**
     * A long length kept apart from reservationTime; adding the two, for example 1000 + 300 =
     * 1300, is left to callers and needs both in the same unit.
     */
    private long duringTime;
    private long liveId;
    private long lotteryId;
    /**
     * The status is text rather than a number, so compare it by string equality and expect null
     * when it is absent.
     */
    private String lotteryStatus;
    private String prizeName;
    /**
     * An int count that reads 0 both when the answer sends 0 and when it omits the key.
     */
    private int prizeNum;
    private long reservationTime;
    private String speakContent;
    private String title;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(long duringTime) {
        this.duringTime = duringTime;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getLotteryStatus() {
        return lotteryStatus;
    }

    public void setLotteryStatus(String lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public long getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(long reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getSpeakContent() {
        return speakContent;
    }

    public void setSpeakContent(String speakContent) {
        this.speakContent = speakContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
