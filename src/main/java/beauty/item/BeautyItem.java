/*
 * Base record for one makeup setting: a type code fixed at construction and an on/off flag that
 * starts true. toJson writes both, and each subclass extends it by adding its own keys to the
 * object the base returns.
 */
package beauty.item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美妆数据
 */
public class BeautyItem {
    public BeautyItem(int type) {
        this.makeupType = type;
    }

    public final int makeupType;
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMakeupType() {
        return makeupType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("makeup_type", makeupType);
        json.put("enable", isEnabled());
        return json;
    }
}
