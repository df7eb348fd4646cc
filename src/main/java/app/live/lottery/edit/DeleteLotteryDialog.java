/*
 * Shows a two-button confirmation dialog in the dialog style theme. The delete button reports to
 * the listener given at construction and then closes the dialog, while cancel only closes it.
 */
package app.live.lottery.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jd.galnoto.R;

public class DeleteLotteryDialog extends Dialog {

    public Button deleteButton;
    public Button cancelButton;
    public Context context;
    public DeleteConfirmListener listener;

    public DeleteLotteryDialog(Context context, DeleteConfirmListener listener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delate_dialog);

        initViews();
    }

    /**
     * Runs from onCreate after the layout is set, so both button fields stay null until the dialog
     * is first shown.
     */
    private void initViews() {
        cancelButton = (Button) findViewById(R.id.cancel);
        deleteButton = (Button) findViewById(R.id.delate);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a non-null listener is required;
                // it runs before dismiss, while the dialog is still on screen.
                listener.onConfirm();
                dismiss();
            }
        });
    }



    public interface  DeleteConfirmListener {
        void onConfirm();
    }
}
