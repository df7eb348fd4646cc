/*
 * Hosts the countdown coupon flow for one live session: a pager whose page 0 is the create/edit
 * form and page 1 is the info card, plus a header whose title and delete button follow the page.
 * Form submissions and info-card actions go to CountDownCouponPresenter with the current liveId,
 * and the presenter answers through the ViewInterface success and failure methods. Each success
 * writes a new countDownBegin status into the shared bean, passes the bean to both child views,
 * notifies CountDownCouponListener and, where needed, changes page; each failure only shows a
 * short toast. setLiveId and setCouponBean supply the data before setShown(true) chooses the first
 * page.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.galnoto.adapter.base.LotteryPagerAdapter;
import app.ui.CustomDialog;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.contract.CountDownCouponContract;
import com.jd.galnoto.http.presenter.CountDownCouponPresenter;
import com.jd.galnoto.ui.widget.NoScrollViewPager;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CountDownCouponView extends LinearLayout implements CountDownCouponContract.ViewInterface {
    private Context context;
    private TextView titleText;
    private ImageView backButton;
    /**
     * Returned by the isShown override; only setShown changes it, whatever this view's real
     * visibility.
     */
    private boolean shown = false;
    private ImageView deleteButton;
    private CountdownCouponForm editView;
    private CountDownCouponInfoView infoView;

    private NoScrollViewPager viewPager;
    private LotteryPagerAdapter pagerAdapter;
    private boolean editable;
    /**
     * Sent with every presenter call; it stays 0 until setLiveId runs.
     */
    private long liveId;
    private CountDownCouponListener listener;
    private CountDownCouponPresenter presenter;
    /**
     * The coupon shared with both child views; null means no coupon exists, which makes setShown
     * open the create page.
     */
    private CommonCouponBean couponBean;


    public CountDownCouponView(Context context, boolean editable, CountDownCouponListener listener) {
        super(context);
        this.context = context;
        this.editable = editable;
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.countdown_coupon_view, this);
        initHeader();
        initChildViews();
    }

    private void initChildViews() {
        presenter = new CountDownCouponPresenter(context, this);
        editView = new CountdownCouponForm(context, new CountdownCouponForm.CouponFormListener() {
            @Override
            public void onUpdate() {
                showInfoPage();
            }

            @Override
            public void onSubmit(String batchKey, int delaySeconds, boolean update) {
                if(update) {
                    // The form value is multiplied by 60 before it is sent, so 5 goes out as 300,
                    // which the info card divides by 60 to show 5 again.
                    presenter.editCoupon(liveId, batchKey, delaySeconds * 60);
                } else {
                    presenter.addCoupon(liveId, batchKey, delaySeconds * 60);
                }
            }

            @Override
            public void cancel() {
                if(listener != null) {
                    listener.cancel();
                }
            }
        });
        infoView = new CountDownCouponInfoView(context, new CountDownCouponInfoView.CouponInfoListener() {
            @Override
            public void onOpenConfirmed() {
                presenter.offerCoupon(liveId, couponBean.getActivityKey(), 10);
            }

            @Override
            public void onCloseConfirmed() {
                presenter.closeCoupon(liveId, couponBean.getActivityKey());
            }

            @Override
            public void onEdit(CommonCouponBean bean) {
                // The bean from the info card replaces this view's bean, so showEditPage loads
                // that same bean into the form.
                couponBean = bean;
                showEditPage();
            }
        });

        // Order matters: showCreatePage and showEditPage select index 0 and showInfoPage selects
        // index 1, so swapping these adds would swap the pages.
        List<View> items = new ArrayList<>();
        items.add(editView);
        items.add(infoView);

        pagerAdapter = new LotteryPagerAdapter(items);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initHeader() {
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.img_back);
        deleteButton = (ImageView) findViewById(R.id.img_delete);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Back does the same as cancelling the form: it only tells the host listener.
                    listener.cancel();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {
        CustomDialog dialog = new CustomDialog(
                context,
                "确定要删除倒计时优惠券吗？",
                "",
                "",
                "取消",
                "确认",
                new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void positiveCallback() {
                        // Nothing is sent when there is no coupon; otherwise the state changes
                        // only once deleteCouponSuccess arrives.
                        if(couponBean != null) {
                            presenter.deleteCoupon(liveId,couponBean.getActivityKey());
                        }
                    }
                    @Override
                    public void negativeCallback() {
                    }
                    @Override
                    public void signalCallback() {
                    }
                });
        dialog.show();
    }

    /**
     * Both form pages hide the delete button. The create page passes a null bean with the edit
     * flag false; the edit page passes the current bean with true.
     */
    private void showCreatePage() {
        titleText.setText("创建倒计时券");
        deleteButton.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        editView.setEditFlag(false);
        editView.setCouponBean(null);
    }

    private void showEditPage() {
        titleText.setText("编辑倒计时券");
        deleteButton.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        editView.setEditFlag(true);
        editView.setCouponBean(couponBean);
    }

    public boolean isClosed() {
        // With no bean, both this and isOpened return false.
        return couponBean != null && couponBean.getCountDownBegin() == 2;
    }

    public boolean isOpened() {
        return couponBean != null && couponBean.getCountDownBegin() == 1;
    }
    /**
     * Delete is offered only when the status is not 1, so a running countdown cannot be deleted
     * from this page. The card is redrawn only when a bean exists.
     */
    private void showInfoPage() {
        titleText.setText("倒计时券");
        viewPager.setCurrentItem(1);
        if(isOpened()) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        if(couponBean != null) {
            infoView.setCouponBean(couponBean);
        }
    }

    @Override
    public void addCouponFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void addCouponSuccess(List<CommonCouponBean> beans) {
        // Only a non-empty result counts: the first bean becomes the current coupon, the listener
        // gets its status, and the info page shows it. A null or empty list gives no toast and no
        // page change.
        if(beans != null && beans.size() > 0) {
            ToastUtils.showShort("添加成功");
            couponBean = beans.get(0);
            if(listener != null) {
                listener.onCouponStatusChanged(couponBean.getCountDownBegin());
            }
            showInfoPage();

        }
    }

    @Override
    public void closeCouponFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void closeCouponSuccess() {
        //bean状态更新，beaninfo更新，ui根据bean更新
        setCouponStatus(2);
        if(listener != null) {
            listener.onCouponClosed();
            listener.onCouponStatusChanged(2);
        }
        showInfoPage();
    }

    @Override
    public void deleteCouponFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void deleteCouponSuccess() {
        // Status 0 is written to the bean the children still hold, then the reference is cleared
        // and null is passed to both. The page does not change here, but the next setShown(true)
        // opens the create page.
        setCouponStatus(0);
        if(listener != null) {
            listener.onCouponDeleted();
            listener.onCouponStatusChanged(0);
        }
        couponBean = null;
        infoView.setBean(couponBean);
        editView.assignCouponBean(couponBean);
    }

    @Override
    public boolean isShown() {
        // Overrides View.isShown, so callers get the setShown flag instead of the view hierarchy's
        // visibility.
        return shown;
    }

    @Override
    public void offerCouponFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void offerCouponSuccess() {
        // Only the info view's buttons switch to the running state and the delete button is
        // hidden; the card content is not redrawn here.
        setCouponStatus(1);
        if(listener != null) {
            listener.onCouponOffered();
            listener.onCouponStatusChanged(1);
        }
        infoView.showActiveState();
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps on empty areas from reaching views underneath.
        return true;
    }

    public void setCouponBean(CommonCouponBean bean) {
        // Passes the bean to both children without redrawing; the visible page updates on the next
        // setShown or showInfoPage.
        couponBean = bean;
        if(infoView != null) {
            infoView.setBean(bean);
        }
        if(editView != null) {
            editView.assignCouponBean(bean);
        }
    }

    public void setCouponStatus(int status) {
        // Changes the shared bean in place and passes it again to both children. It does nothing
        // when there is no coupon, so a status update after a delete leaves state alone.
        if(couponBean != null) {
            couponBean.setCountDownBegin(status);
            infoView.setBean(couponBean);
            editView.assignCouponBean(couponBean);
        }
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        // Only true triggers page selection; false just clears the flag.
        if(shown) {
            if (couponBean == null) {
                showCreatePage();
            } else {
                showInfoPage();
            }
        }
    }

    public interface CountDownCouponListener {
        public void onCouponOffered();
        public void onCouponClosed();
        public void onCouponDeleted();
        public void cancel();
        public void onCouponStatusChanged(int newStatus);
    }

}
