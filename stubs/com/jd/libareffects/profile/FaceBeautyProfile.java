// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects.profile;

import org.json.JSONException;
import org.json.JSONObject;

/** Skin smoothing, whitening and the colour filter. */
public class FaceBeautyProfile extends StrengthProfile {
    public static final int TYPE_FACE_BEAUTY = 1;

    private String filterPath;
    private float filterStrength = 1f;

    public FaceBeautyProfile() {
        super(TYPE_FACE_BEAUTY);
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public void setFilterPath(String filterPath, float strength) {
        this.filterPath = filterPath;
        this.filterStrength = strength;
    }

    @Override
    public String asJson() throws JSONException {
        JSONObject json = new JSONObject(super.asJson());
        json.put("filterPath", filterPath);
        json.put("filterStrength", (double) filterStrength);
        return json.toString();
    }
}
