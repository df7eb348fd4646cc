// Stand-in for the Tencent location SDK (not served; a location device service): the manager instance; it gives no
// fixes here.
package com.tencent.map.geolocation;

import android.content.Context;

public final class TencentLocationManager {

    private static volatile TencentLocationManager instance;

    private TencentLocationManager() {
    }

    public static TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TencentLocationManager.class) {
                if (instance == null) instance = new TencentLocationManager();
            }
        }
        return instance;
    }
}
