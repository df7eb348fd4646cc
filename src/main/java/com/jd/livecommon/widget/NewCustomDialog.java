/*
 * Passes both constructor forms straight to CustomDialog: a two-button form with negative and
 * positive labels, or a form with signalMode and a single label. The two nested interfaces add
 * nothing to CustomDialogCallback.
 */
package com.jd.livecommon.widget;

import android.content.Context;

import app.ui.CustomDialog;

/**
 * The older screens' name for CustomDialog (title, two message lines, one or two buttons); its
 * callback types are CustomDialog's.
 */
public class NewCustomDialog extends CustomDialog {

    public interface DialogCallback extends CustomDialogCallback {
    }

    public interface NewCustomDialogCallback extends CustomDialogCallback {
    }

    public NewCustomDialog(Context context, String title, String messageOne, String messageTwo,
                           String negativeText, String positiveText, CustomDialogCallback callback) {
        super(context, title, messageOne, messageTwo, negativeText, positiveText, callback);
    }

    public NewCustomDialog(Context context, String title, String messageOne, String messageTwo,
                           boolean signalMode, String signalText, CustomDialogCallback callback) {
        super(context, title, messageOne, messageTwo, signalMode, signalText, callback);
    }

    /**
     * Same as CustomDialog's cancelDialog.
     */
    public void dismissDialog() {
        cancelDialog();
    }
}
