// Stand-in for the maker's LBS framework (a location device service): no positioning service is reachable here, so
// every request fails with an error the caller handles.
package com.weltetia.common.lbs.location;

import android.content.Context;

import com.weltetia.common.lbs.callback.LbsConfig;

public final class LocationService {

    public static final int ERROR_NOT_INIT = 1;
    public static final int ERROR_NO_PRIVACY = 2;
    public static final int ERROR_UNAVAILABLE = 3;

    private static final LocationService INSTANCE = new LocationService();
    private LbsConfig config;

    private LocationService() {
    }

    public static LocationService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, LbsConfig lbsConfig) {
        this.config = lbsConfig;
    }

    public void requestLocation(LocationRequest request, LocationCallback callback) {
        if (callback == null) return;
        if (config == null) {
            callback.onFail(new LocationError(ERROR_NOT_INIT, "location service not initialised"));
        } else if (!config.isPrivacyAgreed()) {
            callback.onFail(new LocationError(ERROR_NO_PRIVACY, "privacy terms not agreed"));
        } else {
            callback.onFail(new LocationError(ERROR_UNAVAILABLE, "no location service"));
        }
    }
}
