// Stand-in for the app maker's renamed copy of AndroidUtilCode (com.jdlive.utilcode): hands on to the served
// com.blankj.utilcode.util.ToastUtils. V/R/O are the short names the renamed copy gives showShort/showLong/show(context).
package com.jdlive.utilcode.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void showLong(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showLong(text);
    }

    /** Short toast. */
    public static void V(CharSequence text) {
        showShort(text);
    }

    /** Long toast. */
    public static void R(CharSequence text) {
        showLong(text);
    }

    /** Short toast shown from the given context. */
    public static void O(Context context, CharSequence text) {
        show(context, text);
    }

    public static void show(Context context, CharSequence text) {
        if (context == null) {
            showShort(text);
        } else {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
