/*
 * Builds an AlertDialog that shows a message, with cancellation fixed through the Builder;
 * create() returns the dialog without showing it.
 */
package app.kit.base.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain message dialog built through its Builder (message and whether it can be cancelled).
 */
public class CommonDialog extends AlertDialog {

    protected CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        /**
         * Defaults to true, so a Builder that never calls setCancelable yields a dialog closed by
         * back or outside taps.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            // The same flag governs outside taps, so setCancelable(false) blocks both ways of
            // dismissing.
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
