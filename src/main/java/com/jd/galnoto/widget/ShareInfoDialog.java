/*
 * Asks whether to continue sharing, over a half-dimmed background. The constructor inflates the
 * views and wires the buttons. Cancel simply dismisses. Continue calls ShareCallback.onContinue
 * and leaves the dialog open, so the callback or the caller must call dismissDialog to close it.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jd.galnoto.R;

public class ShareInfoDialog extends Dialog {
    private Context context;
    private ShareCallback shareCallbackInterface;

    private Button cancelBtn;
    private Button continueBtn;
    public interface ShareCallback {
        void onContinue();
    }

    /**
     * The callback is required, because the continue button calls it directly.
     */
    public ShareInfoDialog(Context context, ShareCallback shareCallbackInterface) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.shareCallbackInterface = shareCallbackInterface;
        builder();
    }

    private void builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_info_dialog, null);

        cancelBtn = view.findViewById(R.id.cancel_btn);
        continueBtn = view.findViewById(R.id.continue_share);

        setContentView(view);
        setScreenBrightness();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike cancel, this handler does not dismiss the dialog.
                shareCallbackInterface.onContinue();
            }
        });

    }

    public void dismissDialog() {
        dismiss();
    }

    public void showDialog() {
        show();
    }

    private void setScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 0.5 dims the content behind the dialog to half its brightness.
        params.dimAmount = 0.50f; //此值范围为0.0f-1.0f
        window.setAttributes(params);
    }
}
