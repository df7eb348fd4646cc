/*
 * The presenter requests a TokenBean by a long id, and the view receives the bean or a failure
 * message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.TokenBean;

public class TokenContract {
    /**
     * 获取tokenBean
     */
    public interface TokenView {
        void getTokenSuccess(TokenBean tokenBean);

        void getTokenFail(String msg);
    }

    public interface TokenPresenter {
        void getToken(long id);
    }
}
