/*
 * A full-screen lottery panel that swaps between a list of activities and an edit form in one
 * container, and reports the presenter's results as toasts and listener calls. showingDetail
 * records which child the container holds and drives both the back button and back handling.
 * Setting shown to true resets the panel to the list and asks the presenter for the live room's
 * activities, which onLotteryList passes to the list. Saving a form and starting a lottery both go
 * through the presenter with this view as the callback.
 */
package app.live.lottery.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.CustomDialog;

import java.util.List;

/**
 * 红包抽奖弹窗视图
 */
public class CouponLotteryPopupView extends LinearLayout implements
        LotteryContracts.StartCallback,
        LotteryContracts.AddCallback,
        LotteryContracts.LotteryListCallback{

    public Context context;
    public CouponLotteryPresenter presenter;
    public CouponLotteryPopupListener callback;

    public LotteryEditView detailView;
    public CouponLotteryListView listView;
    /**
     * Backs isShown; it changes only through setShown and does not follow the view's visibility.
     */
    public boolean shown = false;


    public FrameLayout detailContainer;
    public ImageView backButton;

    /**
     * True while the edit form is in detailContainer; showDetail and showListView are the only
     * methods that write it.
     */
    public boolean showingDetail = false;
    public boolean liveNotStarted;

    public LiveInfoBean liveInfo;

    public CouponLotteryPopupView(Context context, boolean liveNotStarted,LiveInfoBean liveInfo, CouponLotteryPopupListener callback,
                                  CouponLotteryPresenter presenter) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.liveInfo = liveInfo;
        this.liveNotStarted = liveNotStarted;
        this.presenter = presenter;

        LayoutInflater.from(context).inflate(R.layout.layout_coupon_lottery, this);
        initViews();
    }


    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the form, a tap first clears focus and hides the keyboard; a false result
                // means there was nothing to hide, so the tap goes back instead.
                if (showingDetail) {
                    boolean keyboardHidden = detailView.focusFinishAndHideKeyboard();
                    if (!keyboardHidden) {
                        onBackEvent();
                    }
                } else {
                    onBackEvent();
                }
            }
        });

        listView = new CouponLotteryListView(context, new CouponLotteryListView.CouponLotteryListListener() {
            @Override
            public void onStartLottery(final PingouLotteryListBean.ActivitysBean activity) {
                // Starting is refused while the live broadcast has not begun; otherwise the
                // request is sent only after the user confirms in the dialog.
                if (liveNotStarted) {
                    ToastUtils.showShort("直播未开始，不可发起抽奖");
                    return;
                }
                new CustomDialog(context, "您确定立即发起抽奖？", "", "", "取消", "确定",
                        new CustomDialog.CustomDialogCallback() {
                            @Override
                            public void positiveCallback() {
                                if (presenter != null) {
                                    presenter.startLottery(activity.getId(), activity.getLiveId(), CouponLotteryPopupView.this);
                                }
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
            public void onShowDetail(PingouLotteryListBean.ActivitysBean activity) {
                showDetail(activity);
            }
        });

        detailView = new LotteryEditView(context, new LotteryEditView.EditSaveListener() {
            @Override
            public void onSave(PingouLotteryListBean.ActivitysBean lotteryBean) {
                // The outcome comes back through addSuccess or addFail on this view.
                presenter.addLottery(lotteryBean, CouponLotteryPopupView.this);
            }
        });

        detailContainer = (FrameLayout) findViewById(R.id.fragment_container);

    }


    /**
     * Loads the activity into the single editor that is reused and replaces whatever the container
     * holds; with no container this does nothing and showingDetail stays unchanged.
     */
    private void showDetail(PingouLotteryListBean.ActivitysBean activity) {
        if (detailContainer == null) {
            return;
        }

        detailView.setLotteryBean(activity);
        detailContainer.removeAllViews();
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        l.setMargins(0,0,0,0);
        detailContainer.addView(detailView, l);
        showingDetail = true;
    }

    private void showListView() {
        if (detailContainer == null) {
            return;
        }
        detailContainer.removeAllViews();
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        l.setMargins(0,0,0,0);
        detailContainer.addView(listView, l);
        showingDetail = false;
    }

    @Override
    public void onLotteryList(List<PingouLotteryListBean.ActivitysBean> items) {
        if (items != null) {
            for (PingouLotteryListBean.ActivitysBean bean : items) {
                if (1 == bean.getStatus()) {
                    if (callback != null) {
                        callback.onLotteryStarted();
                    }
                }
            }
        }
        listView.setCouponList(items);
    }

    @Override
    public void addFail(String failInfo) {
        if (!TextUtils.isEmpty(failInfo)) {
            ToastUtils.showShort(failInfo);
        }
    }

    @Override
    public void addSuccess() {
        ToastUtils.showShort("添加成功");
        // After a save, go back to the list and reload it so the saved entry appears.
        showListView();
        requestCouponList();
    }

    @Override
    public void getLotteryListFail(String failInfo) {
        ToastUtils.showShort(failInfo);
    }

    @Override
    public void startFail(String failInfo) {
        if (!TextUtils.isEmpty(failInfo)) {
            ToastUtils.showShort(failInfo);
        }
    }

    @Override
    public void startSuccess() {
        ToastUtils.showShort("开启抽奖成功");
        if (callback != null) {
            callback.onLotteryStarted();
        }
    }

    /**
     * Needs both presenter and liveInfo; if either is null no request is made and the list keeps
     * what it shows. The activity ids are passed as null.
     */
    public void requestCouponList() {
        if (presenter != null) {
            if (liveInfo != null) {
                presenter.queryLotteryList(liveInfo.getId(), null, this);
            }
        }
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * 返回键操作的处理
     */
    public void onBackEvent() {
        // From the form, back returns to the list; from the list, it asks the listener to close
        // the popup.
        if (showingDetail) {
            showListView();
        } else {
            if (callback != null) {
                callback.cancel();
            }
        }
    }

    public void setShown(boolean isShown) {
        this.shown = isShown;
        if (isShown) {
            showListView();
            requestCouponList();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消除点击底部穿透的情况，不调用super
        return true;
    }

    public interface CouponLotteryPopupListener {
        void onLotteryStarted();
        void cancel();
    }

}
