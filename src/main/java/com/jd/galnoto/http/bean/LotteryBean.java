/*
 * Pairs a list of entries with a time String, both returned as stored; the list is null when the
 * answer omits it.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LotteryBean implements Serializable {
    private List<LotteryItemBean> info;
    private String time;

    public List<LotteryItemBean> getInfo() {
        return info;
    }

    public void setInfo(List<LotteryItemBean> info) {
        this.info = info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Must stay Serializable, because serializing the bean walks every entry in info.
     */
    public static class LotteryItemBean implements Serializable {
    }
}
