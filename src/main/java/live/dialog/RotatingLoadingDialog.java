/*
 * Non-cancelable modal with an image that spins continuously while it is shown. The constructor
 * builds one infinite rotation, which show attaches and starts after the window appears and
 * dismiss cancels before closing.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.jd.galnoto.R;

/**
 * 将加载动画放在Dialog中
 */
public class RotatingLoadingDialog extends Dialog {
    public ImageView loadingView;
    public Animation rotateAnimation;

    public RotatingLoadingDialog(@androidx.annotation.NonNull Context context) {
        super(context, R.style.LoadingDialog_HalfTrans);
        setContentView(R.layout.dialog_loading_new);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadingView = (ImageView) findViewById(R.id.imv_loading);
        initAnimation();
    }

    private void initAnimation() {
        //以自身中心为轴，从0度旋转到360度
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        // At a linear 1500 ms per turn, the image spins at 240 degrees per second and repeats
        // until cancelled.
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);//无限循环
    }

    @Override
    public void dismiss() {
        // The rotation is cancelled before the window goes away so it does not keep running on a
        // detached view.
        rotateAnimation.cancel();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The same Animation object is reattached on each show, so repeated show and dismiss
        // cycles reuse it.
        loadingView.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }
}
