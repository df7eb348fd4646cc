/*
 * Pairs a date string with the allowSend flag. allowSend defaults to false, so an unset bean reads
 * as not allowed.
 */
package com.jd.galnoto.http.bean;

// 控制点赞与是否显示猜你喜欢
public class MostLoveBean {

    public String date;
    public boolean allowSend;

    public boolean isAllowSend() {
        return allowSend;
    }

    public void setAllowSend(boolean allowSend) {
        this.allowSend = allowSend;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
