package com.jd.livecommon.dialog;

import android.view.View;

import com.jd.livecommon.dialog.builder.CustomDialogBuilder;

/**
 * Entry point for dialogs built around a custom view.
 */
public class CustomDialog {

    public static CustomDialogBuilder builder(View contentView, int gravity) {
        return new CustomDialogBuilder(contentView, gravity);
    }
}
