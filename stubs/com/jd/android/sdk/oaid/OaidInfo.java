// Stand-in for the maker's OAID SDK (a device advertising-id service): the id result; no vendor id service answers
// here, so the id is empty and isSupport() is false.
package com.jd.android.sdk.oaid;

public class OaidInfo {

    private final String oaid;

    public OaidInfo(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }

    public String getOAID() {
        return oaid;
    }

    public boolean isSupport() {
        return !oaid.isEmpty();
    }
}
