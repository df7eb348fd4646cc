/*
 * Form for creating or editing a countdown coupon from a coupon key and a countdown time in whole
 * minutes. The confirm button is enabled only while both fields hold non-blank text. A confirm
 * click validates the values before passing them to CouponFormListener.onSubmit along with the
 * edit flag. setCouponBean fills the fields from an existing bean and locks the key; a non-null
 * bean also makes cancel report onUpdate instead of cancel.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.blankj.utilcode.util.ToastUtils;

public class CountdownCouponForm extends LinearLayout {
    public Context context;
    public CouponFormListener listener;

    // 控件
    public EditText couponKeyEdit;
    public EditText timeEdit;
    public Button cancelButton;
    public Button confirmButton;

    // 属性
    public boolean editFlag = false;
    /**
     * Non-null means an existing coupon is shown; handleCancel uses this to pick which listener
     * method to call.
     */
    public CommonCouponBean couponBean;

    public CountdownCouponForm(Context context, CouponFormListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.create_countdown_coupon_view, this);
        couponKeyEdit = findViewById(R.id.edit_coupon_key);
        timeEdit = findViewById(R.id.edit_time);
        confirmButton = findViewById(R.id.btn_finish_setting);
        cancelButton = findViewById(R.id.btn_cancel);

        couponKeyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting text after the watcher is attached runs updateConfirmButton once, so confirm
        // starts disabled while both fields are empty.
        couponKeyEdit.setText("");

        timeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 确定点击事件
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCoupon();
            }
        });

        // 取消点击事件
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancel();
            }
        });
    }

    private void handleCancel() {
        if (listener != null) {
            if (couponBean == null) {
                listener.cancel();
            } else {
                listener.onUpdate();
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast, so the listener only
     * ever sees a non-empty key and a time from 1 to 5.
     */
    private void submitCoupon() {
        String couponKey = couponKeyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(couponKey)) {
            ToastUtils.showShort("请输入正确的优惠券key");
            return;
        }
        String timeStr = timeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(timeStr)) {
            ToastUtils.showShort("倒计时时间不能为空");
            return;
        }
        int time;
        try {
            // Input such as "abc", or digits too large for an int, fails to parse and gets the
            // same toast.
            time = Integer.parseInt(timeStr);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入正确的倒计时时间");
            return;
        }
        // The bounds are inclusive: "1" and "5" pass, while "0" and "6" are rejected.
        if (time < 1) {
            ToastUtils.showShort("倒计时时间最低设置为1分钟");
            return;
        }
        if (time > 5) {
            ToastUtils.showShort("倒计时时间不能超过5分钟");
            return;
        }

        if (listener != null) {
            listener.onSubmit(couponKey, time, editFlag);
        }
    }

    /**
     * Both fields are trimmed, so text made only of spaces keeps confirm disabled.
     */
    private void updateConfirmButton() {
        String couponkey = couponKeyEdit.getText().toString().trim();
        String time = timeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(couponkey) || TextUtils.isEmpty(time)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    public boolean isEditFlag() {
        return editFlag;
    }

    /**
     * Stores the bean without touching the fields, unlike setCouponBean; it still switches cancel
     * over to onUpdate.
     */
    public void assignCouponBean(CommonCouponBean bean) {
        this.couponBean = bean;
    }

    public void setCouponBean(CommonCouponBean bean) {
        this.couponBean = bean;

        if (couponBean == null) {
            couponKeyEdit.setText("");
            timeEdit.setText("");
            couponKeyEdit.setEnabled(true);
        } else {
            couponKeyEdit.setText(bean.getActivityId());
            // The bean's countdown is divided by 60 with integer division to fill the minutes
            // field, so 180 shows "3" and 150 shows "2".
            timeEdit.setText(String.valueOf(bean.getCountDown() / 60));
            // The key cannot be changed while an existing coupon is being edited.
            couponKeyEdit.setEnabled(false);
        }
    }

    public void setEditFlag(boolean editFlag) {
        this.editFlag = editFlag;
    }

    public interface CouponFormListener {
        /**
         * 更新
         */
        void onUpdate();

        /**
         * 提交
         *
         * @param couponKey 优惠券key
         * @param time      倒计时时间，单位分钟
         * @param editFlag  编辑flag
         */
        void onSubmit(String couponKey, int time, boolean editFlag);

        /**
         * 取消
         */
        void cancel();
    }
}
