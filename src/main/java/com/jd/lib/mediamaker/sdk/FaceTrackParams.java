/*
 * Makes the AR prop a makeup item of type 10 with two resource paths. It starts disabled, and
 * ready and tracking start false. Its JSON is the base item's JSON with both paths added.
 */
package com.jd.lib.mediamaker.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import beauty.item.BeautyItem;

/**
 * The AR profile (prop) applied to the camera as makeup type 10: its resource paths and whether
 * it is enabled, being tracked and ready.
 */
public class FaceTrackParams extends BeautyItem {
    private String path = "";
    private String path2 = "";
    private boolean ready;
    private boolean tracking;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // Null is stored as "", so toJson never writes a null path; setPath2 follows the same
        // rule.
        this.path = path == null ? "" : path;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2 == null ? "" : path2;
    }

    public FaceTrackParams() {
        // Passes 10 as the item type to the base item and disables the item until a caller enables
        // it.
        super(10);
        setEnabled(false);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Extends the base item's JSON instead of replacing it, so the base fields come first and
        // the two paths are added after them.
        JSONObject json = super.toJson();
        json.put("path", path);
        json.put("path2", path2);
        return json;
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
