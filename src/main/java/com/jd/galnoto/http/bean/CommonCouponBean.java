/*
 * Holds one coupon batch as the answer describes it: activity ids, the batch's time window,
 * counters, style and status codes, flags, the nested BatchExtMap and a list of Coupons rows.
 * Codes and counters are ints, the two batch times are longs, and several values such as addDays,
 * discountNew and quotaNew are strings. Every field keeps its Java default when the answer omits
 * it.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class CommonCouponBean implements Serializable {
    /**
     * activityId and activityKey are separate strings set independently; nothing here ties one to
     * the other.
     */
    private String activityId;
    private String activityKey;
    /**
     * addDays, couponNewDemand, discountNew, limitStr and quotaNew are strings, so they arrive
     * exactly as sent and are null when absent.
     */
    private String addDays;
    /**
     * batchBeginTime and batchEndTime are longs, so values beyond the int range fit; both default
     * to 0 when absent.
     */
    private long batchBeginTime;
    private int batchCouponType;
    private long batchEndTime;
    /**
     * Null when the answer carries no batchExtMap, so check it before calling getDiscountInfo or
     * getEveryMoneyOff.
     */
    private BatchExtMap batchExtMap;
    /**
     * countDown, countDownBegin, couponNewStatus, couponStyle, expireType, offerDuration and
     * resultCode are ints that read 0 when absent, so a real 0 and a missing value look the same.
     */
    private int countDown;
    private int countDownBegin;
    private String couponNewDemand;
    private int couponNewStatus;
    private int couponStyle;
    /**
     * Null, not empty, when the answer omits the list.
     */
    private List<Coupons> coupons;
    private String discountNew;
    private int expireType;
    private String limitStr;
    private int offerDuration;
    /**
     * provide and valid default to false, so a missing flag reads the same as a sent false.
     */
    private boolean provide;
    private String quotaNew;
    private int resultCode;
    private boolean valid;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityKey() {
        return activityKey;
    }

    public void setActivityKey(String activityKey) {
        this.activityKey = activityKey;
    }

    public String getAddDays() {
        return addDays;
    }

    public void setAddDays(String addDays) {
        this.addDays = addDays;
    }

    public long getBatchBeginTime() {
        return batchBeginTime;
    }

    public void setBatchBeginTime(long batchBeginTime) {
        this.batchBeginTime = batchBeginTime;
    }

    public int getBatchCouponType() {
        return batchCouponType;
    }

    public void setBatchCouponType(int batchCouponType) {
        this.batchCouponType = batchCouponType;
    }

    public long getBatchEndTime() {
        return batchEndTime;
    }

    public void setBatchEndTime(long batchEndTime) {
        this.batchEndTime = batchEndTime;
    }

    public BatchExtMap getBatchExtMap() {
        return batchExtMap;
    }

    public void setBatchExtMap(BatchExtMap batchExtMap) {
        this.batchExtMap = batchExtMap;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getCountDownBegin() {
        return countDownBegin;
    }

    public void setCountDownBegin(int countDownBegin) {
        this.countDownBegin = countDownBegin;
    }

    public String getCouponNewDemand() {
        return couponNewDemand;
    }

    public void setCouponNewDemand(String couponNewDemand) {
        this.couponNewDemand = couponNewDemand;
    }

    public int getCouponNewStatus() {
        return couponNewStatus;
    }

    public void setCouponNewStatus(int couponNewStatus) {
        this.couponNewStatus = couponNewStatus;
    }

    public int getCouponStyle() {
        return couponStyle;
    }

    public void setCouponStyle(int couponStyle) {
        this.couponStyle = couponStyle;
    }

    public List<Coupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupons> coupons) {
        this.coupons = coupons;
    }

    public String getDiscountNew() {
        return discountNew;
    }

    public void setDiscountNew(String discountNew) {
        this.discountNew = discountNew;
    }

    public int getExpireType() {
        return expireType;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
    }

    public String getLimitStr() {
        return limitStr;
    }

    public void setLimitStr(String limitStr) {
        this.limitStr = limitStr;
    }

    public int getOfferDuration() {
        return offerDuration;
    }

    public void setOfferDuration(int offerDuration) {
        this.offerDuration = offerDuration;
    }

    public boolean isProvide() {
        return provide;
    }

    public void setProvide(boolean provide) {
        this.provide = provide;
    }

    public String getQuotaNew() {
        return quotaNew;
    }

    public void setQuotaNew(String quotaNew) {
        this.quotaNew = quotaNew;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Static so that Gson can build it without an outer CommonCouponBean, and Serializable because
     * the outer bean's coupons list must serialize along with it.
     */
    public static class Coupons implements Serializable {
        /**
         * availableCnt, nowCnt and totalCnt are separate ints filled as sent; nothing here checks
         * how they relate, and each is 0 when absent.
         */
        private int availableCnt;
        private String name;
        private int nowCnt;
        private int totalCnt;

        public int getAvailableCnt() {
            return availableCnt;
        }

        public void setAvailableCnt(int availableCnt) {
            this.availableCnt = availableCnt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNowCnt() {
            return nowCnt;
        }

        public void setNowCnt(int nowCnt) {
            this.nowCnt = nowCnt;
        }

        public int getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }
    }
}
