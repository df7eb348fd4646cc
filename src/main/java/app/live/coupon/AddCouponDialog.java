/*
 * Builds a full-screen dialog anchored at the bottom of the screen, where a host types a coupon
 * key, adds it to a live session, and sees that session's coupon list and count.
 * LoginHelper.getAppId() picks the data path. When it is 32, CouponListAdapter shows the list and
 * adds go through CouponPresenter, which answers in getCouponListSuccess and addCouponSuccess. Any
 * other value shows common coupons through CouponStatusAdapter, and adds, gives and deletes go
 * through CouponRepository, which answers in the CouponCallbacks methods. After each successful
 * add or give, the list is reloaded and loadingDialog is shown until a list callback hides it.
 */
package app.live.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.CouponListAdapter;
import app.galnoto.adapter.base.CouponStatusAdapter;
import app.live.newercoupon.CouponCallbacks.DeleteCouponCallback;
import app.util.DisplayUtils;
import app.ui.LoadingDialog;
import app.live.common.util.DialogUtil;
import app.tools.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the callback for repository calls, so every result lands
 * here rather than at the caller. couponCount is the one count shown in couponCountView and
 * reported on close.
 */
public class AddCouponDialog implements CouponContract.ViewInterface, CouponCallbacks.GiveCouponCallback, CouponCallbacks.AddCouponCallback, CouponCallbacks.CommonCouponListCallback {
    public Context context;
    public Dialog dialog;
    public CouponListAdapter listAdapter;
    public CouponStatusAdapter commonCouponAdapter;
    public long liveId;
    public EditText couponKeyInput;
    public LinearLayout inputLayout;
    public TextView couponCountView,addCouponButton;
    public List<CouponBean> coupons = new ArrayList<>();
    public List<CommonCouponBean> commonCoupons = new ArrayList<>();
    public CouponPresenter presenter;
    public CloseListener closeListener;
    public CouponNumListener couponNumListener;
    public LoadingDialog loadingDialog;
    public CouponRepository couponActions;
    public Dialog deleteDialog;
    /**
     * Set only by the second constructor, so it stays false on the CouponListAdapter path.
     */
    public boolean liveStarted;
    /**
     * Starts at 0 and changes only through setMode. On the repository path, the add button acts
     * only for 0 or 5, so any other value makes it do nothing.
     */
    public int mode;
    /**
     * Raised by one on add success, then overwritten with the list size when a repository reload
     * arrives.
     */
    public int couponCount = 0;
    /**
     * Keeps the passed list reference for CouponListAdapter and leaves commonCoupons empty and
     * couponNumListener null.
     */
    public AddCouponDialog(Context context, long liveId, List<CouponBean> coupons, CloseListener closeListener) {
        this.context = context;
        this.liveId = liveId;
        this.coupons = coupons;
        this.closeListener = closeListener;
        initView();
    }
    /**
     * Leaves closeListener null, so closing reports the count only through couponNumListener.
     */
    public AddCouponDialog(Context context, long liveId, boolean liveStarted, List<CommonCouponBean> commonCoupons, CouponNumListener couponNumListener) {
        this.context = context;
        this.liveId = liveId;
        this.liveStarted = liveStarted;
        this.commonCoupons = commonCoupons;
        this.couponNumListener = couponNumListener;
        initView();
    }


    /**
     * Runs from both constructors, so mode is still 0 when handed to CouponStatusAdapter; later
     * changes reach the adapter only through setMode. The constructors ignore the returned
     * reference.
     */
    private AddCouponDialog initView()
    {
        loadingDialog = new LoadingDialog(context);
        presenter = new CouponPresenter(this);
        couponActions = new CouponRepository();
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_add_coupon, null);
        TextView closeButton = layout.findViewById(R.id.close);
        addCouponButton = layout.findViewById(R.id.add_coupon);
        ImageView deleteKeyView = layout.findViewById(R.id.delate_coupon_key);
        couponKeyInput = layout.findViewById(R.id.edit_coupon_key);
        View maskView = layout.findViewById(com.jd.liveapp.R.id.mask_view);
        inputLayout = layout.findViewById(R.id.edit_text);
        couponKeyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addCouponButton.setBackgroundResource(R.drawable.coupon_add);
                addCouponButton.setEnabled(true);
                if (s.length() > 0) {
                    deleteKeyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the field is empty, this undoes what onTextChanged did, so the button is
                // enabled only while there is input.
                if (s.length() == 0) {
                    addCouponButton.setBackgroundResource(R.drawable.pre_coupon_add);
                    addCouponButton.setEnabled(false);
                    deleteKeyView.setVisibility(View.GONE);
                }
                // Keeps the caret at the end, including after setText calls from the failure
                // handlers.
                couponKeyInput.setSelection(couponKeyInput.getText().length());
            }
        });
        couponCountView = layout.findViewById(R.id.current_coupon_num);
        ListView listView = layout.findViewById(R.id.list_view);
        // Must match the appId check on the add button below, since each path fills a different
        // adapter and list.
        if (LoginHelper.getAppId() == 32) {
            listAdapter = new CouponListAdapter(context, coupons, true, new CouponListAdapter.CouponActionListener() {
                @Override
                public void onCouponAction(long couponId, int couponType, String couponKey) {

                }
            });
            listView.setAdapter(listAdapter);
            couponCount = coupons.size();
            couponCountView.setText(String.valueOf(coupons.size()));
        }
        else {
            commonCouponAdapter = new CouponStatusAdapter(commonCoupons, context, mode, liveStarted, new CouponStatusAdapter.CouponStatusListener() {
                @Override
                public void onProvide(String activityKey, int offerDuration) {
                    // When liveStarted is true, a toast is shown and no request is sent. Otherwise
                    // giveCoupon reports back through onGiveSuccess or onGiveFail.
                    if (liveStarted) {
                        ToastUtils.showShort("\u76f4\u64ad\u672a\u5f00\u59cb\uff0c\u4e0d\u53ef\u53d1\u8d77\u62bd\u5956");
                        return;
                    }
                    couponActions.giveCoupon(liveId, activityKey, offerDuration, AddCouponDialog.this);
                }
            });
            listView.setAdapter(commonCouponAdapter);
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // In mode 5, deletion is blocked while liveStarted is false; in other modes a
                    // long press goes straight to the confirm dialog. Returning false leaves the
                    // long press unconsumed.
                    if (mode == 5 && !liveStarted) {
                        ToastUtils.showShort("\u76f4\u64ad\u5f00\u59cb\u540e\u7981\u6b62\u5220\u9664\u8d2d\u7269\u888b\u5238");
                        return false;
                    }
                    CommonCouponBean bean = commonCouponAdapter.getItem(position);
                    if (bean != null) {
                        showDeleteConfirm(bean);
                    }
                    return false;
                }
            });
            // The local variable shadows the field, so the assignment on the next line is what
            // keeps the field in step.
            int couponCount = commonCoupons.size();
            this.couponCount = couponCount;
            couponCountView.setText(String.valueOf(couponCount));

        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners fire only when the count is above zero, so a caller with no coupons
                // gets no call. Each constructor sets only one of the two listeners.
                if (couponCount > 0 && closeListener != null) {
                    closeListener.onClose(couponCount);
                }
                if (couponCount > 0 && couponNumListener != null) {
                    couponNumListener.getCommonCouponNum(couponCount);
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(couponKeyInput.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        addCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the mode 5 state gate, then the cap, then non-empty input.
                // Example: mode 5 with liveStarted true and couponCount 5 stops at the cap toast,
                // while couponCount 4 sends bindCoupon.
                if (mode == 5 && !liveStarted) {
                    ToastUtils.showShort("\u76f4\u64ad\u5f00\u59cb\u540e\u7981\u6b62\u6dfb\u52a0\u8d2d\u7269\u888b\u5238");
                    return;
                }
                if (mode == 5 && couponCount == 5) {
                    ToastUtils.showShort("\u6700\u591a\u6dfb\u52a05\u5f20\u8d2d\u7269\u888b\u5238");
                    return;
                }
                if (couponKeyInput != null && couponKeyInput.getText().length() > 0) {
                    if (LoginHelper.getAppId() != 32) {
                        if (couponKeyInput.getText().length() > 0) {
                            if (mode == 0) {
                                // Mode 0 adds and mode 5 binds with type "5". Both trim the key,
                                // unlike the presenter call below.
                                couponActions.addCoupon(liveId, couponKeyInput.getText().toString().trim(), AddCouponDialog.this);
                            }
                            else if (mode == 5) {
                                couponActions.bindCoupon(liveId, couponKeyInput.getText().toString().trim(), "5", AddCouponDialog.this);
                            }
                        }
                    }
                    else {
                        if (couponKeyInput.getText().length() > 0) {
                            // The presenter answers through addCouponSuccess or addCouponFail.
                            presenter.addCoupon(liveId, couponKeyInput.getText().toString());
                        }
                    }
                }
            }
        });
        deleteKeyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides clearing the text, this restores the normal frame and text colours,
                // since a failure handler may have turned them to the error look.
                couponKeyInput.setText("");
                couponKeyInput.setHint("\u8bf7\u8f93\u5165\u4f18\u60e0\u5238key");
                deleteKeyView.setVisibility(View.GONE);
                inputLayout.setBackgroundResource(R.drawable.coupon_key);
                couponKeyInput.setTextColor(0xFF4A4A4A);
                couponKeyInput.setHintTextColor(0xFFB6B6B6);
                addCouponButton.setBackgroundResource(R.drawable.pre_coupon_add);
                addCouponButton.setEnabled(false);
            }
        });
        // A tap on the mask dismisses without calling either listener, unlike the close button.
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

        // Back cancels the dialog, but an outside touch does not; the mask view handles taps
        // instead. Cancelling with back also skips the listeners.
        dialog = new Dialog(context,R.style.TransDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Integer maths gives exactly the screen height, so the window covers the full screen from
        // the bottom-left.
        lp.height = DisplayUtils.getScreenHeight(context)*1/1; // 高度
        lp.width = DisplayUtils.getScreenWidth(context); // 宽度
        dialogWindow.setAttributes(lp);
        return this;
    }

    @Override
    public void getCouponListSuccess(List<CouponBean> coupons) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (listAdapter != null) {
            listAdapter.setCoupons(coupons);
        }
    }

    @Override
    public void addCouponSuccess(AddCouponBean addCouponBean) {
        // Example: with 2 coupons shown, a successful add displays 3 before the reload arrives.
        couponCount++;
        presenter.getCouponList(liveId);
        couponCountView.setText(String.valueOf(couponCount));
        inputLayout.setBackgroundResource(R.drawable.coupon_key);
        couponKeyInput.setTextColor(0xFF4A4A4A);
        couponKeyInput.setText("");
        if (loadingDialog != null) {
            // The spinner is shown after the reload request starts and is hidden by
            // getCouponListSuccess or getCouponListFail.
            loadingDialog.show();
        }
    }

    @Override
    public void addCouponFail(String message) {
        // Shows the error by replacing the typed key with the message in red. A null message keeps
        // the key but still turns it red.
        inputLayout.setBackgroundResource(R.drawable.coupon_error_key);
        if (message != null) {
            couponKeyInput.setText(message);
        }
        couponKeyInput.setTextColor(0xFFFF2021);
    }

    @Override
    public void getCouponListFail() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void giveCouponSuccess(AddCouponBean bean) {
    }

    @Override
    public void onGiveSuccess() {
        ToastUtils.showShort("\u53d1\u653e\u6210\u529f!");
        if (couponActions != null) {
            // Reloads the full common list, with no type filter, whatever the mode.
            couponActions.loadCommonCoupons(liveId, this);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }
    @Override
    public void giveCouponFail(String message) {
    }

    @Override
    public void onGiveFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onAddSuccess() {
        // In mode 5 the reload asks for type 4 only. The list callback then replaces this
        // incremented count with the list size.
        couponCount++;
        if (mode == 5) {
            couponActions.loadCommonCouponsByType(liveId, 4, this);
        }
        else {
            couponActions.loadCommonCoupons(liveId, this);
        }
        couponCountView.setText(String.valueOf(couponCount));
        inputLayout.setBackgroundResource(R.drawable.coupon_key);
        couponKeyInput.setTextColor(0xFF4A4A4A);
        couponKeyInput.setText("");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onAddFail(String message) {
        ToastUtils.showShort(message);
        if (message != null) {
            couponKeyInput.setText(message);
            couponKeyInput.setTextColor(0xFFFF2021);
        }
    }

    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> commonCouponList) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (commonCouponAdapter != null) {
            commonCouponAdapter.setCouponList(commonCouponList);
        }
        int couponCount = commonCouponList.size();
        this.couponCount = couponCount;
        couponCountView.setText(String.valueOf(couponCount));
    }

    @Override
    public void getCommonCouponListFail(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtils2.log("commonCoupon", "\u83b7\u53d6\u5f39\u7a97\u5238\u5217\u8868\u5931\u8d25" + message);
    }

    /**
     * Asks for confirmation, then deletes by activity key. On success it reloads using the same
     * mode rule as onAddSuccess, which also updates the count. deleteDialog keeps the open confirm
     * so both buttons can dismiss it.
     */
    public void showDeleteConfirm(CommonCouponBean bean)
    {
        deleteDialog = DialogUtil.showConfirmDialog(context, "\u6e29\u99a8\u63d0\u793a", "\u786e\u8ba4\u5220\u9664\u5417?", "\u5220\u9664", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                couponActions.deleteCoupon(liveId, bean.getActivityKey(), new DeleteCouponCallback() {
                    @Override
                    public void deleteCouponSuccess() {
                        if (mode == 5) {
                            couponActions.loadCommonCouponsByType(liveId, 4, AddCouponDialog.this);
                        }
                        else {
                            couponActions.loadCommonCoupons(liveId, AddCouponDialog.this);
                        }

                    }

                    @Override
                    public void deleteCouponFail(String message) {
                        ToastUtils.showShort(String.valueOf(message));
                    }
                });
                // Dismissed as soon as the request is sent, without waiting for its result.
                deleteDialog.dismiss();
            }
        }, "\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteDialog.dismiss();
            }
        });
    }
    /**
     * Affects later clicks and reloads. The adapter exists only on the repository path and is
     * redrawn with the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (commonCouponAdapter != null) {
            commonCouponAdapter.setMode(mode);
            commonCouponAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The broadcast views' name for {@link #show()}.
     */
    public void showDialog() {
        show();
    }

    /**
     * The dialog is built once in the constructor, so this can show it again after a dismissal.
     */
    public void show()
    {
        dialog.show();
    }
    /**
     * Set only through the first constructor; it receives the count when the close button is
     * pressed.
     */
    public interface CloseListener{
        void onClose(int couponCount);
    }

    /**
     * Set only through the second constructor; it receives the count on close.
     */
    public interface CouponNumListener{
        void getCommonCouponNum(int couponCount);
    }

}
