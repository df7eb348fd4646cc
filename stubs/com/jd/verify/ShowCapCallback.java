// Stand-in for the JD captcha SDK (com.jd.verify): no captcha service is reachable, so a captcha cannot load.
package com.jd.verify;

import com.jd.verify.model.IninVerifyInfo;

public interface ShowCapCallback {
    void showCap();

    void loadFail();

    void onSSLError();

    void showButton(int count);

    void invalidSessiongId();

    void onSuccess(IninVerifyInfo info);

    void onFail(String msg);
}
