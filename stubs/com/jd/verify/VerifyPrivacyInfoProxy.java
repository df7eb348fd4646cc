// Stand-in for the JD captcha SDK (com.jd.verify): no captcha service is reachable, so a captcha cannot load.
package com.jd.verify;

public interface VerifyPrivacyInfoProxy {
    String getPrivacyAndroidId();

    String getPrivacyDeviceBrand();

    String getPrivacyDeviceModel();

    String getPrivacyScreen();

    String getPrivateOSRelease();

    String getPrivacyLatitude();

    String getPrivacyLongitude();
}
