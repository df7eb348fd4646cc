package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.LiveTabBean;

import java.util.List;

/**
 * Declares loading live columns with a token and sign, answered with a LiveTabBean list or an auth
 * failure message.
 */
public class LiveTabContract {
    public interface View{
        void getLiveTabSuccess(List<LiveTabBean> data);
        void getLiveTabAuthFail(String errMsg);
    }
    public interface Presenter{
        void getLiveColumn(String token,String sign);
    }
}
