/*
 * Two-button confirm dialog sized to the screen. onCreate puts the constructor's texts into the
 * layout and wires every click to onClick. Each button reports to DialogStyle1ClickListener and
 * then dismisses the dialog.
 */
package com.jd.videoeditor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.videocore.Constants;
import com.jd.videoeditor.ui.R;

/**
 * 描述: 自定义样式的dialog
 */
public class CommonDialogStyle extends Dialog implements View.OnClickListener {

    private TextView content;
    private TextView btnLeft, btnRight;
    private DialogStyle1ClickListener listener;
    private ViewGroup rootLayout;

    private String leftText;
    private String rightText;
    private String title;
    /**
     * Nothing in this class sets it to false, so a tap on the root layout always dismisses.
     */
    private boolean cancelable = true;

    /**
     * title becomes the content text, left goes to the cancel button and right to the ok button.
     */
    public CommonDialogStyle(Context context, String title, String left, String right,
                             DialogStyle1ClickListener click) {
        super(context, R.style.commonStyle1Dialog);
        this.leftText = left;
        this.rightText = right;
        this.listener = click;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_style_layout);
        initView();
        setUpListener();
    }

    private void setUpListener() {
        rootLayout.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    private void initView() {
        rootLayout = findViewById(R.id.common_dialog_root_layout);
        content = findViewById(R.id.common_dialog_content);
        btnLeft = findViewById(R.id.common_dialog_button_cancel);
        btnRight = findViewById(R.id.common_dialog_button_ok);
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        content.setText(title);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so the window takes the screen width and height from Constants.
        getWindow().setLayout(Constants.getScreenWidth(), Constants.getScreenHeight());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // A tap on the root layout rather than a button dismisses only when cancelable.
        if (id == R.id.common_dialog_root_layout) {
            if (cancelable) {
                dismiss();
            }
        } else if (id == R.id.common_dialog_button_cancel) {
            // The listener runs before dismiss, and the dialog dismisses even when there is no
            // listener.
            if (listener != null) {
                listener.onLeftClick(v);
            }
            dismiss();

        } else if (id == R.id.common_dialog_button_ok) {
            if (listener != null) {
                listener.onRightClick(v);
            }
            dismiss();
        }
    }

    public interface DialogStyle1ClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
}
