// Stand-in for the JD AR business SDK's host interface (com.jd.arbusiness.jack; not available): the
// app implements AmInterface (liveapp.gesture.AppInterfaceImpl) and the AR code reaches it here.
package com.jd.arbusiness.jack.permission;

public class AmPermissionHelper {
    /** Told how a permission request ended; each outcome does nothing unless overridden. */
    public abstract static class AbstractPermissionResultCallBack {
        public void onGranted() {
        }

        public void onDenied() {
        }
    }
}
