/*
 * Shows a toast centred on the screen using the application context, so it can be called without
 * an Activity. The short and long variants differ only in duration.
 */
package com.jd.shortvideo.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.jd.galnoto.ui.base.MyBaseApplication;

public class ToastUtils {

    public static void showShortToast(String message) {
        Toast toast = Toast.makeText(MyBaseApplication.getAppContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(message);
        toast.show();
    }

    public static void showLongToast(String message) {
        Toast toast = Toast.makeText(MyBaseApplication.getAppContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(message);
        toast.show();
    }

}
