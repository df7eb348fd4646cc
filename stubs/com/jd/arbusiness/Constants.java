// Stand-in for the JD AR business SDK (com.jd.arbusiness; not available): its constants, the version sent to the
// resource service, the service addresses (through the backend setting) and the local folder names.
package com.jd.arbusiness;

import com.jd.galnoto.http.jdhttp.BackendHost;

public final class Constants {
    public static final String VERSION = "1.0.0";

    public static final String MODELS_DIR = "ar_models";
    public static final String LUA_DIR = "ar_lua";
    public static final String LUA_CUR = "cur";
    public static final String LUA_NEW = "new";
    public static final String LUA_VERIFY = "verify_";

    public static final String GESTURE_MODEL_INFO_SUFFIX = "/ar/getModelsInfo";
    public static final String DEVICE_SUPPORT_SUFFIX = "/ar/getDeviceSupportInfo";
    public static final String GESTURE_MODEL_INFO_URL = BackendHost.url("https://ar.example" + GESTURE_MODEL_INFO_SUFFIX);
    public static final String DEVICE_SUPPORT_URL = BackendHost.url("https://ar.example" + DEVICE_SUPPORT_SUFFIX);
    public static final String PRE_GESTURE_MODEL_INFO_URL = BackendHost.url("https://pre-ar.example" + GESTURE_MODEL_INFO_SUFFIX);
    public static final String PRE_DEVICE_SUPPORT_URL = BackendHost.url("https://pre-ar.example" + DEVICE_SUPPORT_SUFFIX);

    private Constants() {
    }
}
