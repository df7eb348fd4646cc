// Stand-in for the JD AR business SDK (com.jd.arbusiness; not available): the resource beans and
// callbacks the beauty boards and ArSdkManager exchange.
package com.jd.arbusiness.interfaces;

import com.jd.arbusiness.bean.DeviceSupportInfo;

public interface DeviceSupportInfoCb {
    void onEnd(DeviceSupportInfo info);

    void onError(Exception e);
}
