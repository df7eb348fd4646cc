/*
 * Carries a single switch, reportSmartLiveScripts. It reads false until it is set or filled in
 * from outside.
 */
package com.jd.galnoto.http.bean;

public class LiveVirtualRecordSkuSwitchBean {

    public boolean reportSmartLiveScripts;

    public boolean isReportSmartLiveScripts() {
        return reportSmartLiveScripts;
    }

    public void setReportSmartLiveScripts(boolean reportSmartLiveScripts) {
        this.reportSmartLiveScripts = reportSmartLiveScripts;
    }
}
