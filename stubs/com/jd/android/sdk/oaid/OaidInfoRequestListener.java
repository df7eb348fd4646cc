// Stand-in for the maker's OAID SDK: receives the id result.
package com.jd.android.sdk.oaid;

public interface OaidInfoRequestListener {
    void onResult(OaidInfo oaidInfo);
}
