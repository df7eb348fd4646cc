/*
 * A two-button prompt shown before sharing. Cancel dismisses it, while continue calls the
 * callback's onContinue and leaves the dialog open, so the callback has to dismiss it if it should
 * close. The constructor stores the callback before initViews wires the buttons, and the
 * background is dimmed to half strength.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jd.galnoto.R;

public class ShareInfoDialog extends Dialog {

    public Button cancelButton;
    public Button continueButton;

    public Context context;
    public ShareInfoCallback callback;

    public ShareInfoDialog(Context context, ShareInfoCallback callback) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.callback = callback;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.share_info_dialog, null);

        cancelButton = view.findViewById(R.id.cancel_btn);
        continueButton = view.findViewById(R.id.continue_share);
        setContentView(view);
        applyDimming();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback from the constructor must be non-null; it is read only when
                // continue is tapped.
                callback.onContinue();
            }
        });
    }

    private void applyDimming() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public void showDialog(){
        show();
    }

    public void dismissDialog(){
        dismiss();
    }

    /**
     * Implemented by the caller to go on with the share once the user confirms.
     */
    public interface ShareInfoCallback{
        void onContinue();
    }
}
