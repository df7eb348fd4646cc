/*
 * Declares reading a live's sku record switch and uploading sku record info. The view gets the
 * switch bean, or a message when either call fails.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.LiveVirtualRecordSkuSwitchBean;

import org.json.JSONObject;

/**
 * V+P  契约类
 */

public class LiveVirtualSkuRecordContract {
    public interface View{
        void getSkuRecordSwitchSuccess(LiveVirtualRecordSkuSwitchBean data);
        void getSkuRecordSwitchFail(String errMsg);
        void uploadSkuRecordFail(String errMsg);
    }
    public interface Presenter{
        void getSkuRecordSwitch(long liveId);
        /**
         * filterInfo is an org.json JSONObject. The view declares only a failure callback for this
         * upload.
         */
        void uploadSkuRecordInfo(String debugTxt, long startTime, int errorCode, int coverType, int videoEffect, String virtualSkuId, JSONObject filterInfo);
    }
}
