/*
 * Form view where the user enters a coupon key and picks a target from config items, then hands
 * the result to a CouponViewListener. The owner should call setConfigData before setCouponBean.
 * The first sets a default target, and the second reads the config list to restore a coupon's
 * target text; a later setConfigData call would reset the target to the first item. A non-null
 * coupon bean makes the cancel button report onConfirm instead of cancel. The finish button is
 * enabled only while the trimmed key is non-empty.
 */
package app.live.newercoupon;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;
import com.blankj.utilcode.util.ToastUtils;

import live.dialog.CouponDialog2;

import java.util.List;

public class CreateNewerCouponView extends LinearLayout {
    public Button cancelButton;
    public Context context;
    public EditText editCouponKey;
    public Button finishButton;
    /**
     * Options shown in the target dialog; null until setConfigData is called.
     */
    public List<NewerCouponConfigItem> configItems;
    /**
     * Current target. Submitting is blocked while it is null, and it is replaced by a dialog pick,
     * by setConfigData or by setTempData.
     */
    public NewerCouponConfigItem selectedItem;
    /**
     * Decides which listener method the cancel button calls. It is set by both setCoupon and
     * setCouponBean.
     */
    public CommonCouponBean couponBean;
    public CouponViewListener listener;
    /**
     * Passed unchanged to onSubmit; only setEditFlag changes it.
     */
    public boolean editFlag = false;

    public CreateNewerCouponView(Context context, CouponViewListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    /**
     * With no listener, pressing cancel does nothing.
     */
    private void handleCancel() {
        if (this.listener != null) {
            if (this.couponBean == null) {
                this.listener.cancel();
            } else {
                this.listener.onConfirm();
            }
        }
    }

    private void initViews() {
        // Inflates into this view itself, so the views found below are its children.
        LayoutInflater.from(this.context).inflate(R.layout.create_newer_coupon_view, this);
        this.editCouponKey = (EditText) findViewById(R.id.edit_coupon_key);
        this.finishButton = (Button) findViewById(R.id.btn_finish_setting);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        this.targetPersonView = (TextView) findViewById(R.id.createNewerTargetPerson);
        this.targetPersonView.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The dialog receives the current list and selection, and a pick updates both the
                // field and the label text.
                CouponDialog2 couponDialog = new CouponDialog2(CreateNewerCouponView.this.getContext(), CreateNewerCouponView.this.configItems, CreateNewerCouponView.this.selectedItem, new CouponDialog2.CouponSelectListener() {
                    @Override // live.dialog.CouponDialog2.CouponSelectListener
                    public void onCouponSelected(NewerCouponConfigItem item) {
                        CreateNewerCouponView.this.selectedItem = item;
                        CreateNewerCouponView.this.targetPersonView.setText(item.getContent());
                    }
                });
                couponDialog.showDialog();
            }
        });
        this.editCouponKey.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CreateNewerCouponView.this.updateFinishButton();
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting the text after the watcher is attached runs updateFinishButton, so the finish
        // button starts disabled.
        this.editCouponKey.setText("");
        this.finishButton.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CreateNewerCouponView.this.submitCoupon();
            }
        });
        this.cancelButton.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CreateNewerCouponView.this.handleCancel();
            }
        });
    }

    public TextView targetPersonView;

    private void submitCoupon() {
        // Trimmed so that a key of only spaces counts as empty, matching the rule in
        // updateFinishButton.
        String couponKey = this.editCouponKey.getText().toString().trim();
        if (TextUtils.isEmpty(couponKey)) {
            ToastUtils.showShort("请输入正确的优惠券key");
            return;
        }
        // Example: key "ABC" with no target calls onNoTarget and shows a toast; with a target of
        // id 2 it calls onSubmit("ABC", 2, editFlag).
        if (this.selectedItem == null) {
            this.listener.onNoTarget();
            ToastUtils.showShort("请选择发放对象");
        } else if (this.listener != null) {
            this.listener.onSubmit(couponKey, this.selectedItem.getId(), this.editFlag);
        }
    }

    private void updateFinishButton() {
        String couponKey = this.editCouponKey.getText().toString().trim();
        if (TextUtils.isEmpty(couponKey)) {
            this.finishButton.setEnabled(false);
        } else {
            this.finishButton.setEnabled(true);
        }
    }

    // Rebuilds the selected target from the coupon's demand id, taking its text from the loaded config
    private void setTempData(CommonCouponBean couponBean) {
        try {
            // The new item is assigned before parsing. If the demand string is not a number, the
            // exception is swallowed and selectedItem is left as a fresh item with no id or
            // content set.
            this.selectedItem = new NewerCouponConfigItem();
            this.selectedItem.setId(Integer.valueOf(couponBean.getCouponNewDemand()));
            // If config is not loaded or no id matches, the item keeps its parsed id but no
            // content. For example, demand "2" copies the content of the config item whose id is
            // 2.
            if (this.configItems != null) {
                for (NewerCouponConfigItem item : this.configItems) {
                    if (TextUtils.equals(String.valueOf(item.getId()), couponBean.getCouponNewDemand())) {
                        this.selectedItem.setContent(item.getContent());
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the bean only, without touching the key field or the target label, unlike
     * setCouponBean.
     */
    public void setCoupon(CommonCouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public void setConfigData(List<NewerCouponConfigItem> configItems) {
        this.configItems = configItems;
        // Picks the first config item as the default target; a null or empty list leaves the
        // current selection unchanged.
        if (configItems != null && this.configItems.size() > 0) {
            this.selectedItem = this.configItems.get(0);
            this.targetPersonView.setText(this.selectedItem.getContent());
        }
    }

    public void setCouponBean(CommonCouponBean couponBean) {
        this.couponBean = couponBean;
        if (couponBean == null) {
            this.editCouponKey.setText("");
            this.editCouponKey.setEnabled(true);
            return;
        }
        // An existing coupon's key is shown but the field is disabled, so it cannot be edited.
        this.editCouponKey.setText(couponBean.getActivityId());
        this.editCouponKey.setEnabled(false);
        setTempData(couponBean);
        if (this.selectedItem != null) {
            this.targetPersonView.setText(this.selectedItem.getContent());
        }
    }

    public void setEditFlag(boolean edit) {
        this.editFlag = edit;
    }

    public interface CouponViewListener {
        void cancel();

        void onConfirm();

        void onNoTarget();

        void onSubmit(String couponKey, int newDemand, boolean editFlag);
    }
}
