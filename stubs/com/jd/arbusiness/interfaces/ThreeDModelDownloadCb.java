// Stand-in for the JD AR business SDK (com.jd.arbusiness; not available): the resource beans and
// callbacks the beauty boards and ArSdkManager exchange.
package com.jd.arbusiness.interfaces;

public interface ThreeDModelDownloadCb {
    void onEnd(String localPath);

    void onError(Exception e);
}
