package com.jd.livecommon.greendao.entity;

/**
 * A platform (app id) the signed-in account may broadcast for; one row of the PLATFORM table.
 */
public class PlatformBean {
    private Long id;
    private int appId;
    private String appName;
    private boolean labelFlag;
    private boolean selected;

    public PlatformBean() {
    }

    public PlatformBean(Long id, int appId, String appName, boolean labelFlag, boolean selected) {
        this.id = id;
        this.appId = appId;
        this.appName = appName;
        this.labelFlag = labelFlag;
        this.selected = selected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isLabelFlag() {
        return labelFlag;
    }

    public void setLabelFlag(boolean labelFlag) {
        this.labelFlag = labelFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
