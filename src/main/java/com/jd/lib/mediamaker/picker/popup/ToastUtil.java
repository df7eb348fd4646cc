/*
 * Shows short custom toasts at the bottom or the center of the screen, using one static Toast
 * shared by both kinds. The show methods cancel and clear any current toast, so the display method
 * they call builds a new one with the given text. Toasts are built on the application context. A
 * null context or empty text does nothing.
 */
package com.jd.lib.mediamaker.picker.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.util.DensityUtil;

/**
 * Toast工具类(居中显示的和居底显示的)
 */
public class ToastUtil {
    /**
     * Shared by every method, so a new toast of either kind replaces whatever toast is current.
     */
    public static Toast toast;

    /**
     * @param context
     * @param text:居底显示
     */
    public static void showBottomToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        displayBottomToast(context, text);
    }

    public static void displayBottomToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            // The application context is used so the static toast holds no reference to an
            // Activity.
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast_bottom, null);
            TextView content = view.findViewById(R.id.justtoast_tv);
            toast = new Toast(context.getApplicationContext());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            // The toast sits 175dp above the bottom edge, converted to pixels by DensityUtil.
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dpToPx
                    (context.getApplicationContext(), 175));
            content.setText(text);
        }

        toast.show();
    }

    /**
     * @param context
     * @param text:居中显示
     */
    public static void showCenterToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        displayCenterToast(context, text);
    }

    public static void displayCenterToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast_bottom, null);
            TextView content = view.findViewById(R.id.justtoast_tv);
            toast = new Toast(context.getApplicationContext());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            // The center toast uses no offset, so it sits in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            content.setText(text);
        }
        toast.show();
    }
}
