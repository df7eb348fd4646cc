// Stand-in for the JD AR business SDK (com.jd.arbusiness; not available): the resource beans and
// callbacks the beauty boards and ArSdkManager exchange.
package com.jd.arbusiness.interfaces;

import com.jd.arbusiness.bean.ModelsInfo;

import java.util.ArrayList;

public interface ThreeDModelsInfoCb {
    void onEnd(ArrayList<ModelsInfo> info);

    void onError(Exception e);
}
