// Stand-in for the maker's BaseInfo SDK: tells whether the app is in the foreground.
package com.weltetia.sdk.baseinfo;

public interface IBackForegroundCheck {
    boolean isAppForeground();
}
