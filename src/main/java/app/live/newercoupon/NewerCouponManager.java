/*
 * Owns one CouponRepository and one current NewerCouponView, and places that view in a
 * FrameLayout. createCouponView must run first: until a view exists, every other method does
 * nothing, and isShowing returns false. Calling createCouponView again replaces the reference, so
 * hide afterwards removes only the newest view.
 */
package app.live.newercoupon;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;

public class NewerCouponManager {
    public Context context;
    public CouponRepository couponApi;
    public NewerCouponView couponView;

    public NewerCouponManager(Context context) {
        this.context = context;
        this.couponApi = new CouponRepository(context);
    }

    public void hideCouponView() {
        if (this.couponView != null) {
            this.couponView.hide();
        }
    }

    /**
     * Removes the view from the given container, whereas hideCouponView calls the view's own hide
     * without removing it here.
     */
    public void hide(FrameLayout container) {
        if (this.couponView != null && container != null) {
            container.removeView(this.couponView);
        }
    }

    public void createCouponView(boolean isEdit, NewerCouponView.CouponStateListener listener) {
        // The same repository instance is handed to every view this manager creates.
        this.couponView = new NewerCouponView(this.context, isEdit, listener, this.couponApi);
    }

    public boolean isShowing() {
        if (this.couponView == null) {
            return false;
        }
        return this.couponView.isShown();
    }

    public void setCoupon(CommonCouponBean couponBean) {
        if (this.couponView != null) {
            this.couponView.setCouponBean(couponBean);
        }
    }

    public void setLiveId(long liveId) {
        if (this.couponView != null) {
            this.couponView.setLiveId(liveId);
        }
    }

    public void setShowing(boolean isShown) {
        if (this.couponView != null) {
            this.couponView.setShown(isShown);
        }
    }

    public void show(FrameLayout container) {
        if (this.couponView != null) {
            // MATCH_PARENT in both directions, so the view covers the whole container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.couponView.setLayoutParams(params);
            // The margins are set on the params object after setLayoutParams, and that same object
            // is then passed to addView.
            params.setMargins(0, 0, 0, 0);
            container.addView(this.couponView, params);
            // Marks the view as shown first, then starts the in_from_bottom animation on it.
            this.couponView.setShown(true);
            Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.in_from_bottom);
            this.couponView.startAnimation(anim);
        }
    }
}
