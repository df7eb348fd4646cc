// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the constants and
// profile types the project's filters pass to the render manager.
package com.jd.libareffects.profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/** A layer with one strength per item type (0..1), sent with the layer. */
public class StrengthProfile extends BaseMakeupProfile {
    private final Map<Integer, Float> strengths = new TreeMap<>();

    public StrengthProfile(int type) {
        super(type);
    }

    public void setStrength(int item, float strength) {
        strengths.put(item, strength);
    }

    public float getStrength(int item) {
        Float value = strengths.get(item);
        return value == null ? 0f : value;
    }

    @Override
    public String asJson() throws JSONException {
        JSONObject json = new JSONObject(super.asJson());
        JSONObject items = new JSONObject();
        for (Map.Entry<Integer, Float> e : strengths.entrySet()) {
            items.put(String.valueOf(e.getKey()), e.getValue().doubleValue());
        }
        json.put("strength", items);
        return json.toString();
    }
}
