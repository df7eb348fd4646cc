/*
 * Groups two BatchExtMapInfo entries, discountInfo and everyMoneyOff, which share one shape.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class BatchExtMap implements Serializable {
    /**
     * Either entry is null when the answer omits it. Both types implement Serializable so that a
     * CommonCouponBean holding this map can be serialized.
     */
    private BatchExtMapInfo discountInfo;
    private BatchExtMapInfo everyMoneyOff;

    public BatchExtMapInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(BatchExtMapInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public BatchExtMapInfo getEveryMoneyOff() {
        return everyMoneyOff;
    }

    public void setEveryMoneyOff(BatchExtMapInfo everyMoneyOff) {
        this.everyMoneyOff = everyMoneyOff;
    }
}
