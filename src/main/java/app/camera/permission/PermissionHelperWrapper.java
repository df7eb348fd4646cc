/*
 * Adapts the app's permission calls onto PermissionHelper. requestPermission builds the helper's
 * bundle and relays each helper callback to an optional PermissionCallback. handlePermissionResult
 * forwards the activity's permission result arguments unchanged.
 */
package app.camera.permission;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.weltetia.common.permission.PermissionHelper;

public class PermissionHelperWrapper {
    public static void requestPermission(Activity activity, Bundle bundle, final String permission, final PermissionCallback callback, String message, String positiveAction) {
        // The bundle must be non-null; the helper bundle is built from its moduleName, className
        // and methodName strings plus isInitiative, which defaults to true when absent.
        PermissionHelper.requestPermission(activity, PermissionHelper.generateBundle(
                bundle.getString("moduleName"),
                bundle.getString("className"),
                bundle.getString("methodName"),
                bundle.getBoolean("isInitiative", true)
        ), permission, new PermissionHelper.PermissionResultCallBack() {
            @Override
            public void onCanceled() {
                // Each override runs the base behaviour first, then forwards only if a callback
                // was supplied, so passing null is allowed.
                super.onCanceled();
                if (callback != null) {
                    callback.onCanceled();
                }
            }

            @Override
            public void onDenied() {
                super.onDenied();
                if (callback != null) {
                    callback.onDenied();
                }
            }

            @Override
            public void onGranted() {
                super.onGranted();
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onIgnored() {
                super.onIgnored();
                if (callback != null) {
                    callback.onIgnored();
                }
            }

            @Override
            public void onOpenSetting() {
                super.onOpenSetting();
                if (callback != null) {
                    callback.onOpenSetting();
                }
            }
        }, message, positiveAction);
    }

    public static void handlePermissionResult(
            final Activity activity,
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Does nothing; there is no state in this wrapper to clear.
     */
    public static void reset() {
    }

    /**
     * Every hook is empty, so a subclass overrides only the outcomes it cares about; extras and
     * handled are not read by this wrapper.
     */
    public abstract static class PermissionCallback {
        public Bundle extras;
        public boolean handled;

        public void onGranted() {
        }

        public void onIgnored() {
        }

        public void onCanceled() {
        }

        public void onDenied() {
        }

        public void onOpenSetting() {
        }
    }
}
