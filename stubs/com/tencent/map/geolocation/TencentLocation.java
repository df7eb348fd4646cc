// Stand-in for the Tencent location SDK (not served): a position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getCity();
}
