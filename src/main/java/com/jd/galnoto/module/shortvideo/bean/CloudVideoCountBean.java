package com.jd.galnoto.module.shortvideo.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class CloudVideoCountBean implements Serializable {
    private String size1;
    private int size2;
    private String size3;

    public String getSize1() {
        return size1;
    }

    public void setSize1(String size1) {
        this.size1 = size1;
    }

    public int getSize2() {
        return size2;
    }

    public void setSize2(int size2) {
        this.size2 = size2;
    }

    public String getSize3() {
        return size3;
    }

    public void setSize3(String size3) {
        this.size3 = size3;
    }
}
