/*
 * Confirms starting a lottery. The confirm button calls StartLotteryCallback.onStart and then
 * closes the dialog, while cancel closes it with no callback. The layout is set in onCreate, so
 * the buttons are looked up and wired only when the dialog is first created for showing.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jd.galnoto.R;

public class StartLotteryDialog extends Dialog {

    private Context mContext;
    private StartLotteryCallback startCallback;
    private Button cancelBtn;
    private Button delateBtn;

    public interface StartLotteryCallback {
        void onStart();
    }

    /**
     * The callback must not be null, since the confirm handler calls it without a check.
     */
    public StartLotteryDialog(Context context, StartLotteryCallback startLottery) {
        super(context, R.style.DialogStyle);
        mContext = context;
        startCallback = startLottery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.start_lottery_dialog);
        this.initView();
    }

    private void initView() {
        cancelBtn = findViewById(R.id.cancel);
        delateBtn = findViewById(R.id.delate);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        delateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                startCallback.onStart();
                dismiss();
            }
        });

    }
}
