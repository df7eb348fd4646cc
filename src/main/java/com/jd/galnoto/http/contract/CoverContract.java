/*
 * Declares cover upload: the presenter takes a local path, and the view gets a CoverBean or a
 * message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.CoverBean;

/**
 * V+P  契约类
 */

public class CoverContract {
    public interface CoverPresenter{
        void upload(String path);
    }
    public interface CoverView{
        void uploadSuccess(CoverBean data);
        void uploadFail(String errMsg);
    }
}
