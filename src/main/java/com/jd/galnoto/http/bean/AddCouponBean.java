/*
 * Holds one coupon key string behind a plain getter and setter.
 */
package com.jd.galnoto.http.bean;

public class AddCouponBean {
    private String couponKey;

    public String getCouponKey() {
        return couponKey;
    }

    public void setCouponKey(String couponKey) {
        this.couponKey = couponKey;
    }
}
