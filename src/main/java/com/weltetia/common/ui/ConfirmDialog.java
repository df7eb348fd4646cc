/*
 * Holds a confirm-or-cancel callback for a support-library dialog fragment; setListener stores it
 * in a package-visible field.
 */
package com.weltetia.common.ui;

import android.support.v4.app.DialogFragment;

public class ConfirmDialog extends DialogFragment {
    ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
