/*
 * Builds the pre-broadcast "audition" overlay from views found under a supplied root: it fills in
 * the room-number text, blinks a trial flag, routes taps on the overlay's controls, and checks
 * with the server before a trial starts. The constructor binds the views and then sets them up.
 * The AuditionHandler then calls toggleTryFlag every 1000 ms until release, hideAudition or a
 * missing flag view stops it. Most taps and the trial result go out through an AuditionCallback
 * that the host must set first. After release unbinds the views, the public show/hide setters
 * check for null views and do nothing.
 */
package com.jd.galnoto.module.live.faxian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.model.AppointModel;
import com.blankj.utilcode.util.ToastUtils;

import app.appoint.presenter.BeautyController;
import app.util.PromotionConfigCache;
import app.live.analytics.LiveTrackManager;
import app.base.BaseActivity2;

public class FXAuditionView extends RelativeLayout {

    @BindView(R.id.shopper_representative)
    public ImageView shopper_representative;
    @BindView(R.id.audition_rl)
    public RelativeLayout audition_rl;
    @BindView(R.id.representative_audition_layout)
    public RelativeLayout representative_audition_layout;
    @BindView(R.id.try_flag_iv)
    public ImageView try_flag_iv;
    @BindView(R.id.try_room_no_tv)
    public TextView try_room_no_tv;

    @BindView(R.id.control_rl)
    public RelativeLayout control_rl;
    @BindView(R.id.ly_coupon)
    public View ly_coupon;
    @BindView(R.id.ly_market_set)
    public LinearLayout ly_market_set;
    @BindView(R.id.ly_shop_bag)
    public View ly_shop_bag;

    @BindView(R.id.try_start_btn)
    public Button try_start_btn;

    /**
     * Main-thread message loop that drives the flag blinking; pending FLAG_ANIM_DELAY messages are
     * the only thing keeping the loop alive.
     */
    public AuditionHandler handler;

    public Unbinder unbinder;
    public AlphaAnimation hideAnimation, showAnimation;
    /**
     * Holds which animation runs next: false plays hide, true plays show. It starts false, so the
     * first tick hides the flag.
     */
    private boolean flagHidden = false;

    public BaseActivity2 activity;

    public View rootView;

    public LiveInfoBean liveInfo;

    public BeautyController controller;

    public AuditionCallback callback;

    /**
     * Set while a checkAdvance request is in flight so repeated taps on the start buttons don't
     * send parallel requests.
     */
    public boolean requesting = false;

    public FXAuditionView(BaseActivity2 activity, View rootView, LiveInfoBean bean, BeautyController controller) {
        super(activity);
        this.activity = activity;
        this.rootView = rootView;
        this.liveInfo = bean;
        this.controller = controller;
        // The handler must exist before setupViews, which posts the first blink message, and views
        // must be bound before setupViews reads them.
        handler = new AuditionHandler();
        unbinder = ButterKnife.bind(FXAuditionView.this, this.rootView);
        setupViews();
    }

    private void setupViews() {
        // The numeric live id is turned into a string and substituted into the room-number
        // resource format.
        String id = "" + liveInfo.getId();
        String infoText = String.format(getResources().getString(R.string.screen_test_room_no_info), id);
        try_room_no_tv.setText(infoText);

        hideAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(activity, R.anim.audition_alpha_hide);
        showAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(activity, R.anim.audition_alpha_show);
        // Starts the blink loop; the first toggle fires one second after construction.
        handler.sendEmptyMessageDelayed(AuditionHandler.FLAG_ANIM_DELAY, 1000);

        ly_shop_bag.setVisibility(View.GONE);
        ly_market_set.setVisibility(View.GONE);

    }

    @OnClick({R.id.try_start_btn,
            R.id.header_back_iv_repre,
            R.id.header_back_iv,
            R.id.ly_filter,
            R.id.ly_beauty,
            R.id.ly_adds,
            R.id.shopper_representative,
            R.id.ly_coupon,
            R.id.try_start_btn_representative,
            R.id.live_try_reverse})
    public void onClick(View view) {
        // While the beauty board is open, any bound tap only closes it and is otherwise ignored,
        // so the user needs a second tap to act.
        if (controller.isBoardReady()) {
            controller.closeBoard(true);
            return;
        }

        switch (view.getId()) {
            case R.id.try_start_btn:
            case R.id.try_start_btn_representative:
                startTrial();
                break;
            case R.id.header_back_iv_repre:
            case R.id.header_back_iv:
                //埋点:直播体验-关闭
                LiveTrackManager.getInstance().trackClick("audition", "audition_close_1626771918484|1", "");

                release();
                activity.finish();
                break;
            case R.id.ly_beauty:
                hideControls();
                break;
            case R.id.shopper_representative:
                // These branches call the host callback directly, so setAuditionCallback must have
                // been called before the overlay is tappable.
                callback.onShopRepresentativeClick();
                break;
            case R.id.ly_coupon:
                callback.onCouponClick();
                break;
            case R.id.live_try_reverse:
                callback.onReverseClick();
                break;
            case R.id.ly_adds:
                callback.onAddsClick();
                break;
        }
    }

    private void hideControls() {
        controller.closeBoard(false);
        setControlShow(false);
    }

    public void release() {
        // Removing pending messages stops the blink loop before the views it animates are unbound.
        // Skipping the empty unbinder avoids unbinding when no binding exists, and clearing the
        // field makes a second release a no-op.
        handler.removeMessages(AuditionHandler.FLAG_ANIM_DELAY);
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setAuditionCallback(AuditionCallback callback) {
        this.callback = callback;
    }

    public void setAuditionShow(boolean isShow) {
        if (audition_rl == null) return;
        audition_rl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setControlShow(boolean isShow) {
        if (control_rl == null) return;
        // INVISIBLE rather than GONE keeps the controls' layout space while hidden.
        control_rl.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCouponShow(boolean isShow) {
        if (ly_coupon == null) return;

        // The coupon entry shows only when the caller asks for it and the promotion config enables
        // this coupon key; otherwise it is removed from layout.
        if (isShow && PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.tanchuangCouponKey)) {
            ly_coupon.setVisibility(View.VISIBLE);
        } else {
            ly_coupon.setVisibility(View.GONE);
        }
    }

    public void setShopRepShow(boolean isShow) {
        if (shopper_representative == null) return;
        shopper_representative.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void hideAudition() {
        if (audition_rl == null) return;
        setAuditionShow(false);
        representative_audition_layout.setVisibility(View.GONE);
        // Also stops the blink loop, so a hidden overlay no longer schedules animation work.
        handler.removeMessages(AuditionHandler.FLAG_ANIM_DELAY);
    }

    public boolean isAuditionShowing() {
        // Returns false after release, because audition_rl is then null.
        return audition_rl != null && audition_rl.getVisibility() == VISIBLE;
    }

    public void setRepresentative(boolean isRepresentative) {
        if (isRepresentative) {
            audition_rl.setVisibility(View.GONE);
            representative_audition_layout.setVisibility(View.VISIBLE);
        } else {
            audition_rl.setVisibility(View.VISIBLE);
            representative_audition_layout.setVisibility(View.GONE);
        }
    }

    private void toggleTryFlag() {
        // After unbinding try_flag_iv is null, so no further message is scheduled and the loop
        // ends by itself.
        if (try_flag_iv != null) {
            // The hide and show animations alternate on each tick. Either way the next
            // toggle is scheduled 1000 ms later.
            if (flagHidden) {
                try_flag_iv.startAnimation(showAnimation);
            } else {
                try_flag_iv.startAnimation(hideAnimation);
            }
            flagHidden = !flagHidden;
            handler.sendEmptyMessageDelayed(AuditionHandler.FLAG_ANIM_DELAY, 1000);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it posts to the Looper of the thread that built
     * this view.
     */
    public class AuditionHandler extends Handler {
        static final int FLAG_ANIM_DELAY = 0x11;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_ANIM_DELAY) {
                toggleTryFlag();
            }

        }
    }

    private void showProgress() {
        if (activity != null) {
            activity.showProgeress();
        }
    }

    private void hideProgress() {
        if (activity != null) {
            activity.hideProgeress();
        }
    }

    private void startTrial() {
        // A tap during an outstanding request only shows a "try again later" toast.
        if (requesting) {
            ToastUtils.showShort("请稍后再试");
            return;
        }
        showProgress();
        requesting = true;
        // Every outcome path below hides the progress indicator and clears requesting; without
        // that, later taps would always be rejected.
        AppointModel appointModel = new AppointModel(null);
        appointModel.checkAdvance(liveInfo.getId(), new AppointModel.InfoHint() {
            @Override
            public void failInfo(String info) {
                // Server messages containing the unknown-error text are replaced with a generic
                // network-error toast; any other message, including null, is shown as given.
                if (info != null && info.contains("未知错误")) {
                    ToastUtils.showShort("网络异常");
                } else {
                    ToastUtils.showShort(info);
                }
                hideProgress();
                requesting = false;
            }

            @Override
            public void successInfo() {
                callback.onTrialSuccess();
                hideProgress();
                requesting = false;
            }
        });

    }

    /**
     * Implemented by the host screen to handle taps this overlay doesn't handle itself and to act
     * once the trial check succeeds.
     */
    public interface AuditionCallback {
        void onAddsClick();

        void onTrialSuccess();

        void onReverseClick();

        void onCouponClick();

        void onShopRepresentativeClick();

    }
}
