/*
 * Holds three int counts with getters and setters; counts that are never set read as 0, and the
 * class is Serializable so it can be put into an Intent or Bundle.
 */
package com.jd.galnoto.module.shortvideo.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class CloudVideoCountBean implements Serializable {
    /**
     * With Gson's default naming, these field names are the JSON keys it fills them from.
     */
    private int size1;
    private int size2;
    private int size3;

    public int getSize1() {
        return size1;
    }

    public void setSize1(int size1) {
        this.size1 = size1;
    }

    public int getSize2() {
        return size2;
    }

    public void setSize2(int size2) {
        this.size2 = size2;
    }

    public int getSize3() {
        return size3;
    }

    public void setSize3(int size3) {
        this.size3 = size3;
    }
}
