/*
 * Wraps an org.json JSONArray kept in the public delegate field and forwards every overridden
 * read, write, comparison and serialization call to it, so the array state inherited from the
 * superclass plays no part in those calls. Accessors for nested arrays and objects return new
 * wrappers (SafeJsonArray, SafeJsonObject) around the delegate's elements. The OrNull variants
 * turn the JSONException raised for a bad index or a wrong element type into a null result.
 */
package app.net.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包装JSONArray；getXxxOrNull方法在类型不符时返回null，不抛异常。
 *
 */
public class SafeJsonArray extends JSONArray
{
    /**
     * Backing array for every overridden method; because it is public, callers can replace or
     * change it directly and the wrapper reflects that at once.
     */
    public JSONArray delegate;

    /**
     * Stores the given array itself, so writes through this wrapper appear in the caller's array
     * and the other way round; a null argument makes the first forwarded call fail with
     * NullPointerException.
     */
    public SafeJsonArray(JSONArray jsonArray) {
        delegate = jsonArray;
    }

    /**
     * Starts from a fresh empty delegate, so a default instance behaves as an empty array.
     */
    public SafeJsonArray() {
        super();
        delegate = new JSONArray();
    }

    public SafeJsonArray getJsonArrayOrNull(int index) {
        try {
            // Each call builds a new wrapper around the nested array held by the delegate, so
            // edits made through it change the same nested array.
            return new SafeJsonArray(this.delegate
                    .getJSONArray(index));
        } catch (JSONException e) {
            // Reached both when the index is out of range and when the element there is not an
            // array.
            return null;
        }
    }

    public SafeJsonObject getJsonObjectOrNull(int index) {
        try {
            return new SafeJsonObject(new SafeJsonObject(this.delegate
                    .getJSONObject(index)));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public SafeJsonArray getJSONArray(int index) throws JSONException {
        // Unlike getJsonArrayOrNull, the JSONException propagates here; the narrower return type
        // lets callers keep chaining SafeJsonArray calls without a cast.
        return new SafeJsonArray(this.delegate
                .getJSONArray(index));
    }

    @Override
    public SafeJsonObject getJSONObject(int index) throws JSONException {
        return new SafeJsonObject(new SafeJsonObject(this.delegate
                .getJSONObject(index)));
    }

    @Override
    public boolean equals(Object other) {
        // Unwraps another SafeJsonArray so that two wrappers compare by their delegates; any other
        // object goes to the delegate's equals unchanged.
        if (other instanceof SafeJsonArray) {
            other = ((SafeJsonArray) other).delegate;
        }
        return delegate.equals(other);
    }

    @Override
    public Object get(int index) throws JSONException {
        return delegate.get(index);
    }

    @Override
    public boolean getBoolean(int index) throws JSONException {
        return delegate.getBoolean(index);
    }

    @Override
    public double getDouble(int index) throws JSONException {
        return delegate.getDouble(index);
    }

    @Override
    public int getInt(int index) throws JSONException {
        return delegate.getInt(index);
    }

    @Override
    public long getLong(int index) throws JSONException {
        return delegate.getLong(index);
    }

    @Override
    public String getString(int index) throws JSONException {
        return delegate.getString(index);
    }

    @Override
    public int hashCode() {
        // Hashes the delegate, which keeps hashCode in step with equals for two wrappers that
        // share a delegate.
        return delegate.hashCode();
    }

    @Override
    public boolean isNull(int index) {
        return delegate.isNull(index);
    }

    @Override
    public String join(String separator) throws JSONException {
        return delegate.join(separator);
    }

    @Override
    public int length() {
        return delegate.length();
    }

    @Override
    public Object opt(int index) {
        return delegate.opt(index);
    }

    @Override
    public boolean optBoolean(int index, boolean fallback) {
        return delegate.optBoolean(index, fallback);
    }

    @Override
    public double optDouble(int index, double fallback) {
        return delegate.optDouble(index, fallback);
    }

    @Override
    public int optInt(int index, int fallback) {
        return delegate.optInt(index, fallback);
    }

    @Override
    public JSONArray optJSONArray(int index) {
        return delegate.optJSONArray(index);
    }

    @Override
    public JSONObject optJSONObject(int index) {
        return delegate.optJSONObject(index);
    }

    @Override
    public long optLong(int index, long fallback) {
        return delegate.optLong(index, fallback);
    }

    @Override
    public String optString(int index, String fallback) {
        return delegate.optString(index, fallback);
    }

    @Override
    public JSONArray put(boolean value) {
        // Returns the delegate rather than this wrapper, so in put(1).put(2) the second call runs
        // on the raw JSONArray; both values still land in the same array.
        return delegate.put(value);
    }

    @Override
    public JSONArray put(double value) throws JSONException {
        return delegate.put(value);
    }

    @Override
    public JSONArray put(int value) {
        return delegate.put(value);
    }

    @Override
    public JSONArray put(long value) {
        return delegate.put(value);
    }

    @Override
    public JSONArray put(Object value) {
        return delegate.put(value);
    }

    @Override
    public JSONArray put(int index, boolean value) throws JSONException {
        return delegate.put(index, value);
    }

    @Override
    public JSONArray put(int index, double value) throws JSONException {
        return delegate.put(index, value);
    }

    @Override
    public JSONArray put(int index, int value) throws JSONException {
        return delegate.put(index, value);
    }

    @Override
    public JSONArray put(int index, long value) throws JSONException {
        return delegate.put(index, value);
    }

    @Override
    public JSONArray put(int index, Object value) throws JSONException {
        return delegate.put(index, value);
    }

    @Override
    public JSONObject toJSONObject(JSONArray names) throws JSONException {
        return delegate.toJSONObject(names);
    }

    @Override
    public String toString() {
        // Output reflects only the delegate's contents.
        return delegate.toString();
    }

    @Override
    public boolean optBoolean(int index) {
        return delegate.optBoolean(index);
    }

    @Override
    public double optDouble(int index) {
        return delegate.optDouble(index);
    }

    @Override
    public int optInt(int index) {
        return delegate.optInt(index);
    }

    @Override
    public long optLong(int index) {
        return delegate.optLong(index);
    }

    @Override
    public String optString(int index) {
        return delegate.optString(index);
    }

    @Override
    public String toString(int indentSpaces) throws JSONException {
        return delegate.toString(indentSpaces);
    }

}
