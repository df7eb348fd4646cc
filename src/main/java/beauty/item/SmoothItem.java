/*
 * Skin-smoothing setting with type code 8. It holds smoothing and whitening strengths plus an
 * optional lookup-table path, and writes them into the base JSON.
 */
package beauty.item;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SmoothItem extends BeautyItem {
    public SmoothItem() {
        super(8);
    }

    public float smoothStrength;
    public float whiteStrength;
    public String lutPath;
    public void setLutPath(String lutPath) {
        this.lutPath = lutPath;
    }
    public void setSmoothStrength(float level) {
        this.smoothStrength = level;
    }
    public void setWhiteStrength(float level) {
        this.whiteStrength = level;
    }
    public String getLutPath() {
        return lutPath;
    }
    public float getSmoothStrength() {
        return smoothStrength;
    }
    public float getWhiteStrength() {
        return whiteStrength;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("smooth_strength", smoothStrength);
        json.put("white_strength", whiteStrength);
        // TextUtils.isEmpty is true for both null and an empty string, so filter_lut is written
        // only for a non-empty path. The two strengths are always written, as 0 if they were never
        // set.
        if (!TextUtils.isEmpty(lutPath)){
            json.put("filter_lut", lutPath);
        }
        return json;
    }
}
