/*
 * Shows a coupon panel where the user can add a coupon by its key and hand out coupons from the
 * list. The panel is hosted in one of two ways, chosen at construction. Portrait wraps it in a
 * full-screen dialog. Landscape adds the inflated view directly into the given parent FrameLayout.
 * The presenter reports results of addCoupon, getCouponList and giveCoupon through the
 * ViewInterface methods at the top. A successful add raises the local count, reloads the list, and
 * shows the loading dialog until a list callback closes it. Callers must pass show, hide and
 * isShowing the same orientation flag given to the constructor, because only that mode's container
 * is built.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.CouponListAdapter;
import app.live.analytics.LiveTrackManager;
import app.ui.LoadingDialog;
import app.util.DisplayUtils;
import app.util.FileUtils3;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog implements CouponContract.ViewInterface {

    @Override
    public void getCouponListSuccess(List<CouponBean> res) {
        // Closes the spinner that addCouponSuccess opened before requesting this list.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // couponAdapter is created during construction by initCouponList, so it is ready before
        // any presenter callback can arrive.
        couponAdapter.setCoupons(res);
    }

    @Override
    public void getCouponListFail() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void addCouponFail(String text) {
        // Switches the key field to its error styling. A non-null message from the presenter
        // replaces the typed key, and the TextWatcher then moves the cursor to the end of it.
        editContainer.setBackgroundResource(R.drawable.coupon_error_key);
        if (text != null) {
            couponKeyInput.setText(text);
        }
        couponKeyInput.setTextColor(0xffff2021);
    }

    @Override
    public void addCouponSuccess(AddCouponBean res) {
        // couponCount is a local tally seeded from coupons.size(). If the dialog opened with 3
        // coupons, one successful add shows 4 straight away, before the reloaded list comes back.
        couponCount++;
        countText.setText(String.valueOf(couponCount));
        // The reload reports back through getCouponListSuccess or getCouponListFail, which both
        // dismiss the loading dialog shown a few lines below.
        presenter.getCouponList(roomId);
        // Restores the normal field styling in case an earlier addCouponFail left the error state.
        editContainer.setBackgroundResource(R.drawable.coupon_key);
        couponKeyInput.setTextColor(0xff4a4a4a);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        LiveTrackManager.getInstance().trackEvent(liveInfo, "live_coupon", "couponfinish", isAnchor, null);
    }

    @Override
    public void giveCouponSuccess(AddCouponBean res) {
        // Reports the result of giveCoupon, which the list adapter's action triggers.
        FileUtils3.showCustomToast(context, "已发放", R.drawable.coupon_success);
    }

    @Override
    public void giveCouponFail(String text) {
        FileUtils3.showCustomToast(context, text, R.drawable.coupon_info);
    }


    /**
     * Created in initView. It is shown after a successful add and dismissed by either list
     * callback.
     */
    LoadingDialog loadingDialog;
    CouponPresenter presenter;
    private CouponListAdapter couponAdapter;

    private Context context;
    private Dialog dialog;
    private View rootView;
    /**
     * Passed together with isAnchor to every tracking event this dialog sends.
     */
    LiveInfoBean liveInfo;
    /**
     * Set only in landscape mode. show(false) checks it to confirm the landscape view was
     * prepared.
     */
    FrameLayout.LayoutParams layoutParams;
    private List<CouponBean> coupons = new ArrayList<>();
    private boolean isPortrait;
    private long roomId;
    private TextView countText;
    private int couponCount = 0;
    private EditText couponKeyInput;
    private TextView addCouponButton;
    private LinearLayout listContainer;
    /**
     * Holds the constructor's isPlayBack argument and is sent as the flag on tracking events.
     */
    private boolean isAnchor = false;
    private FrameLayout parentLayout;
    LinearLayout editContainer;
    private boolean canGive;

    /**
     * coupons must be non-null, because initView reads its size and the list adapter is built on
     * it.
     */
    public CouponDialog(Context context, LiveInfoBean liveInfo, boolean isPlayBack, long roomId, boolean isPortrait, FrameLayout parentLayout, boolean canGive, List<CouponBean> coupons) {

        this.context = context;
        this.liveInfo = liveInfo;
        this.isAnchor = isPlayBack;
        this.roomId = roomId;
        this.isPortrait = isPortrait;
        this.parentLayout = parentLayout;
        this.canGive = canGive;
        this.coupons = coupons;
        initView();
    }

    private CouponDialog initView() {

        loadingDialog = new LoadingDialog(context);
        presenter = new CouponPresenter(this);
        if (isPortrait) {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_show_coupon, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_show_coupon_land, null);
        }
        TextView close = rootView.findViewById(R.id.close);
        countText = rootView.findViewById(R.id.current_coupon_num);
        // The count and its label both start from the list passed in. From then on, only
        // addCouponSuccess changes them.
        couponCount = coupons.size();
        countText.setText(String.valueOf(coupons.size()));
        listContainer = rootView.findViewById(R.id.list_data);
        addCouponButton = rootView.findViewById(R.id.add_coupon);
        final ImageView deleteKeyView = rootView.findViewById(R.id.delate_coupon_key);
        couponKeyInput = rootView.findViewById(R.id.edit_coupon_key);
        // This id comes from a different R class than the other views. Tapping it closes the panel
        // exactly as the close button does.
        View modelView = rootView.findViewById(com.jd.liveapp.R.id.mask_view);
        editContainer = rootView.findViewById(R.id.edit_text);


        // onTextChanged enables the add button on every edit, and afterTextChanged disables it
        // again when the field ends up empty. Deleting the last character therefore leaves the
        // button disabled and the clear icon hidden.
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
                if (s.length() == 0) {
                    addCouponButton.setBackgroundResource(R.drawable.pre_coupon_add);
                    deleteKeyView.setVisibility(View.GONE);
                    addCouponButton.setEnabled(false);
                }
                // Keeps the cursor at the end after any change, including text set by
                // addCouponFail.
                couponKeyInput.setSelection(couponKeyInput.getText().length());
            }
        });

        // Must run after inflation, because it looks up the ListView inside rootView.
        initCouponList();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait the soft keyboard is hidden before dismissing so it does not stay on
                // screen. In landscape the view is simply detached from its parent.
                if (isPortrait) {
                    InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(couponKeyInput.getWindowToken(), 0);
                    dialog.dismiss();
                } else {
                    parentLayout.removeView(rootView);
                }
            }
        });
        addCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponKeyInput.getText().length() > 0) {
                    presenter.addCoupon(roomId, couponKeyInput.getText().toString());
                    LiveTrackManager.getInstance().trackEvent(liveInfo, "live_coupon", "couponadd", isAnchor, null);
                } else {
                    ToastUtils.showShort("请输入优惠券~");
                }
            }
        });
        // Clears the key and resets every style that addCouponFail or typing may have changed,
        // leaving the add button disabled.
        deleteKeyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponKeyInput.setText("");
                couponKeyInput.setHint("请输入优惠券key");
                deleteKeyView.setVisibility(View.GONE);
                editContainer.setBackgroundResource(R.drawable.coupon_key);
                couponKeyInput.setHintTextColor(0xffB6B6B6);
                couponKeyInput.setTextColor(0xff4a4a4a);
                addCouponButton.setBackgroundResource(R.drawable.pre_coupon_add);
                addCouponButton.setEnabled(false);
            }
        });
        addCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponKeyInput.getText().length() > 0) {
                    presenter.addCoupon(roomId, couponKeyInput.getText().toString());
                    LiveTrackManager.getInstance().trackEvent(liveInfo, "live_coupon", "couponadd", isAnchor, null);
                }
            }
        });

        modelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPortrait) {
                    InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(couponKeyInput.getWindowToken(), 0);
                    dialog.dismiss();
                } else {
                    parentLayout.removeView(rootView);
                }
            }
        });

        // A click listener makes the root clickable, so taps on its empty areas are consumed
        // instead of reaching views behind the panel.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (isPortrait) {
            dialog = new Dialog(context, R.style.TransDialogStyle);
            dialog.setCancelable(true);
            // Outside taps are ignored, so the panel closes only through the close button, the
            // mask, back-press or hide.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (isPortrait) {
                window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // The window covers the full screen height and width, and the gravity keeps its origin
            // at the bottom-left corner.
            lp.height = DisplayUtils.getScreenHeight(context) * 1;
            lp.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(lp);
        } else {
            // In landscape no dialog is created, so dialog stays null and only the false
            // orientation flag may be used with this instance.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            // The margins are applied to the same params object already attached to rootView and
            // stored for show.
            layoutParams.setMargins(0, 0, 0, 0);
        }
        return this;
    }

    public boolean isShowing(boolean isPortrait) {
        if (isPortrait) {
            return dialog.isShowing();
        } else {
            // isShown is true only while rootView is attached to the parent and every ancestor is
            // visible.
            return rootView.isShown();
        }
    }

    public void hide(boolean isPortrait) {
        if (isPortrait) {
            dialog.dismiss();
        } else {
            parentLayout.removeView(rootView);
        }
    }

    /**
     * In landscape, call hide before showing again, because addView rejects a view that already
     * has a parent.
     */
    public void show(boolean isPortrait) {
        if (isPortrait) {
            dialog.show();
        } else {
            if (layoutParams != null) {
                parentLayout.addView(rootView, layoutParams);
            } else {
                ToastUtils.showShort("横屏加载优惠券错误");
            }
        }
    }

    /**
     * The adapter gets canGive. Its coupon action calls giveCoupon, and the outcome returns
     * through giveCouponSuccess or giveCouponFail.
     */
    public void initCouponList() {
        ListView listView = rootView.findViewById(R.id.list_view);
        // The adapter supplies the coupon's id, and the dialog's roomId is passed alongside it to
        // giveCoupon.
        couponAdapter = new CouponListAdapter(context, coupons, canGive, new CouponListAdapter.CouponActionListener() {
            @Override
            public void onCouponAction(long couponId, int couponType, String couponKey) {
                presenter.giveCoupon(couponId, CouponDialog.this.roomId, couponType, couponKey);
            }
        });
        listView.setAdapter(couponAdapter);
    }
}
