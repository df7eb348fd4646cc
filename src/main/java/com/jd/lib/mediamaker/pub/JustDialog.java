/*
 * Builds the whole dialog in code: a centred message over a row of buttons sharing the width
 * equally. Both buttons dismiss the dialog by default. The two setter methods swap in the caller's
 * listener instead. With an empty left name the dialog has only the right button.
 */
package com.jd.lib.mediamaker.pub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mediamaker.jack.ui.AmDialogFactory;

/**
 * The library's confirm dialog: a message and one or two buttons (left: keep, right: go on).
 */
public class JustDialog extends Dialog implements AmDialogFactory.AmDialog {
    public final TextView messageView;
    public final Button leftButton;
    public final Button rightButton;

    public JustDialog(Context context, CharSequence message, String leftName, String rightName) {
        super(context);
        // Converts 16 dp to pixels for the padding; on a density-3 screen this gives 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF333333);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = new Button(context);
        leftButton.setText(leftName);
        rightButton = new Button(context);
        rightButton.setText(rightName);
        rightButton.setTextColor(0xFFE4393C);
        // The left button is created either way but only added when it has a name, so a one-button
        // dialog lets the right button take the full row through its weight of 1.
        if (!TextUtils.isEmpty(leftName)) {
            buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // The dialog cannot be closed by a tap outside it, so the user has to press a button.
        setCanceledOnTouchOutside(false);
        // This default dismiss listener applies only until a setter below replaces it.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftButton.setOnClickListener(dismiss);
        rightButton.setOnClickListener(dismiss);
    }

    /**
     * Replaces the default dismiss listener, so a listener passed here has to call dismiss()
     * itself if the dialog should close.
     */
    @Override
    public void setOnLeftButtonClickListener(View.OnClickListener l) {
        leftButton.setOnClickListener(l);
    }

    @Override
    public void setOnRightButtonClickListener(View.OnClickListener l) {
        rightButton.setOnClickListener(l);
    }
}
