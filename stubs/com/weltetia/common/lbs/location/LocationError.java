// Stand-in for the maker's LBS framework: why a location request failed.
package com.weltetia.common.lbs.location;

public class LocationError {

    private final int code;
    private final String msg;

    public LocationError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
