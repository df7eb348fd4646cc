/*
 * Holds two settings, a long millisecond value and an int endPeriod, both 0 until set; the class
 * itself acts on neither of them.
 */
package com.jd.galnoto.http.bean;

public class VirtualStopConfigBean {
    public long millisecond;
    public int endPeriod;

    public int getEndPeriod() {
        return endPeriod;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public void setEndPeriod(int endPeriod) {
        this.endPeriod = endPeriod;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }
}
