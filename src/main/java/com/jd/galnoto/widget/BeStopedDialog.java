/*
 * Modal dialog in DialogStyle that inflates be_stoped_dialog and closes when its single button is
 * pressed, with the window behind it dimmed.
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

public class BeStopedDialog extends Dialog {

    private Button makeSure;
    private Context context;

    public BeStopedDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        builder();
    }

    private void builder() {
        // A null root means the layout's own root parameters are not applied until setContentView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.be_stoped_dialog,null);

        makeSure = (Button) view.findViewById(R.id.make_sure);

        setContentView(view);

        // Runs after setContentView so the dialog's window is fully set up.
        setScreenBrightness();

        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismissDialog(){
        dismiss();
    }

    public void showDialog(){
        show();
    }

    // 设置对话框背后的变暗程度
    private void setScreenBrightness(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dim amount ranges from 0, no dimming, to 1, fully dark; 0.5 dims by half.
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

}
