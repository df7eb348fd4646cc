/*
 * Builds a confirmation dialog whose title, message and confirm-button text depend on type, and
 * routes button taps to a PromptCallback. The cancel button always calls onCancel. For types 0 to
 * 2 the confirm button calls the one callback matching that type: onRevoke, onWithdraw or
 * onModify. The dialog never dismisses itself, so callers close it through disDialog from their
 * callbacks.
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

public class ApplyPromptDialog extends Dialog {
    private Context context;
    private PromptCallback promptCallback;
    private TextView titleInfo;
    private TextView titleContent;
    private Button cancelBtn;
    private Button otherBtn;

    private int type;      //0 撤销直播权限    1 撤回申请    2 修改直播权限

    /**
     * The content is built right away, so the texts and listeners are fixed by the type passed
     * here and cannot change later.
     */
    public ApplyPromptDialog(Context context, int type, PromptCallback promptCallback) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.type = type;
        this.promptCallback = promptCallback;
        build();
    }

    public void build() {
        View view = LayoutInflater.from(context).inflate(R.layout.apply_prompt_dialog, null);
        titleInfo = view.findViewById(R.id.title_info);
        titleContent = view.findViewById(R.id.title_content);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        otherBtn = view.findViewById(R.id.other_btn);
        // A type outside 0 to 2 keeps the layout's own texts, and its confirm button then calls no
        // callback.
        switch (type) {
            case 0:
                titleInfo.setText("要撤销直播权限吗?");
                titleContent.setText("撤销后直播权限将失效");
                otherBtn.setText("撤销");
                break;
            case 1:
                titleInfo.setText("要撤回申请吗?");
                titleContent.setText("撤回后申请将不会被审核");
                otherBtn.setText("撤回");
                break;
            case 2:
                titleInfo.setText("要修改直播权限吗?");
                titleContent.setText("修改后直播权限需要重新审核");
                otherBtn.setText("修改");
                break;
        }
        setContentView(view);
        setScreenBrightness();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptCallback.onCancel();
            }
        });
        // The confirm button checks the same type field as the switch above, so its text and its
        // callback always agree.
        otherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    promptCallback.onRevoke();
                } else if (type == 1) {
                    promptCallback.onWithdraw();
                } else if (type == 2) {
                    promptCallback.onModify();
                }
            }
        });
    }


    //接口回调 点击事件
    public interface PromptCallback {
        void onCancel();

        void onWithdraw();

        void onModify();

        void onRevoke();
    }

    public void showDialog() {
        this.show();
    }

    public void disDialog() {
        this.dismiss();
    }

    //蒙层背景透明度
    private void setScreenBrightness() {
        // Applies a dim amount of 0.5 to the window, so whatever lies behind the dialog is
        // half-darkened while it shows.
        Window window = getWindow();
        WindowManager.LayoutParams windowManager = window.getAttributes();
        float dimAmount = 0.5f; //透明度
        windowManager.dimAmount = dimAmount;
        window.setAttributes(windowManager);
    }

}
