/*
 * Confirms a stop action over a half-dimmed background, with the views inflated and wired in the
 * constructor. Cancel dismisses with no callback. Stop calls StopLianMaiCallback.onStop and leaves
 * the dialog open, so closing it after a stop is left to dismissDialog.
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

public class StopLianMaiDialog extends Dialog {

    private Context context;
    private StopLianMaiCallback stopCallbackInterface;
    private Button cancelBtn;
    private Button stopBtn;

    public interface StopLianMaiCallback {
        void onStop();
    }

    /**
     * The callback must be non-null, because the stop button calls it directly.
     */
    public StopLianMaiDialog(Context context, StopLianMaiCallback stopCallbackInterface) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.stopCallbackInterface = stopCallbackInterface;
        builder();
    }

    private void builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.stop_lianmai_dialog, null);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        stopBtn = view.findViewById(R.id.stop_link);

        setContentView(view);
        setScreenBrightness();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, this handler does not dismiss the dialog.
                stopCallbackInterface.onStop();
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
        // 0.5 halves the brightness of the content behind the dialog.
        params.dimAmount = 0.50f; //此值范围为0.0f-1.0f
        window.setAttributes(params);
    }
}
