// Stand-in for the maker's LBS framework: the answer to a location request.
package com.weltetia.common.lbs.location;

public interface LocationCallback {
    void onSuccess(LocationResult location);

    void onFail(LocationError error);
}
