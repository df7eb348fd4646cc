/*
 * Shows a modal dialog from the most_love_dialog layout with a cancel button and a confirm button,
 * and forwards each tap to the ActionListener passed at construction. The constructor runs its
 * steps in a fixed order: the layout is set, then the buttons are looked up, then their click
 * handlers are wired, then the background dim is applied. The dialog is not closed by touches
 * outside it.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jd.galnoto.R;

/**
 * 没有选择最爱回答的风险告知.
 */

public class MostLoveMessageDialog extends Dialog
        implements View.OnClickListener {

    private Button mCancelBtn;
    private Button mMakeSureBtn;

    private Boolean isPortial = true;

    private TextView mTitleInfo;
    private ActionListener callback;

    public MostLoveMessageDialog(Context context, boolean isPortial, ActionListener callback) {
        super(context, R.style.DialogStyle);
        this.isPortial = isPortial;
        this.callback = callback;

        View view = LayoutInflater.from(context).inflate(R.layout.most_love_dialog, null);
        setContentView(view);
        // Must run after setContentView and before setListener, which dereferences both buttons.
        findViewById();
        setListener();
        setScreenBrightness();
        setCanceledOnTouchOutside(false);
    }

    private void setListener() {
        mCancelBtn.setOnClickListener(this);
        mMakeSureBtn.setOnClickListener(this);
    }

    /**
     * Only calls the listener and never dismisses the dialog, so it stays open unless the listener
     * closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btu:
                callback.cancel();
                break;
            case R.id.make_sure:
                callback.makeSure();
                break;
            default:
                break;
        }
    }

    private void setScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the content behind the dialog to half brightness.
        lp.dimAmount = 0.5f; // 设置灰度的设置
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    private void findViewById() {
        mCancelBtn = (Button) findViewById(R.id.cancel_btu);
        mMakeSureBtn = (Button) findViewById(R.id.make_sure);
    }

    public interface ActionListener {
        void makeSure();

        void cancel();
    }
}
