/*
 * Describes one auction lot: image, name, lot and product ids, status, sort order, prices, delay
 * length, current top bidder and time left. Several fields are boxed types that can stay null. Two
 * of them, currentPrice and remainTime, are read through getters that turn null into 0, and their
 * setters take primitives. Money appears both as BigDecimal (initialPrice, incrRangeStart) and as
 * Double (currentPrice), so comparing them needs an explicit conversion.
 */
package com.jd.galnoto.http.bean;

import java.math.BigDecimal;

public class PaipinInfoBean {
    /**
     * 拍品主图 url
     */
    public String mainImg;

    /**
     * 拍品名称
     */
    public String name;

    /**
     * 拍品Id
     */
    public long paimaiId;

    /**
     * 拍品状态（对应 {@code PaipinAuctionStatusEnum} 枚举)
     */
    public Integer auctionStatus;

    /**
     * 排序
     */
    public Integer sort;

    /**
     * 起拍价
     */
    public BigDecimal initialPrice;

    /**
     * 延时时长（分钟）
     */
    public Integer delayedTime;

    /**
     * 当前用户昵称
     */
    public String currentUserNickName;

    /**
     * 当前一口价
     */
    public Double currentPrice;

    /**
     * 最小调价
     */
    public BigDecimal incrRangeStart;

    /**
     * 当前出价pin
     */
    public String currentBidUserPin;

    /**
     * 当前用户头像
     */
    public String currentBidUserImageUrl;

    /**
     * 剩余时间(毫秒)
     */
    public Long remainTime;

    /**
     * skuId
     */
    public long skuId;


    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPaimaiId() {
        return paimaiId;
    }

    public void setPaimaiId(long paimaiId) {
        this.paimaiId = paimaiId;
    }

    public Integer getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(Integer auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public BigDecimal getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(BigDecimal initialPrice) {
        this.initialPrice = initialPrice;
    }

    public Integer getDelayedTime() {
        return delayedTime;
    }

    public void setDelayedTime(Integer delayedTime) {
        this.delayedTime = delayedTime;
    }

    public String getCurrentUserNickName() {
        return currentUserNickName;
    }

    public void setCurrentUserNickName(String currentUserNickName) {
        this.currentUserNickName = currentUserNickName;
    }

    /**
     * Unboxes currentPrice. If the field is null, this returns 0.
     */
    public double getCurrentPrice() {
        return currentPrice == null ? 0 : currentPrice;
    }

    /**
     * Takes a primitive, so the field can only become null through a direct field write. After
     * setCurrentPrice(0), getCurrentPrice() returns 0 exactly as it does for null; read the field
     * itself to tell the two apart.
     */
    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public BigDecimal getIncrRangeStart() {
        return incrRangeStart;
    }

    public void setIncrRangeStart(BigDecimal incrRangeStart) {
        this.incrRangeStart = incrRangeStart;
    }

    public String getCurrentBidUserPin() {
        return currentBidUserPin;
    }

    public void setCurrentBidUserPin(String currentBidUserPin) {
        this.currentBidUserPin = currentBidUserPin;
    }

    public String getCurrentBidUserImageUrl() {
        return currentBidUserImageUrl;
    }

    public void setCurrentBidUserImageUrl(String currentBidUserImageUrl) {
        this.currentBidUserImageUrl = currentBidUserImageUrl;
    }

    /**
     * Unboxes remainTime. A null field makes this getter return 0.
     */
    public long getRemainTime() {
        return remainTime == null ? 0L : remainTime;
    }

    /**
     * As with setCurrentPrice, the primitive parameter means this setter always stores a non-null
     * value. A stored 0L and an absent value both read as 0 through getRemainTime.
     */
    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
