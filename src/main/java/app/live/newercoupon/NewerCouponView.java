/*
 * Hosts the newer-coupon panel for one live session: a non-swipeable pager holding an edit page at
 * index 0 and an info page at index 1, with a shared title bar and delete button. User actions
 * from both pages become CouponRepository requests. This view receives their results through the
 * callback interfaces it implements, then updates the held couponBean, the pages and the
 * CouponStateListener. Setting the live id fetches config data for both pages, and setShown(true)
 * opens the create page when no coupon is held and the info page otherwise.
 */
package app.live.newercoupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;
import com.jd.galnoto.ui.widget.NoScrollViewPager;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.base.LotteryPagerAdapter;
import app.ui.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class NewerCouponView extends LinearLayout implements CouponCallbacks.DeleteCouponCallback, CouponCallbacks.AddCouponCallback,
        CouponCallbacks.OfferCouponCallback, CouponCallbacks.CloseCouponCallback, CouponCallbacks.GetConfigCallback{

    // bean
    public CommonCouponBean couponBean;
    // business data
    public long liveId;

    public NoScrollViewPager viewPager;

    public Context context;

    public TextView titleView;
    public ImageView backButton;
    public ImageView deleteButton;

    public CreateNewerCouponView editView;
    public NewerCouponInfoView infoView;
    public LotteryPagerAdapter pagerAdapter;

    /**
     * Backs the isShown override; changed only through setShown and hide.
     */
    public boolean shown = false;

    public CouponRepository presenter;
    public CouponStateListener listener;
    public boolean editable;

    public NewerCouponView(Context context, boolean editable, CouponStateListener listener,
                            CouponRepository presenter) {
        super(context);
        this.context = context;
        this.editable = editable;

        this.listener = listener;
        this.presenter = presenter;
        LayoutInflater.from(context).inflate(R.layout.newer_coupon_view, this);

        bindViews();
        initPagers();
    }

    private void initPagers() {
        // Edit page callbacks: submit binds a coupon, as an edit or a new binding depending on the
        // flag, and the result arrives in addCouponSuccess or addCouponFail.
        editView = new CreateNewerCouponView(context, new CreateNewerCouponView.CouponViewListener() {
            @Override
            public void onConfirm() {
                // back
                showInfoPage();
            }

            @Override
            public void onSubmit(String couponKey, int newDemand, boolean editFlag) {
                // edit
                if (editFlag) {
                    presenter.bindCouponForEdit(liveId, couponKey, newDemand, NewerCouponView.this);
                } else {
                    presenter.bindCoupon(liveId, couponKey, newDemand, NewerCouponView.this);
                }
            }

            @Override
            public void onNoTarget() {
                requestCouponData(); // get new list
            }

            @Override
            public void cancel() {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        infoView = new NewerCouponInfoView(context, new NewerCouponInfoView.CouponInfoListener() {
            @Override
            public void onOpen() {
                if (couponBean == null) {
                    return;
                }
                // Does nothing without a held coupon; success arrives in offerCouponSuccess, which
                // sets status 1.
                presenter.offerCoupon(liveId, couponBean.getActivityKey(), 10, NewerCouponView.this);
            }

            @Override
            public void onClose() {
                // The info page's close action ends the activity through requestCouponInfo;
                // success arrives in closeCouponSuccess.
                requestCouponInfo();
            }

            @Override
            public void onEdit(CommonCouponBean bean) {
                // Adopts the bean passed by the info page before showEditPage hands it to the edit
                // page.
                couponBean = bean;
                showEditPage();
            }

        });
        // Insertion order fixes the page indexes used by the show methods: the edit page is 0, the
        // info page is 1.
        List<View> viewList = new ArrayList<>();
        viewList.add(editView);
        viewList.add(infoView);

        pagerAdapter = new LotteryPagerAdapter(viewList);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.img_back);
        deleteButton = findViewById(R.id.img_delete);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showDeleteConfirm();
            }
        });
    }

    private void showDeleteConfirm()
    {
        CustomDialog customDialog = new CustomDialog(context, "确定要删除新人优惠券吗？", "", "", "取消",
                "确认", new CustomDialog.CustomDialogCallback() {
            @Override
            public void positiveCallback() {
                // The held coupon is dereferenced here, so this must run only while one is held;
                // success arrives in deleteCouponSuccess.
                presenter.unbindCoupon2(liveId, couponBean.getActivityKey(), NewerCouponView.this);
            }

            @Override
            public void negativeCallback() {

            }

            @Override
            public void signalCallback() {

            }
        });
        customDialog.showDialog();
    }

    /**
     * Clears the edit page's bean and edit flag so a fresh coupon is created, and hides delete
     * because nothing exists yet.
     */
    private void showCreatePage() {
        titleView.setText("创建新人券");
        deleteButton.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        editView.setEditFlag(false);
        editView.setCouponBean(null);
    }

    /**
     * Reuses the edit page with the flag set, so its submit goes to bindCouponForEdit.
     */
    private void showEditPage() {
        titleView.setText("新人券");
        deleteButton.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        editView.setEditFlag(true);
        editView.setCouponBean(couponBean);
    }

    private void showInfoPage() {
        titleView.setText("新人券");
        viewPager.setCurrentItem(1);
        // Delete is hidden for status 1 and shown for any other status or when no coupon is held.
        if (isCouponOpened()) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        // Re-renders the info page from the held bean, which also picks its button layout from the
        // status.
        infoView.setCouponBean(couponBean);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // 防止点击穿透
        return true;
    }

    /**
     *  结束当前优惠券活动
     */
    public void requestCouponInfo(){
        if (couponBean != null) {
            presenter.finishCoupon2(liveId, couponBean.getActivityKey(), this);
        }
    }

    /**
     *  请求优惠券配置
     */
    public void requestCouponData(){
        presenter.getNewerConfig(liveId, this);
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    public boolean isCouponClosed() {

        // Status 2 counts as closed and status 1 as opened; a null bean is neither.
        if (couponBean != null) {
            if (couponBean.getCouponNewStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    public boolean isCouponOpened() {
        if (couponBean != null) {
            if (couponBean.getCouponNewStatus() == 1) {
                return true;
            }
        }
        return false;
    }
    /**
     * NewerCouponContract.DeleteCouponCallback
     */
    @Override
    public void deleteCouponSuccess() {
        // Status 0 is written to the held bean before it is dropped; afterwards both pages lose
        // their bean, though the visible page is not changed here.
        setCouponStatus(0);

        if (listener != null) {
            listener.onDeleteCoupon();
            listener.onStatusChanged(0);
        }

        couponBean = null;
        infoView.setCoupon(null);
        editView.setCoupon(null);
    }

    @Override
    public void deleteCouponFail(String errMsg) {
        ToastUtils.showShort(errMsg);

    }

    /**
     * implement NewerCouponContract.AddCouponCallback
     */
    @Override
    public void addCouponSuccess(List<CommonCouponBean> list) {

        // A null or empty list is ignored with no message; otherwise the first bean becomes the
        // held coupon and the info page is shown.
        if (list != null && list.size() > 0) {
            ToastUtils.showShort("添加成功");
            couponBean = list.get(0);

            if (listener != null) {
                listener.onStatusChanged(couponBean.getCouponNewStatus());
            }

            showInfoPage();
        }
    }

    @Override
    public void addCouponFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    /**
     * implement NewerCouponContract.OfferCouponCallback
     */
    @Override
    public void offerCouponSuccess() {
        // Unlike closeCouponSuccess, this switches the info page to the close-and-countdown layout
        // directly instead of re-rendering it, and hides delete.
        setCouponStatus(1);

        if (listener != null) {
            listener.onOfferCoupon();
            listener.onStatusChanged(1);
        }

        infoView.showClosedState();
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void offerCouponFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    /**
     * implement NewerCouponContract.CloseCouponCallback
     */
    @Override
    public void closeCouponSuccess() {
        // Status 2 re-renders the info page, which then falls to its open-and-edit layout and
        // shows delete again.
        setCouponStatus(2);

        if (listener != null) {
            listener.onCloseCoupon();
            listener.onStatusChanged(2);
        }

        showInfoPage();
    }

    @Override
    public void closeCouponFail(String errMsg) {
        ToastUtils.showShort(errMsg);

    }

    /**
     * implement NewerCouponContract.GetConfigCallback
     */
    @Override
    public void getConfigSuccess(List<NewerCouponConfigItem> list) {
        // Both pages get the same list, so the info page's target text comes from the same entries
        // the edit page offers.
        editView.setConfigData(list);
        infoView.setConfigData(list);
    }

    @Override
    public void getConfigFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }


    public void setLiveId(long liveId) {
        this.liveId = liveId;
        // Each live id change refetches config for the new session.
        requestCouponData(); // get latest config data
    }

    /**
     * Called by NewerCouponManager.hideCouponView; the manager removes the view from its container.
     */
    public void hide() {
        // Only clears the flag; setShown(false) leaves the pages as they are.
        setShown(false);
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        // Choosing the page on each show keeps it in step with the held coupon, for example after
        // a delete cleared it.
        if (shown) {
            if (couponBean == null) {
                showCreatePage();
            } else {
                showInfoPage();
            }
        }
    }

    public void setCouponBean(CommonCouponBean bean) {
        // Stores the bean here and in both pages without redrawing; the next setShown(true) or
        // showInfoPage renders it.
        couponBean = bean;
        if (infoView != null) {
            infoView.setCoupon(bean);
        }

        if (editView != null) {
            editView.setCoupon(bean);
        }
    }

    public void setCouponStatus(int status) {
        // Mutates the shared bean in place, then hands it again to both pages; does nothing when
        // no coupon is held.
        if (couponBean != null) {
            couponBean.setCouponNewStatus(status);
            infoView.setCoupon(couponBean);
            editView.setCoupon(couponBean);
        }
    }

    /**
     * Notifies the owner: onStatusChanged receives 0, 1 or 2 after delete, offer or close
     * succeeds, or the new bean's status after an add.
     */
    public interface CouponStateListener {

        void onStatusChanged(int status);

        void onOfferCoupon();

        void onCloseCoupon();

        void onDeleteCoupon();

        void cancel();

    }
}
