/*
 * Builds a themed dialog with a message and confirm and cancel buttons through a fluent Builder.
 * create reads the message, cancelable flag and style at the moment it is called, inflates
 * dialog_permission_tip and wires the buttons. The confirm callback is read from the builder only
 * when the positive button is tapped. dismiss is overridden to swallow exceptions.
 */
package com.jd.liveapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.liveapp.R;

public class PermissionTipDialog extends Dialog {

    public interface ConfirmCallback {
        public void onConfirm();
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String message;
        private boolean cancelable = true;
        /**
         * Defaults to the action-sheet style; setStyleRes replaces it before create.
         */
        private int styleRes = R.style.ActionSheetDialogStyle;
        private ConfirmCallback confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns void, unlike the other setters, so it can't be chained. The field is read when
         * the positive button is tapped, so setting it after create still takes effect.
         */
        public void setConfirmListener(ConfirmCallback listener) {
            confirmListener = listener;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(int message) {
            // getText returns a CharSequence, which is stored here as a plain String.
            // Any styling in the resource is dropped.
            this.message = context.getText(message).toString();
            return this;
        }
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setStyleRes(int resId) {
            this.styleRes = resId;
            return this;
        }

        public PermissionTipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PermissionTipDialog dialog = new PermissionTipDialog(context, styleRes);
            View layout = inflater.inflate(R.layout.dialog_permission_tip, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView messageTv = layout.findViewById(R.id.message);
            Button positiveButton = layout.findViewById(R.id.positiveButton);
            Button negativeButton = layout.findViewById(R.id.negativeButton);

            // With no message set, the text defined in the layout stays.
            if (message != null) {
                messageTv.setText(message);
            }
            // Confirm runs the callback, if any, before dismissing; the negative button only
            // dismisses.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    dialog.dismiss();
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A non-cancelable dialog hides the negative button and gives the positive one a fixed
            // text colour and the corner_frame_red background. setCancelable(false) also stops the
            // back key from closing the dialog.
            if (!cancelable) {
                negativeButton.setVisibility(View.GONE);
                positiveButton.setTextColor(Color.parseColor("#FB2020"));
                positiveButton.setBackgroundResource(R.drawable.corner_frame_red);
            } else {
                negativeButton.setVisibility(View.VISIBLE);
            }

            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }

    }

    public PermissionTipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is caught and ignored, so the button handlers
        // that call dismiss never throw from it.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
