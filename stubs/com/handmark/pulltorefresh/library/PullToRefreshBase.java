// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): only the pull mode and scroll orientation
// that the project's loading layouts keep.
package com.handmark.pulltorefresh.library;

public abstract class PullToRefreshBase {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }
}
