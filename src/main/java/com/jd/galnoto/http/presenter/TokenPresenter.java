/*
 * Asks TokenModel for a token for a broadcast id and passes the returned TokenBean or failure
 * message straight to tokenView.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.contract.TokenContract;
import com.jd.galnoto.http.model.TokenModel;

public class TokenPresenter implements TokenContract.TokenPresenter {
    public TokenContract.TokenView tokenView;

    public TokenPresenter(TokenContract.TokenView tokenView) {
        this.tokenView = tokenView;
    }

    @Override
    public void getToken(long broadcastId) {
        // tokenView is not checked here; both callbacks call it directly, so a view must be given
        // to the constructor.
        new TokenModel().getToken(broadcastId,new TokenModel.GetTokenCallBack() {
            @Override
            public void getSuccess(TokenBean tokenBean) {
                tokenView.getTokenSuccess(tokenBean);
            }

            @Override
            public void getFail(String failMsg) {
                tokenView.getTokenFail(failMsg);
            }
        });
    }
}
