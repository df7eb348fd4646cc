/*
 * Asks for confirmation with a cancel and a delete button; cancel only closes the dialog, while
 * delete calls the listener's onDelete and then closes it.
 */
package app.galnoto.ui.lottery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jd.galnoto.R;

public class PingouDelateDialog extends Dialog {
    public Button cancelButton;
    public Button deleteButton;
    public Context context;
    public PingouDelateDialog.OnDelateListener listener;

    public PingouDelateDialog(Context context, PingouDelateDialog.OnDelateListener listener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs from onCreate after the layout is set; called any earlier, the findViewById lookups
     * would return null.
     */
    private void initViews() {
        this.cancelButton = this.findViewById(R.id.cancel);
        this.deleteButton = this.findViewById(R.id.delate);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PingouDelateDialog.this.dismiss();
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while onDelete
                // executes.
                PingouDelateDialog.this.listener.onDelete();
                PingouDelateDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pingou_delate_dialog);
        this.initViews();
    }

    public interface OnDelateListener {
        void onDelete();
    }
}
