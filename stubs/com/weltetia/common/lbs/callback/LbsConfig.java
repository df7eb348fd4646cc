// Stand-in for the maker's LBS framework: what the location service is told about the app and user.
package com.weltetia.common.lbs.callback;

public interface LbsConfig {
    String getAppId();

    String getUserPin();

    String getDeviceId();

    String getChannel();

    boolean isPrivacyAgreed();
}
