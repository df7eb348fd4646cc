/*
 * Declares fetching the 3D stop config for a live id, answered with a VirtualStopConfigBean or an
 * error message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.VirtualStopConfigBean;

/**
 * V+P  契约类
 */

public class LiveVirtualContract {

    public interface View{
        void getStopConfigSuccess(VirtualStopConfigBean data);
        void getStopConfigFail(String errMsg);
    }
    public interface Presenter{
        void get3dStopConfig(long liveId);
    }
}
