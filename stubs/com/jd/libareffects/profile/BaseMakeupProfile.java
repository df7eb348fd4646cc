// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects.profile;

import org.json.JSONException;
import org.json.JSONObject;

/** One makeup layer for the render manager: its type, on/off, resource path and face mask. */
public class BaseMakeupProfile {
    private final int type;
    private boolean enable = true;
    private String path;
    private String faceMaskPath;

    public BaseMakeupProfile(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFaceMaskPath(String faceMaskPath) {
        this.faceMaskPath = faceMaskPath;
    }

    public String asJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("enable", enable);
        json.put("path", path);
        json.put("faceMaskPath", faceMaskPath);
        return json.toString();
    }
}
