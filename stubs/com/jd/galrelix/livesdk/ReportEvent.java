// Stand-in for the publisher SDK's event reporter (it reports to the SDK maker's quality service;
// not available): a plain holder of the session id, the app and the last pushed event.
package com.jd.galrelix.livesdk;

public class ReportEvent {
    private static final ReportEvent INSTANCE = new ReportEvent();
    private String sid;
    private String app;
    private String lastEvent;

    public static ReportEvent getInstance() {
        return INSTANCE;
    }

    public void initReport(String sid, String app) {
        this.sid = sid;
        this.app = app;
    }

    public void pushPublishStart() {
        lastEvent = "publishStart";
    }

    public void pushPublishStop() {
        lastEvent = "publishStop";
    }

    public void pushPublishPause() {
        lastEvent = "publishPause";
    }

    public void pushPublishResume() {
        lastEvent = "publishResume";
    }
}
