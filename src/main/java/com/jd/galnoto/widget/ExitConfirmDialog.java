/*
 * Shows an exit dialog from live_exit_dialog with three controls. The close-cast and pause-cast
 * buttons forward to ExitCallback.exit and pause, and the close icon dismisses the dialog. The
 * content is set and the listeners are wired in the constructor, and the two callback buttons
 * leave dismissing to the callback.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.jd.galnoto.R;

public class ExitConfirmDialog extends Dialog {
    private Button exitBtn,pauseBtn;
    private ImageView closeDialog;

    private ExitCallback callback;

    private Boolean isPortial = true;

    /**
     * callback must be non-null, since both button handlers call it without a check.
     */
    public ExitConfirmDialog(Context context, boolean isPortial, ExitCallback callback) {
        super(context, R.style.DialogStyle);
        this.isPortial = isPortial;
        this.callback = callback;
        setContentView(LayoutInflater.from(context).inflate(R.layout.live_exit_dialog,null));
        findViewById();
    }

    public void dismissExitConfirmDialog(){
       dismiss();
    }

    private void setScreenBrightness(){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;//dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全黑
        window.setAttributes(layoutParams);
    }
    @Override
    public void show() {
        super.show();
    }

    /**
     * This no-argument overload only wires the views. The calls inside it that pass an id resolve
     * to Dialog.findViewById, which works because the constructor set the content view just
     * before.
     */
    private void findViewById(){
        exitBtn = (Button)findViewById(R.id.close_cast);
        pauseBtn = (Button)findViewById(R.id.pause_cast);
        closeDialog = (ImageView)findViewById(R.id.close);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.exit();
            }
        });
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.pause();
            }
        });
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissExitConfirmDialog();
            }
        });

    }

    public interface ExitCallback{
        void exit();
        void pause();
    }
}
