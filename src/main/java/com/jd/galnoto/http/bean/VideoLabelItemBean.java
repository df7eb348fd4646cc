/*
 * Holds one label entry: a string cname and a long leafId, read and written through direct
 * accessors; leafId starts at 0.
 */
package com.jd.galnoto.http.bean;

/**
 * 标签项
 */
public class VideoLabelItemBean {
    public String cname;
    public long leafId;

    public String getCname() {
        return cname;
    }

    public long getLeafId() {
        return leafId;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setLeafId(long leafId) {
        this.leafId = leafId;
    }
}
