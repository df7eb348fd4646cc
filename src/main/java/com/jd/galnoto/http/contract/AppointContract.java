package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.AppointAddressBean;

/**
 * 预告  契约类
 */

public class AppointContract {
    public interface AppointView{
        void getAddressSuccess(AppointAddressBean data);
        void getAddressFail(String errMsg);
    }
    /**
     * The live id is a long; the result arrives through getAddressSuccess or getAddressFail.
     */
    public interface AppointPresenter{
        void appointGetLbsAddress(long liveId);
    }

}
