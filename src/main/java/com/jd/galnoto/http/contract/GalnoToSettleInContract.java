package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.ApplyRecordBean;

import java.util.List;

/**
 * v+P  契约类
 */
public class GalnoToSettleInContract {
    public interface ViewInterface {
        // 申请入驻
        void applySuccess();
        void applyFail(String msg);
        // 更改入驻申请
        void updateSuccess();
        void updateFail(String msg);

        /**
         * The status query returns a list of records, not a single state.
         */
        void getStatusSuccess(List<ApplyRecordBean> applyRecordBeanList);
        void getStatusFail(String msg);
    }

    /**
     * updateAnchorApply takes id and status ints alongside the same type and content as
     * applyAnchor.
     */
    public interface SettleInPresnterInterface {
        // 查询状态
        void getAnchorApplyStatus();
        // 申请入驻
        void applyAnchor(String type,String content);
        // 更改入驻申请
        void updateAnchorApply(int id,String type,String content,int status);
    }
}
