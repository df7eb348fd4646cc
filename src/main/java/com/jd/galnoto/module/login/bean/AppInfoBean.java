/*
 * Plain data holder for one platform entry: numeric id, display name, status and a label flag,
 * with public fields plus accessors. PlatformHelper caches and persists the selected entry, and
 * LoginBean carries a list of them.
 */
package com.jd.galnoto.module.login.bean;

public class AppInfoBean {
    public int appId;
    public String appName;
    public int status;
    public boolean labelFlag;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLabelFlag() {
        return labelFlag;
    }

    public void setLabelFlag(boolean labelFlag) {
        this.labelFlag = labelFlag;
    }
}
