/*
 * Shows short toasts built on the application context, either plain or as a centred toast_center
 * view with an optional icon. Every entry point, including the delegating ones, shows nothing when
 * the context is null or the message empty.
 */
package com.jd.galnoto.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.galnoto.R;

/**
 * Toasts of the screens: plain short toasts, and centred toasts with an icon (layout toast_center).
 */
public class ToastHelper {

    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            // The toast is built on the application context, so it does not hold on to the passed
            // activity after that activity finishes.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showErrorToast(Context context, String msg) {
        // An error toast is an icon toast that always uses error_info_icon.
        showIconToast(context, msg, R.drawable.error_info_icon);
    }

    /** A centred toast with the icon above the message; iconRes 0 shows no icon. */
    public static void showIconToast(Context context, String msg, int iconRes) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The layout is inflated with the passed context, but the Toast below is built on the
        // application context.
        View view = View.inflate(context, R.layout.toast_center, null);
        ((TextView) view.findViewById(R.id.toast_message_tv)).setText(msg);
        ImageView icon = view.findViewById(R.id.toast_icon_iv);
        // Only a positive id sets the icon and makes it visible; for 0 or a negative id, the icon
        // keeps whatever visibility toast_center gives it.
        if (iconRes > 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // CENTER with zero offsets places the toast in the middle of the screen instead of the
        // default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
