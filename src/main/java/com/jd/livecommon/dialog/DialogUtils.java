/*
 * Shows a dialog only when the Activity behind its content view is not finishing.
 */
package com.jd.livecommon.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.jd.livecommon.dialog.builder.CustomDialogBuilder;

/**
 * Shows a built dialog unless the screen it belongs to is finishing.
 */
public class DialogUtils {

    public static void showDialog(Dialog dialog, CustomDialogBuilder builder) {
        Context context = builder.contentView.getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper, until it reaches an Activity or
        // the chain ends.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context that is not an Activity, once unwrapped, does not block the dialog from being
        // shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
