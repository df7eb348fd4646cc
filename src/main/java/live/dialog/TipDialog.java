/*
 * Builder collects the message, the cancelable flag and the listener. Each create() call then
 * makes a fresh dialog, inflates its layout and wires both buttons. Each button dismisses before
 * calling the listener, so a listener that opens another dialog or leaves the screen runs with
 * this one already closed.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.galnoto.R;

/**
 * A message with cancel and confirm, built through Builder. Either button closes the dialog and
 * then tells the listener.
 */
public class TipDialog extends Dialog {

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Only sets the theme. The content comes from Builder.create, so a dialog made with this
     * constructor alone has no view.
     */
    public TipDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    /** Closes the dialog if it is showing; the screen drops it afterwards. */
    public void release() {
        // Checked first, so release does nothing on a dialog that was never shown or is already
        // closed.
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Defaults to true, so back closes the dialog unless setCancelable(false) is called.
         * Closing that way calls neither listener method.
         */
        private boolean cancelable = true;
        private OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TipDialog create() {
            // A new dialog on every call, so calling create twice gives two separate dialogs that
            // share one listener.
            final TipDialog dialog = new TipDialog(context);
            dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.tip_dialog, null));
            dialog.setCancelable(cancelable);
            ((TextView) dialog.findViewById(R.id.tip_message)).setText(message);
            ((Button) dialog.findViewById(R.id.tip_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first. A null listener means the button only closes the
                    // dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            ((Button) dialog.findViewById(R.id.tip_confirm)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as cancel: dismiss, then tell the listener if there is one.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            return dialog;
        }
    }
}
