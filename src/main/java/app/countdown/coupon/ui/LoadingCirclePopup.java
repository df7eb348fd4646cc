/*
 * Shows a full-screen popup over an activity's content view, with a spinning loading image and
 * fixed message text. Nothing is built until show. show first dismisses any popup this object
 * already shows, then creates new views, a new rotation and a new PopupWindow each time. dismiss
 * stops the spin and closes the popup.
 */
package app.countdown.coupon.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;

import app.tools.android.util.LogUtils2;

public class LoadingCirclePopup {

    public final Context context;
    public PopupWindow popupWindow;
    public View contentView;
    public RelativeLayout loadingLayout;
    public final LayoutInflater inflater;

    public RotateAnimation rotateAnim;
    public ScaleAnimation scaleAnim;
    public final String message;
    public TextView loadingText;

    public LoadingCirclePopup(Context context, String message) {
        // 初始化成员变量
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.message = message;
    }

    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            // The animation is cleared before dismissing, so the repeating rotation stops even if
            // dismiss throws below.
            contentView.clearAnimation();
            try {
                // may throw "java.lang.IllegalArgumentException:View not attached to window manager"
                popupWindow.dismiss();
            } catch (IllegalArgumentException e) {
                // Swallowed and logged, so a popup whose window is already gone does not crash the
                // caller.
                LogUtils2.e("LoadingImageCircle", "popupwindow.dismiss() exception.");
            }
        }
    }

    /**
     * One full 0-to-360 turn every 2000 ms around the view's centre (0.5 relative on both axes),
     * restarting forever at constant speed.
     */
    public void initAnimation() {

        rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        /*
         * rotateAnim.RESTART,代表重复执行时，从头开始<br />
         * rotateAnim.REVERSE，代表后一次执行时，跟着前一次的位置执行<br />
         * 通常这个属性和 Animation.INFINITE配合使用，以达到重复执行动画的效果
         */
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatMode(Animation.RESTART);
        //设置重复次数为永远
        rotateAnim.setRepeatCount(Animation.INFINITE);
        //设置插补器
        rotateAnim.setInterpolator(new LinearInterpolator());
    }



    /**
     * False before the first show, since popupWindow starts null.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
    public void show() {
        dismiss();
        initAnimation();
        loadingLayout = (RelativeLayout) inflater.inflate(R.layout.common_center_loading, null);
        contentView = loadingLayout.findViewById(R.id.loading_content_view);
        contentView.setBackgroundResource(R.drawable.white_loading);

        loadingText = loadingLayout.findViewById(com.jd.liveapp.R.id.loading_text);
        loadingText.setText(message);
        popupWindow = new PopupWindow(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // context must be an Activity, or this cast throws ClassCastException.
        View parent = ((Activity) context).getWindow().findViewById(android.R.id.content);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The rotation starts only after the popup is shown, and on the content view rather than
        // the whole layout.
        contentView.startAnimation(rotateAnim); // 开始动画
    }

}
