/*
 * Collects an activity id and a secret in a dimmed dialog and hands both to a
 * PingouLotteryCreateListener. The constructor inflates the layout and wires the buttons at once,
 * so the field references are ready before the dialog is shown. Confirming trims both inputs and
 * calls the listener only when neither is empty. Confirming does not close the dialog, so the
 * caller decides when to call dismissDialog and clearText.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.jd.galnoto.R;
import com.jd.shortvideo.utils.ToastUtils;

/**
 * 拼购创建抽奖dialog
 */
public class PingouLotteryCreateDialog extends Dialog {

    private Context context;
    private PingouLotteryCreateListener onClickListener;
    private Button makeSure_btn;
    private Button cancel_btn;
    private EditText activityid_et;
    private EditText secret_et;

    /**
     * Receives the trimmed, non-empty id and secret, once for each valid tap on the confirm
     * button.
     */
    public interface PingouLotteryCreateListener {
        void onCreate(String id, String secret);
    }

    public PingouLotteryCreateDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        builder();
    }

    private void builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.pingou_lotter_dialog, null);

        activityid_et = view.findViewById(R.id.activityid_et);
        secret_et = view.findViewById(R.id.secret_et);
        makeSure_btn = view.findViewById(R.id.make_sure);
        cancel_btn = view.findViewById(R.id.cancel);

        setContentView(view);
        setScreenBrightness();
        makeSure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming first means a field holding only spaces counts as empty and shows the
                // toast instead of calling the listener.
                String id = activityid_et.getText().toString().trim();
                String secret = secret_et.getText().toString().trim();
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(secret)) {
                    onClickListener.onCreate(id, secret);
                } else {
                    ToastUtils.showShortToast("id和秘钥都不能为空");
                }

            }
        });
/**
 * 关闭dialog
 */
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Must be called before the confirm button is tapped, because the click handler calls this
     * listener directly.
     */
    public void setOnClickListener(PingouLotteryCreateListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //清空text内容
    public void clearText() {
        activityid_et.setText("");
        secret_et.setText("");
    }

    //消失
    public void dismissDialog() {
        dismiss();
    }

    //展示
    public void showDialog() {
        show();
    }

    private void setScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 0.5 darkens the content behind the dialog to half; 0 would leave it undimmed and 1 would
        // make it fully dark.
        params.dimAmount = 0.50f; //此值范围为0.0f-1.0f
        window.setAttributes(params);
    }
}
