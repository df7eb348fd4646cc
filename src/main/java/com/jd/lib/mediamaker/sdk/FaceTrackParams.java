package com.jd.lib.mediamaker.sdk;

/**
 * The AR profile (prop) applied to the camera: its resource paths and whether it is enabled,
 * being tracked and ready.
 */
public class FaceTrackParams {
    private String path = "";
    private String path2 = "";
    private boolean enabled;
    private boolean ready;
    private boolean tracking;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2 == null ? "" : path2;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }
}
