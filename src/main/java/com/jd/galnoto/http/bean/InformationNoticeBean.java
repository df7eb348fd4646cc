/*
 * Carries one notice: its text, its link, a pinned flag, a numeric type and an update stamp, each
 * set and read through accessors that do no checks. Keys missing from the answer leave Strings
 * null and numbers or the flag at zero or false.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class InformationNoticeBean implements Serializable {
    private String description;
    private String title;
    private boolean top;
    private int type;
    /**
     * Kept as a raw long; the bean neither converts it nor records its unit.
     */
    private long updateTime;
    private String url;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Named getTop rather than isTop, so callers must use this name.
     */
    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
