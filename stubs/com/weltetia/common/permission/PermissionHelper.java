// Stand-in for the maker's permission helper (common framework): asks for one runtime permission, first explaining
// it in a dialog when the system says a reason should be shown, and reports the outcome to the callback.
package com.weltetia.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public final class PermissionHelper {

    private static final int REQUEST_CODE_BASE = 0x5100;
    private static final Map<Integer, PermissionResultCallBack> PENDING = new HashMap<>();
    private static int nextRequest;

    private PermissionHelper() {
    }

    /** Who asks: kept with the request. */
    public static Bundle generateBundle(String moduleName, String className, String methodName, boolean isInitiative) {
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", moduleName);
        bundle.putString("className", className);
        bundle.putString("methodName", methodName);
        bundle.putBoolean("isInitiative", isInitiative);
        return bundle;
    }

    public static void requestPermission(final Activity activity, Bundle info, final String permission,
                                         final PermissionResultCallBack callBack, String message, String positiveAction) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (callBack != null) callBack.onGranted();
            return;
        }
        if (message != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(positiveAction != null ? positiveAction : "OK",
                            (dialog, which) -> ask(activity, permission, callBack))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        if (callBack != null) callBack.onCanceled();
                    })
                    .show();
        } else {
            ask(activity, permission, callBack);
        }
    }

    private static synchronized void ask(Activity activity, String permission, PermissionResultCallBack callBack) {
        int requestCode = REQUEST_CODE_BASE + (nextRequest++ & 0xFF);
        PENDING.put(requestCode, callBack);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultCallBack callBack;
        synchronized (PermissionHelper.class) {
            callBack = PENDING.remove(requestCode);
        }
        if (callBack == null) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    public abstract static class PermissionResultCallBack {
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
