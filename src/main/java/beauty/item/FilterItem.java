/*
 * Filter setting with type code 11 that adds its path to the base JSON.
 */
package beauty.item;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterItem extends BeautyItem {

    public FilterItem() {
        // getType is static because an instance method cannot be called before super() runs.
        super(getType());
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String path;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("path", path);
        return json;
    }

    public static int getType(){
        return 11;
    }
}
