/*
 * Shows a message with two buttons in a fixed theme and passes each button click and each
 * dismissal to one DialogActionListener. The constructor only stores the texts and the listener.
 * onCreate fills the layout and installs all three handlers. When the listener is null, every
 * report is skipped.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jd.galnoto.R;

/**
 * A message with two buttons. The buttons only report to the listener (the caller decides whether
 * to dismiss); every dismissal is reported through onDisMiss.
 */
public class CommonDialogStyle extends Dialog {

    private final String title;
    private final String leftText;
    private final String rightText;
    /**
     * May be null; each of the three handlers checks it before calling.
     */
    private final DialogActionListener listener;

    public CommonDialogStyle(Context context, String title, String left, String right, DialogActionListener listener) {
        super(context, R.style.commonStyle1Dialog);
        this.title = title;
        this.leftText = left;
        this.rightText = right;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_style_layout);
        ((TextView) findViewById(R.id.common_dialog_content)).setText(title);
        TextView btnLeft = findViewById(R.id.common_dialog_button_cancel);
        TextView btnRight = findViewById(R.id.common_dialog_button_ok);
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(v);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(v);
                }
            }
        });
        // Any dismiss listener set on this dialog before its first show is replaced here, since
        // Dialog keeps only one; callers hear of dismissal through onDisMiss instead.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDisMiss();
                }
            }
        });
    }

    /**
     * onLeftClick comes from the cancel-id button and onRightClick from the ok-id button.
     * onDisMiss also follows a button handler that dismisses the dialog.
     */
    public interface DialogActionListener {
        void onLeftClick(View v);

        void onRightClick(View v);

        void onDisMiss();
    }
}
