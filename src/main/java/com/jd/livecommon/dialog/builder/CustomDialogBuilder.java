/*
 * Turns a content view into a plain Dialog: no title, transparent window background, placed by
 * gravity, cancellable by default.
 */
package com.jd.livecommon.dialog.builder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Builds a dialog around a given view, placed by gravity, without a title or frame.
 */
public class CustomDialogBuilder {
    public final View contentView;
    public final int gravity;
    public boolean cancelable = true;
    /**
     * Defaults to true, and only setCancelable has a setter here.
     */
    public boolean cancelOnTouchOutside = true;

    public CustomDialogBuilder(View contentView, int gravity) {
        this.contentView = contentView;
        this.gravity = gravity;
    }

    public CustomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog create() {
        // The dialog uses the content view's context, so that view must have been inflated with a
        // context that can show windows.
        Dialog dialog = new Dialog(contentView.getContext());
        // Must be called before setContentView, since Android rejects window feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            // A transparent background, so only the content view's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
