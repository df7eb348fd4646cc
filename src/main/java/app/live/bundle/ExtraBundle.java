/*
 * Carries a request code together with an optional Bundle of extras. The Bundle is created lazily
 * by the first put call. Reads made before any put, or after setBundle(null), return the caller's
 * default value instead of failing.
 */
package app.live.bundle;

import android.os.Bundle;
import android.os.Parcelable;

public class ExtraBundle {
    public int requestCode;
    public Bundle bundle;

    public ExtraBundle(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * defaultValue is returned when no bundle exists or the bundle has no value for the key.
     */
    public int getInt(String key, int defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getInt(key, defaultValue);
    }

    /**
     * Because of the containsKey check, the default is used only when the key is absent. A key
     * stored with a null value returns null.
     */
    public <T extends Parcelable> T getParcelable(String key, T defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.containsKey(key) ? bundle.getParcelable(key) : defaultValue;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Each put method shares this lazy creation, so the first write of any type allocates the
     * Bundle and later writes add to it.
     */
    public void putInt(String key, int value) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(key, value);
    }

    public void putParcelable(String key, Parcelable value) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable(key, value);
    }

    public void putString(String key, String value) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(key, value);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }


    /**
     * Replaces any extras added through the put methods. Passing null makes the getters fall back
     * to their defaults again.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

}
