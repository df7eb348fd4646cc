// Stand-in for the JD captcha SDK (com.jd.verify): no captcha service is reachable, so a captcha cannot load.
package com.jd.verify.model;

public class IninVerifyInfo {
    private final String vt;

    public IninVerifyInfo(String vt) {
        this.vt = vt;
    }

    public String getVt() {
        return vt;
    }
}
