/*
 * Permission checks wrap ContextCompat. Plain requests go straight to ActivityCompat under
 * REQUEST_CODE, so the answer lands in that activity. permission() and
 * requestPermissions(String...) build a Request. Its request() takes the top screen from
 * AppManager and reports at once when nothing needs asking. Otherwise it attaches a headless
 * RequestFragment that asks, then calls report from onRequestPermissionsResult and removes itself.
 * report re-checks each permission rather than reading the grant results.
 */
package com.jd.livecommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.tools.common.util.SpUtils;

/**
 * Runtime permissions: checks, plain requests from an activity, and requests with a callback
 * (permission(...).callback(...).request()) that asks from the screen on top and reports the
 * granted, denied and denied-for-good lists.
 */
public class PermissionUtils {
    /**
     * Every request in this class uses this code, and a plain request's answer reaches the
     * activity's onRequestPermissionsResult under it.
     */
    public static final int REQUEST_CODE = 0x2001;
    public static final String[] LIVE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public interface PermissionCallback {
        void onGranted(@NonNull List<String> permissionsGranted);

        /**
         * permissionsDenied holds every denied permission, and permissionsDeniedForever is the
         * part of it for which no rationale would be shown.
         */
        void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied);
    }

    public interface FullCallback extends PermissionCallback {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing permission, and an empty argument list counts as all granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(String... permissions) {
        return hasPermissions(SpUtils.appContext(), permissions);
    }

    public static boolean isGranted(String... permissions) {
        return hasPermissions(SpUtils.appContext(), permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Does nothing when context is not an Activity, for example the application context, because
     * ActivityCompat needs an activity to show the system prompt.
     */
    public static void requestPermissions(Context context, String... permissions) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
    }

    public static void request(Activity activity, String... permissions) {
        requestPermissions(activity, permissions);
    }

    /**
     * Unlike the Context overload above, this one only builds a Request, and nothing is asked
     * until request() or start().
     */
    public static Request requestPermissions(String... permissions) {
        return new Request(permissions);
    }

    public static Request permission(String... permissions) {
        return new Request(permissions);
    }

    /** Tells which permissions are missing. */
    public static void showDeniedTip(List<String> denied) {
        Context context = SpUtils.appContext();
        // Shows the list's toString after a fixed prefix as a short toast on the application
        // context.
        Toast.makeText(context, "缺少权限：" + denied, Toast.LENGTH_SHORT).show();
    }

    public static void handleDenied(Activity activity, List<String> denied) {
        showDeniedTip(denied);
    }

    /** Asks to open the app's settings page, where permissions denied for good can be turned on. */
    public static void showDeniedDialog(final Activity activity, List<String> deniedForever) {
        // No dialog is built for a missing or finishing activity or for a null or empty list,
        // since there is nothing to show or no window to show it in.
        if (activity == null || activity.isFinishing() || deniedForever == null || deniedForever.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("请在设置中开启以下权限：" + deniedForever)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(activity))
                .show();
    }

    public static void showPermissionDialog(Activity activity, String permission) {
        showDeniedDialog(activity, Arrays.asList(permission));
    }

    private static void openAppSettings(Activity activity) {
        // The package: URI opens this app's own page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** One request with a callback, asked from the screen on top. */
    public static class Request {
        private final String[] permissions;
        /**
         * Optional: without a callback, report still computes the lists but tells no one.
         */
        private PermissionCallback callback;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public Request callback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            request();
        }

        public void request() {
            // The top of AppManager's stack, or null when no screen is tracked.
            Activity top = AppManager.getInstance().getCurrentActivity();
            // When everything is already granted, or no FragmentActivity can host the fragment,
            // the callback runs synchronously with the current state. For example, a denied
            // permission with no top screen ends in onDenied with an empty denied-forever list.
            if (hasPermissions(permissions) || !(top instanceof FragmentActivity)) {
                report(top, permissions);
                return;
            }
            // The fragment holds this request and asks in its onCreate, which runs after the
            // commit is executed.
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "permission_request").commitAllowingStateLoss();
        }

        void report(Activity activity, String[] asked) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (String permission : asked) {
                // Granted state is read again from the application context, so the lists reflect
                // the state now, not the grant results passed to the fragment.
                if (hasPermission(SpUtils.appContext(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // A permission that is denied and has no rationale to show counts as denied
                    // for good, which also holds for one never asked before. Without an activity,
                    // the rationale can't be queried and the list stays empty.
                    if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        deniedForever.add(permission);
                    }
                }
            }
            if (callback == null) {
                return;
            }
            // Any denial wins: camera granted and audio denied gives onDenied, and onGranted runs
            // only when every asked permission is granted.
            if (denied.isEmpty()) {
                callback.onGranted(granted);
            } else {
                callback.onDenied(deniedForever, denied);
            }
        }
    }

    /** Headless fragment that asks and hands the answer back to its request. */
    public static class RequestFragment extends Fragment {
        Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment that the system recreates after a restore has no request, so it asks
            // nothing.
            if (request == null) {
                return;
            }
            requestPermissions(request.permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (request != null) {
                request.report(getActivity(), request.permissions);
                // Clearing the field makes any later result report nothing.
                request = null;
            }
            if (getFragmentManager() != null) {
                // Removes the headless fragment once the answer is in; this is skipped when it is
                // no longer attached to a manager.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
