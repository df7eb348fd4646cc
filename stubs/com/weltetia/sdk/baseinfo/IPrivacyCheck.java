// Stand-in for the maker's BaseInfo SDK: tells whether the user agreed to the privacy terms.
package com.weltetia.sdk.baseinfo;

public interface IPrivacyCheck {
    boolean isUserAgreed();
}
