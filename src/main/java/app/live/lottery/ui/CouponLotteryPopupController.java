/*
 * Attaches the lottery popup to a FrameLayout the caller supplies and removes it again. One
 * presenter is made per controller and shared by every popup it shows, while show builds a fresh
 * popup view each time and keeps only the latest one in popupView. Setting the shown flag resets
 * the view to its list page and requests the list, and the view then slides in from the bottom.
 */
package app.live.lottery.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;

/**
 * 红包抽奖弹窗的控制器
 */
public class CouponLotteryPopupController {

    public CouponLotteryPresenter presenter;
    public Context context;
    public CouponLotteryPopupView popupView;

    public CouponLotteryPopupController(Context context) {
        this.context = context;
        presenter = new CouponLotteryPresenter(context);
    }

    public void show(LiveInfoBean liveInfoBean, boolean liveNotStarted,
                          CouponLotteryPopupView.CouponLotteryPopupListener listener,
                          FrameLayout container) {
        popupView = new CouponLotteryPopupView(context, liveNotStarted, liveInfoBean, listener, presenter);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        popupView.setLayoutParams(l);
        l.setMargins(0,0,0,0);
        // The same params object given to setLayoutParams is passed here, so the popup fills the
        // container with zero margins.
        container.addView(popupView, l);
        popupView.setShown(true);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
        popupView.startAnimation(animation);
    }

    /**
     * Does nothing if no popup has been shown or the container is null; clearing the flag makes
     * isShowing report false.
     */
    public void dismiss(FrameLayout container) {
        if (popupView != null && container != null) {
            container.removeView(popupView);
            popupView.setShown(false);
        }
    }

    public void onBackEvent() {
        if (popupView != null) {
            popupView.onBackEvent();
        }
    }

    public boolean isShowing() {
        if (popupView == null) {
            return false;
        }
        return popupView.isShown();
    }


}
