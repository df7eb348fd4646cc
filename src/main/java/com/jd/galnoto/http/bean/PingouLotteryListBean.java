/*
 * Holds a list of lottery activities as Gson builds them from an answer. Each activity carries
 * award settings, join rules, timing and status, plus its own list of award entries with counts
 * and a BigDecimal lotteryPr. Every class here is nested statically and is Serializable, so a
 * parsed list can be passed whole between screens, activities and awards included. The fields keep
 * exactly what Gson set, with no checks or defaults beyond Java's: 0 for numbers, null for strings
 * and lists.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;
import java.math.BigDecimal;

/** Data read from the backend answers (Gson) and handed between screens. */
public class PingouLotteryListBean implements Serializable {
    /**
     * Null, not empty, when the answer has no activitys key or sends null, so callers must check
     * it before iterating.
     */
    private List<PingouLotteryListBean.ActivitysBean> activitys;

    /**
     * Returns the bean's own list, not a copy, so a caller that removes an entry changes what
     * every other holder of this bean sees.
     */
    public List<PingouLotteryListBean.ActivitysBean> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<PingouLotteryListBean.ActivitysBean> activitys) {
        this.activitys = activitys;
    }

    /**
     * One activity. It is static so Gson can create it without an outer instance, and Serializable
     * so it can also travel on its own.
     */
    public static class ActivitysBean implements Serializable {
        /**
         * This field, checkStatus, isAddress, isRedemption and status all stay 0 when their key is
         * absent, so a sent 0 looks the same as a missing value.
         */
        private int activityType;
        /**
         * The award window is kept as text exactly as sent, unlike createTime and startTime, which
         * are parsed as long numbers; Gson turns a JSON number sent here into its text.
         */
        private String awardBeginTime;
        private String awardEndTime;
        private List<AwardInfobean> awardInfos;
        private String awardName;
        /**
         * The price and the two award counts below are strings too, so any arithmetic or
         * comparison needs parsing first: as text, "10" sorts before "9".
         */
        private String awardPrice;
        private String awardSurplusNum;
        private String awardTotalNum;
        private int checkStatus;
        private String contact;
        /**
         * Stored as a long, so a value past int's 2147483647 limit still parses without overflow.
         */
        private long createTime;
        private int duration;
        /**
         * id and liveId are longs; Gson throws a JsonSyntaxException if the answer sends either as
         * a non-numeric string.
         */
        private long id;
        private int isAddress;
        private int isRedemption;
        private String joinCondition;
        private String joinLimit;
        private String joinMsg;
        private long liveId;
        private long startTime;
        private int status;
        private String title;

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getAwardBeginTime() {
            return awardBeginTime;
        }

        public void setAwardBeginTime(String awardBeginTime) {
            this.awardBeginTime = awardBeginTime;
        }

        public String getAwardEndTime() {
            return awardEndTime;
        }

        public void setAwardEndTime(String awardEndTime) {
            this.awardEndTime = awardEndTime;
        }

        public List<AwardInfobean> getAwardInfos() {
            return awardInfos;
        }

        public void setAwardInfos(List<AwardInfobean> awardInfos) {
            this.awardInfos = awardInfos;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getAwardPrice() {
            return awardPrice;
        }

        public void setAwardPrice(String awardPrice) {
            this.awardPrice = awardPrice;
        }

        public String getAwardSurplusNum() {
            return awardSurplusNum;
        }

        public void setAwardSurplusNum(String awardSurplusNum) {
            this.awardSurplusNum = awardSurplusNum;
        }

        public String getAwardTotalNum() {
            return awardTotalNum;
        }

        public void setAwardTotalNum(String awardTotalNum) {
            this.awardTotalNum = awardTotalNum;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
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

        public String getJoinCondition() {
            return joinCondition;
        }

        public void setJoinCondition(String joinCondition) {
            this.joinCondition = joinCondition;
        }

        public String getJoinLimit() {
            return joinLimit;
        }

        public void setJoinLimit(String joinLimit) {
            this.joinLimit = joinLimit;
        }

        public String getJoinMsg() {
            return joinMsg;
        }

        public void setJoinMsg(String joinMsg) {
            this.joinMsg = joinMsg;
        }

        public long getLiveId() {
            return liveId;
        }

        public void setLiveId(long liveId) {
            this.liveId = liveId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One award entry of an activity; outside this file its name is
         * PingouLotteryListBean.ActivitysBean.AwardInfobean.
         */
        public static class AwardInfobean implements Serializable {
            private int batchCount;
            private String couponTitle;
            /**
             * BigDecimal keeps the decimal exactly as written, so 0.1 stays 0.1 rather than the
             * nearest double; Gson accepts either a JSON number or a numeric string here.
             */
            private BigDecimal lotteryPr;
            /**
             * nowCount and batchCount are independent ints; nothing in this class keeps one below
             * the other.
             */
            private int nowCount;

            public int getBatchCount() {
                return batchCount;
            }

            public void setBatchCount(int batchCount) {
                this.batchCount = batchCount;
            }

            public String getCouponTitle() {
                return couponTitle;
            }

            public void setCouponTitle(String couponTitle) {
                this.couponTitle = couponTitle;
            }

            public BigDecimal getLotteryPr() {
                return lotteryPr;
            }

            public void setLotteryPr(BigDecimal lotteryPr) {
                this.lotteryPr = lotteryPr;
            }

            public int getNowCount() {
                return nowCount;
            }

            public void setNowCount(int nowCount) {
                this.nowCount = nowCount;
            }
        }
    }
}
