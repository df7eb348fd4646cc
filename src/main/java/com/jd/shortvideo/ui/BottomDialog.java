/*
 * A delete-confirmation sheet shown at the bottom of the screen. The constructor inflates the
 * layout, sizes the window, looks up the two text buttons and wires their clicks. Delete calls the
 * registered listener, if one is set, and then dismisses the dialog; cancel only dismisses it. The
 * setters can be called at any time after construction, because the views are already found and
 * bound by then.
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

import com.jd.galnoto.R;
import com.weltetia.common.DpiUtil;

public class BottomDialog extends Dialog {
    private TextView cancelTv;
    private TextView deleteTv;
    private OnSelectedListener listener;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_bottom_delete);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is full screen width with a fixed height of 124dp, converted to pixels for
        // the current display density.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DpiUtil.dip2px(context, 124f));
        initView();
        bindListener();
    }

    private void initView() {
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        // The two ids come from different R classes, but both must name views inside
        // dialog_bottom_delete. If either id is missing, findViewById returns null and
        // bindListener fails when it sets the click listener.
        cancelTv = (TextView) findViewById(com.jd.liveapp.R.id.cancel_tv);
    }

    private void bindListener() {
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, tapping delete only closes the sheet.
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

    public void setDeleteCount(int count) {
        // The label is built from the count, so for 3 it reads "删除3个视频".
        deleteTv.setText("删除" + count + "个视频");
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onDelete();
    }
}
