/*
 * Full-screen dialog with a message and two buttons, whose texts are passed to the constructor and
 * applied once onCreate inflates the layout. Taps on the root layout and on both buttons all go to
 * onClick, which reports them to the optional ButtonClickListener. The back key also reports
 * onDismiss. show sizes the window to the screen after super.show has run.
 */
package app.countdown.coupon.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.galnoto.R;

import app.util.DisplayUtils;

public class CommonDialog extends Dialog implements View.OnClickListener {
    public TextView titleView, cancelButton, confirmButton;

    public Context context;
    public String message;
    public ButtonClickListener listener;
    /**
     * Read only in onClick for taps on the root layout. setCanceledOnTouchOutside does not change
     * it.
     */
    public boolean dismissOnOutsideTouch = true;
    public ViewGroup rootLayout;
    public String cancelText;
    public String confirmText;

    public CommonDialog(@NonNull Context context, String message, String cancelText, String confirmText, ButtonClickListener clickListener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = clickListener;
        this.message = message;
    }

    /**
     * Depends on setContentView having run, so it is called only from onCreate. Views are looked
     * up by id in dialog_common_style_layout.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.common_dialog_root_layout);
         titleView = findViewById(R.id.common_dialog_content);
        cancelButton = findViewById(R.id.common_dialog_button_cancel);
        confirmButton = findViewById(R.id.common_dialog_button_ok);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        titleView.setText(message);
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDismiss is reported after the default back handling, whether or not that handling
        // closed the dialog.
        if (listener != null)
            listener.onDismiss();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.common_dialog_root_layout) {
            if (dismissOnOutsideTouch) {  //如果点击外面区域设置为可消失，则消失，否则不处理
                dismiss();
            }

            // onDismiss is reported on every root tap, even when dismissOnOutsideTouch is false
            // and the dialog stays open.
            if (listener != null)
                listener.onDismiss();
        } else if (vid == R.id.common_dialog_button_cancel) {

            // For both buttons the listener runs before dismiss, so it sees the dialog still
            // showing.
            if (listener != null)
                listener.onCancelClick(v);
            dismiss();
        } else if (vid == R.id.common_dialog_button_ok) {
            if (listener != null)
                listener.onConfirmClick(v);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_style_layout);
        initViews();
        bindListeners();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        super.show();
        // Width and height are set to the full screen size from DisplayUtils, after the window
        // exists.
        getWindow().setLayout(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
    }

    public interface ButtonClickListener {
        void onCancelClick(View v);

        void onConfirmClick(View v);

        void onDismiss();
    }

}
