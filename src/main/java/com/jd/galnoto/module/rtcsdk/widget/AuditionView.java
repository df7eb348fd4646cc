/*
 * Drives the audition screen: it binds views that live inside a separately supplied root view,
 * shows the room number, runs a once-per-second blink of a flag icon, and routes button taps
 * either to a local action or to an AuditionCallback set by the owner. The blink is a message
 * loop: initViews posts message 17, AuditionHandler calls blinkTryFlag, which animates and posts
 * 17 again, until release removes the pending message. startTrial asks AppointModel to check the
 * room, and uses the checking flag plus a loading indicator so only one check runs at a time.
 * After release the bound fields are null, so the null-guarded setters do nothing.
 */
package com.jd.galnoto.module.rtcsdk.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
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
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.model.AppointModel;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import app.live.analytics.LiveTrackManager;
import app.live.beauty.BeautyController;

/**
 * 试镜界面.
 */
public class AuditionView extends RelativeLayout {

    //代表
    @BindView(R.id.shopper_representative)
    public ImageView shopper_representative;

    // 试镜
    @BindView(R.id.audition_rl)
    public RelativeLayout audition_rl;
    // 代表试镜
    @BindView(R.id.representative_audition_layout)
    public RelativeLayout representative_audition_layout;
    /**
     * Target of the blink loop; the loop stops re-posting once unbind sets this field to null.
     */
    @BindView(R.id.try_flag_iv)
    public ImageView try_flag_iv;
    @BindView(R.id.try_room_no_tv)
    public TextView try_room_no_tv;


    /**
     * Hidden with INVISIBLE rather than GONE in setControlShow, so the layout keeps its space.
     */
    @BindView(R.id.control_rl)
    public RelativeLayout control_rl;
    @BindView(R.id.ly_market_set)
    public LinearLayout ly_market_set;

    @BindView(R.id.ly_shop_bag)
    public View ly_shop_bag;

    @BindView(R.id.ly_coupon)
    public View ly_coupon;
    /**
     * Decides whether the market set and shop bag entries start visible; in initViews some app ids
     * override it for the shop bag.
     */
    public boolean showShopTools;
    public BaseActivity2 activity;
    public View rootView;
    public LiveInfoBean liveInfo;
    public BeautyController controller;
    /**
     * Carries message 17, which drives the blink loop; release removes it.
     */
    public AuditionHandler handler;
    /**
     * True from the start of a trial check until either AppointModel callback runs; while true,
     * startTrial refuses a second check.
     */
    public boolean checking = false;
    /**
     * Set to null by release, so a second release does not call unbind again, which the binding
     * rejects with an exception.
     */
    public Unbinder unbinder;
    public android.view.animation.AlphaAnimation hideAnimation;
    public android.view.animation.AlphaAnimation showAnimation;
    public LiveRoomInfoBean liveRoomInfoBean;

    /**
     * The view is built on the activity, but bindings are looked up in rootView. Fields and the
     * handler are set before bind and initViews because initViews reads liveInfo, the handler and
     * the bound views.
     */
    public AuditionView(BaseActivity2 activity, View rootView, LiveInfoBean liveInfo, BeautyController controller, boolean showShopTools) {
        super(activity);
        this.activity = activity;
        this.rootView = rootView;
        this.liveInfo = liveInfo;
        this.controller = controller;
        this.showShopTools = showShopTools;
        handler = new AuditionHandler();
        unbinder = ButterKnife.bind(this, this.rootView);
        initViews();
    }

    /**
     * 闪烁TryFlag视图.
     */
    private void blinkTryFlag() {
        // 防空判断
        if (try_flag_iv != null) {
            // 闪烁视图
            if (try_flag_iv.getAlpha() <= 0) {
                // The choice depends on the view's own alpha property, read before each start. The
                // re-post below keeps the loop going only while try_flag_iv is non-null.
                try_flag_iv.startAnimation(hideAnimation);
            } else {
                try_flag_iv.startAnimation(showAnimation);
            }
            // 发送闪烁消息
            handler.sendEmptyMessageDelayed(17, 1000);
        }
    }

    /**
     * 按钮点击回调处理
     *
     * @param view 按钮视图
     */
    @OnClick({R.id.header_back_iv, R.id.ly_beauty, R.id.ly_filter, R.id.try_start_btn, R.id.ly_adds, R.id.live_try_reverse, R.id.ly_market_set,R.id.ly_shop_bag, R.id.shopper_representative, R.id.try_start_btn_representative, R.id.header_back_iv_repre})
    public void onClick(View view) {
        // 如果美颜面板在显示就隐藏控制选项
        if (controller.isPanelVisible()) {
            // While the beauty panel is visible, any bound click only calls togglePanel(true) and
            // returns, so the tapped button's own action does not run.
            controller.togglePanel(true);
            return;
        }


        // ly_filter is bound but has no case here, so for it only the panel check above applies.
        // Cases that call auditionCallback need setAuditionCallback to have run first.
        switch (view.getId()) {
            case R.id.header_back_iv://关闭
            case R.id.header_back_iv_repre://关闭
                // Tracking runs first, then release stops the blink loop and unbinds the views,
                // then the activity finishes.
                LiveTrackManager.getInstance().trackClick("audition","audition_close_1626771918484|1","");
                release();
                activity.finish();
                break;
            case R.id.shopper_representative://代表购物者
                auditionCallback.onShopperRepresentativeClick();
                break;
            case R.id.try_start_btn://开始试镜
            case R.id.try_start_btn_representative://开始试镜
                startTrial();
                break;

            case R.id.ly_market_set://营销设置
                auditionCallback.onMarketSetClick();
                break;
            case R.id.ly_shop_bag://商品购物袋
                // App id 641 gets a toast instead of the shop bag callback.
                if (LoginHelper.getAppId() == 641) {
                    ToastUtils.showShort("\u529f\u80fd\u6682\u672a\u5f00\u901a\uff0c\u656c\u8bf7\u671f\u5f85");
                } else {
                    auditionCallback.onShopBagClick();
                }
                break;
            case R.id.ly_beauty: // 美颜
                hideControls();
                break;
            case R.id.live_try_reverse: //试镜页反转
                auditionCallback.onTryReverseClick();
                break;
            case R.id.ly_adds:
                auditionCallback.onAddsClick();
                break;

        }
    }

    /**
     * 隐藏美颜面板和控制层.
     */
    private void hideControls() {
        // Here togglePanel gets false, while onClick's early exit passes true; control_rl then
        // becomes INVISIBLE.
        controller.togglePanel(false);
        setControlShow(false);
    }


    /**
     * 设置直播间信息.
     *
     * @param liveRoomInfoBean 直播间信息
     */
    public void setLiveRoomInfoBean(LiveRoomInfoBean liveRoomInfoBean) {
        this.liveRoomInfoBean = liveRoomInfoBean;
    }

    /**
     * 开始试镜.
     */
    private void startTrial() {
        // Repeat taps while a check is pending only show a toast.
        if (checking) {
            ToastUtils.showShort("\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        showLoading();
        // Set after the loading indicator appears and cleared in both callbacks; if neither
        // callback runs it stays true and later taps keep being refused.
        checking = true;
        AppointModel model = new AppointModel(null);
        model.checkAdvance(liveInfo.getId(), new AppointModel.InfoHint() {
            @Override
            public void successInfo() {
                // On success the owner is told first, then loading is hidden and the guard is
                // cleared.
                auditionCallback.onTrialStarted();
                dismissLoading();
                checking = false;
            }

            @Override
            public void failInfo(String errMsg) {
                // A message containing one specific text is replaced by a fixed toast; any other
                // message is shown as given.
                if (errMsg != null && errMsg.contains("\u672a\u77e5\u9519\u8bef")) {
                    ToastUtils.showShort("\u7f51\u7edc\u5f02\u5e38");
                } else {
                    ToastUtils.showShort(errMsg);
                }
                dismissLoading();
                checking = false;
            }
        });
    }


    /**
     * 隐藏loading.
     */
    private void dismissLoading() {
        // Both loading helpers skip the call when no activity was supplied.
        if (activity != null) {
            activity.hideProgeress();
        }
    }

    /**
     * 展示loading.
     */
    private void showLoading() {
        if (activity != null) {
            activity.showProgeress();
        }
    }

    // 代表
    public void setRepresentative(boolean isRepresentative) {
        // The two layouts are exclusive: exactly one of audition_rl and
        // representative_audition_layout ends up VISIBLE.
        if (isRepresentative) {
            audition_rl.setVisibility(View.GONE);
            representative_audition_layout.setVisibility(View.VISIBLE);
        } else {
            audition_rl.setVisibility(View.VISIBLE);
            representative_audition_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图.
     */
    private void initViews() {
        // 展示房间号
        try_room_no_tv.setText(String.format(getResources().getString(R.string.screen_test_room_no_info),
                "" + liveInfo.getId()));
        // 加载闪烁动画
        hideAnimation = (android.view.animation.AlphaAnimation) AnimationUtils.loadAnimation(activity, R.anim.audition_alpha_hide);
        // Both animations are loaded before the first message 17 is posted, so blinkTryFlag has
        // them by the time it starts one.
        showAnimation = (android.view.animation.AlphaAnimation) AnimationUtils.loadAnimation(activity, R.anim.audition_alpha_show);
        // 开始闪烁
        handler.sendEmptyMessageDelayed(17, 1000);
        // showShopTools sets both the market set and the shop bag, and coupon is always GONE.
        // Example: with showShopTools false both are hidden, but the app id check below can make
        // the shop bag VISIBLE again.
        ly_market_set.setVisibility(showShopTools ? View.VISIBLE : View.GONE);
        ly_coupon.setVisibility(View.GONE);
        ly_shop_bag.setVisibility(showShopTools ? View.VISIBLE : View.GONE);

        // 这些应用始终显示购物袋
        if(LoginHelper.getAppId() == 332 || LoginHelper.getAppId() == 102 || LoginHelper.getAppId()==259 || LoginHelper.getAppId()==299 || LoginHelper.getAppId()==300 || LoginHelper.getAppId()==306){
            // Forces the shop bag VISIBLE for the listed app ids even when showShopTools is false.
            ly_shop_bag.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 让try_flag_iv视图闪烁.
     */
    public class AuditionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 17 is handled; it is the id posted by initViews and blinkTryFlag and
            // removed by release.
            if (msg.what == 17) {
                blinkTryFlag();
            }
        }
    }

    /**
     * 设置试镜页面是否显示.
     *
     * @param isShow 是否显示
     */
    public void setAuditionShow(boolean isShow) {
        // After unbind this field is null, so the call does nothing.
        if (audition_rl == null) return;
        audition_rl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public boolean isAuditionShowing() {
        // Reports false after release, since audition_rl is then null.
        return audition_rl != null && audition_rl.getVisibility() == VISIBLE;
    }

    /**
     * 关闭试镜页面.
     */
    public void hideAudition() {
        // Hides both audition layouts. The single null check also covers
        // representative_audition_layout, because unbind clears both fields together.
        if (audition_rl == null) return;
        setAuditionShow(false);
        representative_audition_layout.setVisibility(View.GONE);
    }

    public void setShopRepShow(boolean isShow) {
        if (shopper_representative == null) return;
        shopper_representative.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setControlShow(boolean isShow) {
        if (control_rl == null) return;
        // INVISIBLE keeps control_rl's layout space, unlike the GONE used for the other panels.
        control_rl.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 资源销毁.
     */
    public void release() {
        // Removing message 17 first stops the blink loop; unbind then nulls every bound field and
        // detaches the click listeners.
        handler.removeMessages(17);
        // Skipped when unbinder is null from an earlier release or is Unbinder.EMPTY, so repeated
        // release calls never reach unbind again.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            // 解除ButterKnife绑定
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Receives the forwarded button clicks and the trial success; it has to be set through
     * setAuditionCallback before the user interacts.
     */
    public AuditionCallback auditionCallback;

    public void setAuditionCallback(AuditionCallback auditionCallback) {
        this.auditionCallback = auditionCallback;
    }

    /**
     * 试镜回调.
     */
    public interface AuditionCallback {
        //开始试镜
        void onTrialStarted();

        /**
         * Called when live_try_reverse is tapped and the beauty panel is hidden.
         */
        void onTryReverseClick();

        void onAddsClick();

        void onMarketSetClick();
        void onShopBagClick();//购物袋

        void onShopperRepresentativeClick();//代表购物者
    }
}
