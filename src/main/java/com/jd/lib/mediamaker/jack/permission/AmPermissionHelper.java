/*
 * Forwards permission checks and request results to the host interface that AmApp.getAp returns.
 * With no host set, a check answers false and a result is dropped.
 * AbstractPermissionResultCallBack gives empty bodies for every outcome, so a caller overrides
 * only the ones it needs.
 */
package com.jd.lib.mediamaker.jack.permission;

import android.app.Activity;
import android.os.Bundle;

import com.jd.lib.mediamaker.jack.AmApp;

/**
 * Permission checks through the host set by AmApp.setApp.
 */
public class AmPermissionHelper {

    public static boolean hasGrantedPermissions(Activity activity, Bundle params, String[] permissions, boolean initiative,
                                                AbstractPermissionResultCallBack callBack) {
        AmApp.AmInterface app = AmApp.getAp();
        return app != null && app.hasGrantedPermissions(activity, params, permissions, initiative, callBack);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        AmApp.AmInterface app = AmApp.getAp();
        if (app != null) {
            app.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Each outcome does nothing by default; the host decides which one to call.
     */
    public abstract static class AbstractPermissionResultCallBack {
        public void onGranted() {
        }

        public void onDenied() {
        }

        public void onCanceled() {
        }

        public void onIgnored() {
        }

        public void onOpenSetting() {
        }
    }
}
