/*
 * Asks the user to confirm starting a lottery. Cancel only closes the dialog, while the confirm
 * button, held in deleteButton and bound to the delate id, calls the listener's start() and then
 * closes it.
 */
package app.live.lottery.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jd.galnoto.R;

public class StartLotteryDialog extends Dialog {
    public Button cancelButton;
    public Button deleteButton;
    public Context context;
    public StartLotteryDialog.OnStartListener listener;

    public StartLotteryDialog(Context context, StartLotteryDialog.OnStartListener listener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Called from onCreate once the start_lottery_dialog layout is set, since the buttons can only
     * be found after that.
     */
    private void initViews() {
        this.cancelButton = (Button)this.findViewById(R.id.cancel);
        this.deleteButton = (Button)this.findViewById(R.id.delate);
        this.cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                StartLotteryDialog.this.dismiss();
            }
        });
        this.deleteButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // start() runs before dismiss, so the dialog stays up until the listener returns.
                StartLotteryDialog.this.listener.start();
                StartLotteryDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.start_lottery_dialog);
        this.initViews();
    }

    public interface OnStartListener {
        void start();
    }
}
