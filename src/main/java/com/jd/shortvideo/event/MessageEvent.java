/*
 * Pairs an integer code with an optional Bundle of extras. The first put call creates the Bundle
 * lazily, so an event built with only a code has null params.
 */
package com.jd.shortvideo.event;

import android.os.Bundle;
import android.os.Parcelable;

public class MessageEvent {
    private int code;
    private Bundle params;

    public MessageEvent(int code) {
        super();
        this.code = code;

    }

    /**
     * Replaces any extras added by earlier put calls; passing null makes the getters return their
     * defaults again.
     */
    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void putString(String key, String value) {
        if (params == null)
            params = new Bundle();
        params.putString(key, value);
    }

    public void putInt(String key, int value) {
        if (params == null)
            params = new Bundle();
        params.putInt(key, value);
    }


    public void putOb(String key, Parcelable in) {
        if (params == null)
            params = new Bundle();
        params.putParcelable(key, in);
    }

    /**
     * dft is returned only while no Bundle exists; once any put call has created one, a missing
     * key yields null here rather than dft.
     */
    public <T extends Parcelable> T getOb(String key, T dft) {
        if (this.params == null)
            return dft;
        else {
            return (T) params.getParcelable(key);
        }
    }

    /**
     * Same rule as getOb: with a Bundle present, a missing key gives Bundle's own default of 0,
     * not dft.
     */
    public int getInt(String key, int dft) {
        if (this.params == null)
            return dft;
        else {
            return params.getInt(key);
        }
    }

    public int getCode() {
        return code;
    }

    public Bundle getParams() {
        return params;
    }

}
