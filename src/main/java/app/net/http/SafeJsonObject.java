/*
 * Wraps a JSONObject and forwards reads, writes and formatting to it, adding lookups that return
 * null or -1 instead of throwing. The wrapped object lives in the delegate field, which the
 * methods act on; the default constructor fills it with an empty object. Nested objects and arrays
 * fetched through getJSONObject, getJSONArray and their OrNull variants come back wrapped again,
 * so the safe lookups work at every level. Java serialization stores the delegate as its JSON text
 * and parses it back on read.
 */
package app.net.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.util.DebugLog;

public class SafeJsonObject extends JSONObject implements Serializable
{
    /**
     * Returns the delegate, not this wrapper, so chained calls after it operate on the plain
     * JSONObject; every put and putOpt below behaves the same way.
     */
    @Override
    public JSONObject accumulate(String name, Object value) throws JSONException
    {
        return delegate.accumulate(name, value);
    }

    @Deprecated
    public Boolean getBooleanOrNull(String name)
    {
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // yields null without logging.
        if (delegate.isNull(name))
        {
            return null;
        } else
        {
            try
            {
                // A value the library cannot read as a boolean throws here, and the catch turns it
                // into null.
                return delegate.getBoolean(name);
            } catch (JSONException e)
            {
                // Logging happens only when DebugLog.enabled is set; otherwise the conversion
                // failure is swallowed silently.
                if (DebugLog.enabled)
                {
                    DebugLog.error(SafeJsonObject.class.getName(), e.getMessage());
                }
                return null;
            }
        }
    }

    @Deprecated
    public Double getDoubleOrNull(String name)
    {
        if (delegate.isNull(name))
        {
            return null;
        } else
        {
            try
            {
                return delegate.getDouble(name);
            } catch (JSONException e)
            {
                if (DebugLog.enabled)
                {
                    DebugLog.error(SafeJsonObject.class.getName(), e.getMessage());
                }
                return null;
            }
        }
    }

    /**
     * @return double or -1, никогда не null
     */
    public double getDoubleOrNegative(String name)
    {
        // -1 doubles as the missing marker, so a stored -1 cannot be told apart from an absent or
        // unreadable key; for example {"a":-1} and {} both give -1 for "a".
        if (delegate.isNull(name))
        {
            return -1d;
        } else
        {
            try
            {
                // Numeric strings are coerced, so {"p":"2.5"} gives 2.5, while {"p":"abc"} throws
                // and falls back to -1.
                return delegate.getDouble(name);
            } catch (JSONException e)
            {
                if (DebugLog.enabled)
                {
                    DebugLog.error(SafeJsonObject.class.getName(), e.getMessage());
                }
                return -1d;
            }
        }
    }

    @Deprecated
    public Integer getIntegerOrNull(String name)
    {
        if (delegate.isNull(name))
        {
            return null;
        } else
        {
            try
            {
                return delegate.getInt(name);
            } catch (JSONException e)
            {
                if (DebugLog.enabled)
                {
                    DebugLog.error(SafeJsonObject.class.getName(), e.getMessage());
                }
                return null;
            }
        }
    }

    /**
     * @return int or -1, никогда не null
     */
    public int getIntOrNegative(String name)
    {
        if (delegate.isNull(name))
        {
            return -1;
        } else
        {
            try
            {
                // Fractional numbers are truncated toward zero, so {"n":3.9} yields 3.
                return delegate.getInt(name);
            } catch (JSONException e)
            {
                if (DebugLog.enabled)
                {
                    DebugLog.error(SafeJsonObject.class.getName(), e.getMessage());
                }
                return -1;
            }
        }
    }

    public SafeJsonArray getJSONArray(String name) throws JSONException
    {
        // Throws when the key is missing or holds a non-array; on success each call builds a new
        // wrapper around the delegate's array.
        JSONArray json = delegate.getJSONArray(name);
        return new SafeJsonArray(json);
    }

    public Object get(String name) throws JSONException
    {
        return delegate.get(name);
    }

    public boolean getBoolean(String name) throws JSONException
    {
        return delegate.getBoolean(name);
    }

    public double getDouble(String name) throws JSONException
    {
        return delegate.getDouble(name);
    }

    public int getInt(String name) throws JSONException
    {
        return delegate.getInt(name);
    }

    public long getLong(String name) throws JSONException
    {
        return delegate.getLong(name);
    }

    public String getString(String name) throws JSONException
    {
        return delegate.getString(name);
    }

    public SafeJsonArray getJSONArrayOrNull(String name)
    {
        // Unlike the other OrNull lookups, this one logs nothing; a missing key, a JSON null or a
        // non-array value all give null.
        if (delegate.isNull(name))
        {
            return null;
        }
        try
        {
            JSONArray json = delegate.getJSONArray(name);
            return new SafeJsonArray(json);
        } catch (JSONException e)
        {
            return null;
        }
    }

    public boolean has(String name)
    {
        return delegate.has(name);
    }

    /**
     * The hash follows the wrapped object, so two wrappers around the same delegate hash alike.
     */
    public int hashCode()
    {
        return delegate.hashCode();
    }

    public SafeJsonObject getJSONObject(String key) throws JSONException
    {
        JSONObject json = delegate.getJSONObject(key);
        // The child wrapper keeps the reference returned by the delegate, so puts made through it
        // change the nested object inside this one.
        return new SafeJsonObject(json);
    }

    public boolean isNull(String name)
    {
        return delegate.isNull(name);
    }

    public SafeJsonObject getJSONObjectOrNull(String name)
    {
        if (delegate.isNull(name))
        {
            return null;
        }
        try
        {
            JSONObject json = delegate.getJSONObject(name);
            return new SafeJsonObject(json);
        } catch (JSONException e)
        {
            return null;
        }
    }

    @Deprecated
    public Long getLongOrNull(String key)
    {
        if (delegate.isNull(key))
        {
            return null;
        } else
        {
            try
            {
                return delegate.getLong(key);
            } catch (JSONException e)
            {
                if (DebugLog.enabled)
                {
                    DebugLog.error(SafeJsonObject.class.getName(), e.getMessage());
                }
                return null;
            }
        }
    }

    public Iterator keys()
    {
        return delegate.keys();
    }

    @Deprecated
    public String getStringOrNull(String key)
    {
        if (delegate.isNull(key))
        {
            return null;
        } else
        {
            try
            {
                return delegate.getString(key);
            } catch (JSONException e)
            {
                if (DebugLog.enabled)
                {
                    DebugLog.error(SafeJsonObject.class.getName(), e.getMessage());
                }
                return null;
            }
        }
    }

    public int length()
    {
        return delegate.length();
    }

    public JSONArray names()
    {
        return delegate.names();
    }

    public Object opt(String name)
    {
        return delegate.opt(name);
    }

    public boolean optBoolean(String name, boolean defaultValue)
    {
        return delegate.optBoolean(name, defaultValue);
    }

    public double optDouble(String name, double defaultValue)
    {
        return delegate.optDouble(name, defaultValue);
    }

    public int optInt(String name, int defaultValue)
    {
        return delegate.optInt(name, defaultValue);
    }

    /**
     * Returns a plain JSONArray, unlike getJSONArray and getJSONArrayOrNull, which wrap the
     * result.
     */
    public JSONArray optJSONArray(String name)
    {
        return delegate.optJSONArray(name);
    }

    public JSONObject optJSONObject(String name)
    {
        return delegate.optJSONObject(name);
    }

    public long optLong(String name, long defaultValue)
    {
        return delegate.optLong(name, defaultValue);
    }

    public String optString(String name, String defaultValue)
    {
        return delegate.optString(name, defaultValue);
    }

    public JSONObject put(String name, boolean value) throws JSONException
    {
        return delegate.put(name, value);
    }

    public JSONObject putOpt(String name, Object value) throws JSONException
    {
        return delegate.putOpt(name, value);
    }

    public Object remove(String name)
    {
        return delegate.remove(name);
    }

    public JSONArray toJSONArray(JSONArray names) throws JSONException
    {
        return delegate.toJSONArray(names);
    }

    public String toString()
    {
        return delegate.toString();
    }

    public boolean optBoolean(String name)
    {
        return delegate.optBoolean(name);
    }

    public double optDouble(String name)
    {
        return delegate.optDouble(name);
    }

    public int optInt(String name)
    {
        return delegate.optInt(name);
    }

    public long optLong(String name)
    {
        return delegate.optLong(name);
    }

    public String optString(String name)
    {
        return delegate.optString(name);
    }

    public JSONObject put(String name, double value) throws JSONException
    {
        return delegate.put(name, value);
    }

    public String toString(int indentSpaces) throws JSONException
    {
        return delegate.toString(indentSpaces);
    }

    /**
     * Transient because JSONObject is not Serializable; writeObject and readObject carry it as
     * JSON text instead. Being public, outside code may read or replace it directly.
     */
    public transient JSONObject delegate;

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // No non-transient fields are declared here, but the call keeps the standard stream layout
        // before the extra JSON string.
        out.defaultWriteObject();
        // A null delegate is written as a null string so readObject can restore it as null.
        out.writeObject(delegate == null ? null : delegate.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        String text = (String) in.readObject();
        try
        {
            // The restored delegate is a fresh object parsed from the text, not the instance that
            // was written.
            delegate = text == null ? null : new JSONObject(text);
        } catch (JSONException e)
        {
            // JSONException is checked, and the readObject signature allows only IOException and
            // ClassNotFoundException, so it is rethrown as IOException carrying just the message.
            throw new IOException(e.getMessage());
        }
    }

    public SafeJsonObject()
    {
        // Starts with an empty object so a default-built wrapper is ready for puts.
        this.delegate = new JSONObject();
    }

    public SafeJsonObject(JSONObject delegate)
    {
        // Stores the given reference without copying; a null argument leaves the wrapper with no
        // delegate.
        this.delegate = delegate;
    }

    public JSONObject put(String name, int value) throws JSONException
    {
        return delegate.put(name, value);
    }

    public JSONObject put(String name, long value) throws JSONException
    {
        return delegate.put(name, value);
    }

    public JSONObject put(String name, Object value) throws JSONException
    {
        return delegate.put(name, value);
    }

    public boolean sameContentAs(JSONObject json)
    {
        // The same reference, including both being null, counts as equal without serializing
        // anything.
        if (delegate == json)
        {
            return true;
        } else if (delegate != null && json != null)
        {
            // Compares serialized text, so objects holding the same entries in a different key
            // order may compare unequal.
            return delegate.toString().equals(json.toString());
        } else
        {
            return false;
        }
    }
}
