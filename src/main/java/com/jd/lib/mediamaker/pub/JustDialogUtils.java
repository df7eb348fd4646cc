/*
 * Creates JustDialog instances after checking that the context can still show one; callers must
 * handle a null result.
 */
package com.jd.lib.mediamaker.pub;

import android.app.Activity;
import android.content.Context;

/**
 * Builds the library's dialogs; null when the context is a finishing activity.
 */
public class JustDialogUtils {

    public static JustDialog createDialogWithStyle2(Context context, CharSequence message, String leftName, String rightName) {
        // A null context, or an Activity that is finishing, returns null instead of a dialog.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        return new JustDialog(context, message, leftName, rightName);
    }

    public static JustDialog createDialogWithStyle1(Context context, CharSequence message, String btnName) {
        // Passes a null left name, so the dialog has only the right button.
        return createDialogWithStyle2(context, message, null, btnName);
    }
}
