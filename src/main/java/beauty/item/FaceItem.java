/*
 * Face-shape setting with type code 9 that adds eye-enlarge and face-lift strengths to the base
 * JSON. Both floats start at 0, so an item whose strengths were never set serializes them as 0.
 */
package beauty.item;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceItem extends BeautyItem {
    public FaceItem() {
        super(9);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("eyeenlarge_strength", eyeEnlargeStrength);
        json.put("facelift_strength", faceliftStrength);
        return json;
    }

    public float eyeEnlargeStrength;
    public float faceliftStrength;
    public void setEyeEnlargeStrength(float level) {
        this.eyeEnlargeStrength = level;
    }
    public void setFaceliftStrength(float level) {
        this.faceliftStrength = level;
    }
    public float getEyeEnlargeStrength() {
        return eyeEnlargeStrength;
    }
}
