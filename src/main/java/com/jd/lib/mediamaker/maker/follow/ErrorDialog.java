/*
 * Shows a message with an optional title and a single button; the button first dismisses the
 * dialog and then runs the caller's listener, if one is set.
 */
package com.jd.lib.mediamaker.maker.follow;

import android.content.Context;
import android.view.View;

import com.jd.lib.mediamaker.pub.JustDialog;

/**
 * One-button error dialog of the follow-along list (e.g. "retry").
 */
public class ErrorDialog extends JustDialog {

    public interface onClickListener {
        void onButtonClick();
    }

    public ErrorDialog(Context context, CharSequence title, CharSequence message, String buttonName) {
        // buttonName goes in the right-button slot and the left slot gets null;
        // setButtonOnClickListener wires that right button.
        super(context, message, null, buttonName);
        if (title != null) {
            setTitle(title);
        }
    }

    public void setButtonOnClickListener(final onClickListener listener) {
        setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onButtonClick();
                }
            }
        });
    }
}
