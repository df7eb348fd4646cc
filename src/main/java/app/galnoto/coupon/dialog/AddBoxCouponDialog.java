/*
 * Builds a full-screen, bottom-anchored dialog for managing one coupon box: binding a coupon key
 * into the box, listing the box's coupons, and opening or closing the box. The constructor stores
 * its arguments and builds the whole view at once, so showDialog can be called right after
 * construction. Each repository call passes this object as its callback. Success callbacks reload
 * the box list (type 3), and getCommonCouponListSuccess swaps in the new list, resets count and
 * calls refreshBoxState to sync the start button and key input. Apps with appId 32 get a
 * CouponBean list adapter; other apps get the box adapter.
 */
package app.galnoto.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.live.coupon.CouponCallbacks;
import app.live.coupon.CouponRepository;
import app.util.DisplayUtils;
import app.galnoto.adapter.CouponListAdapter;
import app.galnoto.adapter.base.CouponBoxAdapter;
import app.ui.CustomDialog;
import app.ui.LoadingDialog;
import app.tools.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹券窗口
 */
public class AddBoxCouponDialog implements CouponContract.ViewInterface, CouponCallbacks.GiveCouponCallback, CouponCallbacks.AddCouponCallback, CouponCallbacks.CommonCouponListCallback, app.live.newercoupon.CouponCallbacks.CloseCouponCallback, app.live.newercoupon.CouponCallbacks.DeleteCouponCallback {
    private Context context;

    /**
     * Created in initView, which the constructor runs, so it is non-null once construction
     * returns.
     */
    private Dialog dialog;
    /**
     * Exactly one of the two adapters is created, depending on LoginHelper.getAppId(); the other
     * stays null, and later code uses that null to tell the two paths apart.
     */
    private CouponListAdapter couponAdapter;
    private CouponBoxAdapter commonAdapter;
    /**
     * Shown after an add or give succeeds, and dismissed only by the list-load callbacks that the
     * reload triggers.
     */
    private LoadingDialog loadingDialog;
    // 当前优惠券数
    private int count = 0;
    private LinearLayout editLayout;
    /**
     * Created in initView; every network action for boxId goes through it.
     */
    private CouponRepository presenter;
    private TextView currentCount;
    private TextView startBoxButton;
    private TextView addCouponButton;
    private long boxId;
    private List<CouponBean> coupons = new ArrayList<>(); // appId 为 32 时使用
    /**
     * Replaced wholesale on each successful reload and may become null then; refreshBoxState
     * tolerates that.
     */
    private List<CommonCouponBean> commonCoupons = new ArrayList<>(); // 弹券盒内优惠券列表
    /**
     * Read when the view is built and in each refreshBoxState call; the box adapter only receives
     * the value given at construction.
     */
    private boolean startBoxHidden;
    private EditText couponKeyInput;
    private CouponBoxCallback callback;
    private CouponCountListener countListener;

    /**
     * Status 1 on the first entry marks the box as open (refreshBoxState then labels the button
     * 关闭宝盒). Only a box that is not open is validated before the open confirmation. Example: with
     * 3 entries of which one is invalid, the warning shows 1 and nothing opens. With none invalid
     * but every entry's stock at 0, only the toast appears.
     */
    private void handleStartBox() {
        if (commonCoupons != null && commonCoupons.size() > 0) {
            CommonCouponBean coupon = commonCoupons.get(0);
            if (coupon != null && coupon.getCouponNewStatus() != 1) {
                // 开启前检查失效及无库存的活动
                int invalidCount = 0, validCount = 0;
                for (int i = 0; i < commonCoupons.size(); i++) {
                    CommonCouponBean bean = commonCoupons.get(i);
                    if (!bean.isValid()) {
                        invalidCount++;
                    }
                    // Stock is read from the first inner coupon of each entry only, so each entry
                    // must carry a non-empty coupon list.
                    if (bean.getCoupons().get(0).getAvailableCnt() > 0) {
                        validCount++;
                    }
                }
                if (invalidCount > 0) {
                    showInvalidActivityWarning(invalidCount);
                    return;
                }
                // Reached only when invalidCount is 0, so no stock is the only reason left.
                if (validCount == 0) {
                    ToastUtils.showShort("活动暂无可用库存，请检查后再开启");
                    return;
                }
            }

            // Reached after validation passes for a closed box, or directly for an open one: an
            // open box asks to close, and a closed box asks to open.
            if(coupon != null){
                if (coupon.getCouponNewStatus() == 1) {
                    showCloseBoxConfirm();
                }  else  {
                    showOpenBoxConfirm();
                }
            }
        }
    }

    /**
     * The list must be non-null on the non-32 path, because initView reads its size while the
     * constructor runs. The context must also be able to inflate views and host a Dialog at this
     * point.
     */
    public AddBoxCouponDialog(Context context, long boxId, boolean startBoxHidden, List<CommonCouponBean> list, CouponBoxCallback callback) {
        this.context = context;
        this.boxId = boxId;
        this.startBoxHidden = startBoxHidden;
        this.callback = callback;
        initCommonCoupons(list); // 优惠券列表数据提前加载
    }

    /**
     * Wires every listener to the repository and to this object's callbacks, then sizes the window
     * to the full screen and returns this.
     */
    private AddBoxCouponDialog initView() {
        loadingDialog = new LoadingDialog(context);
        presenter = new CouponRepository(); // 优惠券数据请求

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_box_coupon, null);
        TextView cancel = view.findViewById(R.id.close);
        addCouponButton = view.findViewById(R.id.add_coupon);
        ImageView deleteKey = view.findViewById(R.id.delate_coupon_key);
        couponKeyInput = view.findViewById(R.id.edit_coupon_key);
        View maskView = view.findViewById(com.jd.liveapp.R.id.mask_view);
        editLayout = view.findViewById(R.id.edit_text);
        startBoxButton = view.findViewById(R.id.start_box);

        if (startBoxHidden) {
            startBoxButton.setVisibility(View.GONE);
        }
        startBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleStartBox();
            }
        });

        // onTextChanged enables the add button on any change, and afterTextChanged disables it
        // again when the text ends up empty. So the button is enabled exactly while the field
        // holds text, including error text written by addCouponFail.
        couponKeyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addCouponButton.setBackgroundResource(R.drawable.coupon_add);
                addCouponButton.setEnabled(true);
                if (s.length() > 0) {
                    deleteKey.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    addCouponButton.setBackgroundResource(R.drawable.pre_coupon_add);
                    addCouponButton.setEnabled(false);
                    deleteKey.setVisibility(View.GONE);
                }
                couponKeyInput.setSelection(couponKeyInput.getText().length());//将光标移至文字末尾
            }
        });
        currentCount = view.findViewById(R.id.current_coupon_num);
        ListView listView = view.findViewById(R.id.list_view);
        // With appId 32, the list's action listener does nothing, and the add button never calls
        // bindCoupon.
        if (LoginHelper.getAppId() == 32) {
            couponAdapter = new CouponListAdapter(context, coupons, true, new CouponListAdapter.CouponActionListener() {

                @Override
                public void onCouponAction(long couponId, int couponType, String couponKey) {

                }
            });
            listView.setAdapter(couponAdapter);
            // count starts at the list size and afterwards only rises on add success. On the box
            // path, list reloads also reset count to the reloaded size.
            count = coupons.size(); // 优惠券数量
            currentCount.setText(String.valueOf(coupons.size()));
        } else {
            // Both box-row actions go to the repository with this as callback. A successful delete
            // triggers a reload through deleteCouponSuccess.
            commonAdapter = new CouponBoxAdapter(commonCoupons, context, startBoxHidden, new CouponBoxAdapter.CouponBoxListener() {

                @Override
                public void onProvide(String activityKey, int offerDuration) {
                    presenter.deleteCoupon(boxId, activityKey, AddBoxCouponDialog.this);
                }

                @Override
                public void onShowDetail(String key, int position) {
                    presenter.sendCoupon(boxId, key, 4, -1, AddBoxCouponDialog.this);
                }
            });
            listView.setAdapter(commonAdapter);
            count = commonCoupons.size();
            currentCount.setText(String.valueOf(commonCoupons.size()));

        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A count of 0 is never reported, so closing an empty box leaves the caller's last
                // number unchanged.
                if (count > 0) {
                    if (countListener != null) {
                        countListener.onCountChanged(count);
                    }
                    if (callback != null) {
                        callback.getCommonCouponNum(count);
                    }
                }

                // The keyboard is hidden with the input's window token before dismissing, so it
                // does not stay up over the screen below.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(couponKeyInput.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        addCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap of 10 counts the box adapter's rows, so it applies only on the non-32
                // path; with appId 32 the adapter is null and the check is skipped.
                if (commonAdapter != null && commonAdapter.getCount() == 10) {
                    ToastUtils.showShort("优惠券个数已达上限");
                    return;
                }
                if (couponKeyInput != null && couponKeyInput.getText().length() > 0) {
                    if (LoginHelper.getAppId() != 32) {
                        if (couponKeyInput.getText().length() > 0) {
                            // The key is trimmed and bound with type "4"; onAddSuccess,
                            // addCouponSuccess, onAddFail or addCouponFail answers.
                            presenter.bindCoupon(boxId, couponKeyInput.getText().toString().trim(), "4", AddBoxCouponDialog.this);
                        }
                    }

                }
            }
        });

        // Undoes the red error styling that addCouponFail applies and returns the add button to
        // its disabled look.
        deleteKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponKeyInput.setText("");
                couponKeyInput.setHint("请输入优惠券key");
                deleteKey.setVisibility(View.GONE);
                editLayout.setBackgroundResource(R.drawable.coupon_key);
                couponKeyInput.setTextColor(0xFF4A4A4A);
                couponKeyInput.setHintTextColor(0xFFB6B6B6);
                addCouponButton.setBackgroundResource(R.drawable.pre_coupon_add);
                addCouponButton.setEnabled(false);
            }
        });

        // Tapping the mask closes the dialog without reporting count, unlike the close button.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(couponKeyInput.getWindowToken(), 0);
                    dialog.dismiss();
                }
            }
        });

        dialog = new Dialog(context, R.style.TransDialogStyle);
        // The back key can also dismiss the dialog without a count report; outside touches are
        // disabled, so the mask view handles taps around the content.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = DisplayUtils.getScreenHeight(context) * 1;
        params.width = DisplayUtils.getScreenWidth(context);
        window.setAttributes(params);

        // Must run after the views are bound, because it writes to startBoxButton, couponKeyInput
        // and currentCount.
        refreshBoxState();

        return AddBoxCouponDialog.this;
    }

    /**
     * Confirming calls fetchCoupons(null), which queries the box with this as the close callback,
     * leading to closeCouponSuccess or closeCouponFail.
     */
    private void showCloseBoxConfirm() {
        new CustomDialog(context, "您确定立即关闭优惠宝盒吗?", "关闭宝盒进入编辑界面，关闭后可再次开启", "", "取消", "确定", new CustomDialog.CustomDialogCallback() {
            @Override
            public void positiveCallback() {
                fetchCoupons(null);
            }

            @Override
            public void negativeCallback() {
            }

            @Override
            public void signalCallback() {
            }
        }).showDialog();
    }

    /**
     * Opening sends an empty key with type 4 for the whole box rather than for a single coupon.
     */
    private void showOpenBoxConfirm() {
        new CustomDialog(context, "", "您确定立即开启优惠宝盒吗?", "", "取消", "确定", new CustomDialog.CustomDialogCallback() {
            @Override
            public void positiveCallback() {
                presenter.sendCoupon(boxId, "", 4, -1, AddBoxCouponDialog.this); // 操作开启弹券
            }

            @Override
            public void negativeCallback() {
            }

            @Override
            public void signalCallback() {
            }
        }).showDialog();
    }

    /**
     * Both buttons only dismiss; the user has to delete the invalid entries from the list before
     * opening.
     */
    private void showInvalidActivityWarning(int count) {
        new CustomDialog(context, "有" + count + "个活动失效，请检查后删除", "", "", "取消", "确定", new CustomDialog.CustomDialogCallback() {
            @Override
            public void positiveCallback() {

            }

            @Override
            public void negativeCallback() {
            }

            @Override
            public void signalCallback() {
            }
        }).showDialog();
    }

    @Override
    public void onAddFail(String error) {
        ToastUtils.showShort(error);

    }

    /**
     * The error message is written into the key field itself in red, with a red frame. The text
     * watcher then enables the add button; deleteKey restores the normal state.
     */
    @Override
    public void addCouponFail(String error) {
        editLayout.setBackgroundResource(R.drawable.coupon_error_key);
        if (error != null) {
            couponKeyInput.setText(error);
        }
        couponKeyInput.setTextColor(0xFFFF2021);
    }

    /**
     * count rises at once so the label updates before the reload. On the box path,
     * getCommonCouponListSuccess then overwrites count with the reloaded size. The loading dialog
     * stays up until a list callback dismisses it.
     */
    @Override
    public void addCouponSuccess(AddCouponBean data) {
        count++;
        presenter.loadCommonCouponsByType(boxId, 3, AddBoxCouponDialog.this);
        currentCount.setText(String.valueOf(count));
        editLayout.setBackgroundResource(R.drawable.coupon_key);
        couponKeyInput.setTextColor(0xFF4A4A4A);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void giveCouponFail(String error) {

    }

    @Override
    public void giveCouponSuccess(AddCouponBean data) {

    }

    @Override
    public void onGiveFail(String error) {
        ToastUtils.showShort(error);
    }

    /**
     * callback is used without a null check here, so the owner must pass a non-null
     * CouponBoxCallback.
     */
    @Override
    public void onGiveSuccess() {
        ToastUtils.showShort("发放成功!");
        if (presenter != null) {
            presenter.loadCommonCouponsByType(boxId, 3, AddBoxCouponDialog.this);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
        callback.onBoxDistributed();
    }

    /**
     * Reloads without the loading dialog; the owner is told of the close before fresh data
     * arrives.
     */
    @Override
    public void closeCouponSuccess() {
        ToastUtils.showShort("关闭成功!");
        callback.onBoxClosed();
        // 重新刷新弹券盒数据
        presenter.loadCommonCouponsByType(boxId, 3, AddBoxCouponDialog.this);

    }

    @Override
    public void closeCouponFail(String error) {

    }

    /**
     * Same steps as addCouponSuccess, for the other add-callback signature.
     */
    @Override
    public void onAddSuccess() {
        count++;
        presenter.loadCommonCouponsByType(boxId, 3, AddBoxCouponDialog.this);
        currentCount.setText(String.valueOf(count));
        editLayout.setBackgroundResource(R.drawable.coupon_key);
        couponKeyInput.setTextColor(0xFF4A4A4A);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * A delete only reloads; count and the label follow from the reload.
     */
    @Override
    public void deleteCouponSuccess() {
        presenter.loadCommonCouponsByType(boxId, 3, AddBoxCouponDialog.this);
    }

    @Override
    public void deleteCouponFail(String error) {

    }

    /**
     * On failure, the list, count and box state keep their previous values.
     */
    @Override
    public void getCommonCouponListFail(String error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtils2.log("commonCoupon", "获取弹窗券列表失败" + error);

    }

    /**
     * count follows the new list only on the box path, where commonAdapter exists; a null list
     * gives 0. Example: a reload returning 4 entries sets count to 4 even if earlier add successes
     * had pushed it to 5.
     */
    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> list) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // 给弹券盒 adapter 填充数据
        commonCoupons = list;
        if (commonAdapter != null) {
            commonAdapter.setCouponList(commonCoupons);
            count = commonCoupons == null ? 0 : commonCoupons.size();
        }

        refreshBoxState();
    }

    @Override
    public void getCouponListFail() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only the 32-path adapter is updated here; the coupons field and count are left as they were.
     */
    @Override
    public void getCouponListSuccess(List<CouponBean> data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // 给弹券 adapter 填充数据
        if (couponAdapter != null) {
            couponAdapter.setCoupons(data);
        }
    }

    /**
     * The start button shows only for a non-empty box that is not hidden. An open box (status 1)
     * disables the key input, so keys can only be bound while the box is closed.
     */
    public void refreshBoxState() {
        if (commonCoupons != null && commonCoupons.size() > 0) {
            if (!startBoxHidden) {
                startBoxButton.setVisibility(View.VISIBLE);
            } else {
                startBoxButton.setVisibility(View.GONE);
            }
            CommonCouponBean coupon = commonCoupons.get(0);

            couponKeyInput.setEnabled(true);

            if (coupon != null) {
                if (coupon.getCouponNewStatus() == 1) {
                    startBoxButton.setText("关闭宝盒");
                    couponKeyInput.setEnabled(false);
                } else {
                    startBoxButton.setText("开启宝盒");
                    couponKeyInput.setEnabled(true);
                }
            }
        } else { // 弹券盒为空
            startBoxButton.setVisibility(View.GONE);
        }

        // A null list throws in size(); the catch shows 0 instead.
        try {
            currentCount.setText(String.valueOf(commonCoupons.size()));
        } catch (Exception e) {
            currentCount.setText(String.valueOf(0));
        }
    }

    /**
     * A null argument falls back to this object, so the close result reaches closeCouponSuccess or
     * closeCouponFail here. presenter must already exist, which construction guarantees.
     */
    public void fetchCoupons(app.live.newercoupon.CouponCallbacks.CloseCouponCallback callback) {
        app.live.newercoupon.CouponCallbacks.CloseCouponCallback closeCouponCallback = callback == null ? AddBoxCouponDialog.this : callback;

        presenter.queryCommonCoupons(boxId, "", closeCouponCallback);
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Each call rebuilds the view, dialog, repository and loading dialog and replaces the fields.
     * A dialog already on screen is not dismissed by this.
     */
    public void initCommonCoupons(List<CommonCouponBean> list) {
        this.commonCoupons = list;
        initView(); // 在拿到弹券列表后初始化弹窗
    }

    /**
     * Takes effect at the next refreshBoxState; the adapter and the current button state keep the
     * old value until then.
     */
    public void setStartBoxHidden(boolean hidden) {
        startBoxHidden = hidden;
    }

    /**
     * Receives count when the close button is tapped and count is above 0.
     */
    public interface CouponCountListener {
        void onCountChanged(int count);
    }

    /**
     * onBoxDistributed fires after a give succeeds, and onBoxClosed after a close succeeds.
     * getCommonCouponNum receives count when the close button is tapped and count is above 0.
     */
    public interface CouponBoxCallback {
        void onBoxDistributed();

        void onBoxClosed();

        void getCommonCouponNum(int count);
    }

}
