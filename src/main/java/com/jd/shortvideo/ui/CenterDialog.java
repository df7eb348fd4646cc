/*
 * A centred twin of the bottom delete sheet, with no count label. The delete button calls the
 * optional listener and then dismisses; cancel only dismisses. Touching outside the dialog or
 * pressing back also closes it, and the listener is not called in that case.
 */
package com.jd.shortvideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.liveapp.R;
import com.weltetia.common.DpiUtil;

public class CenterDialog extends Dialog {
    private TextView cancelTv;
    private TextView deleteTv;
    private OnSelectedListener listener;

    public CenterDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(com.jd.galnoto.R.layout.dialog_center_delete);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window spans the full width and has a fixed 124dp height, the same size as the
        // bottom sheet, but is centred vertically.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DpiUtil.dip2px(context, 124f));
        initView();
        bindListener();
    }

    private void initView() {
        deleteTv = (TextView) findViewById(com.jd.galnoto.R.id.delete_tv);
        // The ids are resolved from two R classes, and both views must exist in
        // dialog_center_delete, or bindListener fails on a null view.
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
    }

    private void bindListener() {
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete behaves like cancel.
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onDelete();
    }
}
