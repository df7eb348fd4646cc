/*
 * Manages one full-screen LiveManagerView popup inside a caller-supplied FrameLayout. init stores
 * the context, the container and the slide direction; show builds the view, attaches it and
 * animates it in; dismiss fades it out before detaching it. The popupView field is the only
 * open/closed state: show sets it, and it is cleared only after the fade-out has finished. init
 * must run before show or dismiss, because both read context and container. setDuration must be
 * called before show for the value to reach the view.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jd.liveapp.R;

import app.countdown.coupon.ui.CommentInputPopup;
import app.countdown.coupon.ui.LiveManagerView;

public class CommentPopupManager {

    public boolean animateFromBottom = true;
    public Context context;
    public FrameLayout container;
    public LiveManagerView popupView = null;
    public long duration;

    public CommentInputPopup getSendCommentsView() {
        if (popupView == null) {
            return null;
        }
        return popupView.getmSendCommentsPopupView();
    }

    public void onBackPressed() {
        dismiss();
    }

    /**
     * Shared by every view that show builds. A tap on the mask view closes the popup; clicks from
     * any other view id are ignored.
     */
    public View.OnClickListener maskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.mask_view) {
                dismiss();
            }
        }
    };

    public CommentPopupManager init(Context context, boolean animateFromBottom, FrameLayout container) {
        this.context = context;
        this.animateFromBottom = animateFromBottom;
        this.container = container;
        return this;
    }

    public boolean isShowing(){
        return popupView != null;
    }

    public void dismiss() {
        if (popupView != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted to the handler rather than done inside the callback. Until
                    // it runs, popupView stays non-null, so isShowing still returns true and a
                    // second dismiss call starts the fade again.
                    Handler handler=new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(popupView);
                            popupView = null;
                        }
                    });

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            popupView.startAnimation(animation);

        }
    }

    public void setDuration(long duration){
        this.duration=duration;
    }
    public void show(int mode ) {
        // While a popup is open, show does nothing, so the mode of the open popup is kept.
        if (popupView == null) {
            popupView = new LiveManagerView(context, duration, animateFromBottom, mode ,maskClickListener
            );
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            popupView.setLayoutParams(flp);
            flp.setMargins(0, 0, 0, 0);
            container.addView(popupView, flp);

            if (animateFromBottom) {
                Animation animation = AnimationUtils.loadAnimation(context, com.jd.galnoto.R.anim.in_from_bottom);
                popupView.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, com.jd.galnoto.R.anim.in_from_right);
                popupView.startAnimation(animation);
            }
            // Data loading starts only after the view is attached and its entry animation has been
            // started.
            popupView.getData();
        }
    }

}
