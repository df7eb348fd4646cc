/*
 * A loading dialog that the user cannot dismiss. It shows an image spinning around its centre once
 * every 1.5 seconds at constant speed and without end. The animation is attached each time show
 * runs and is cancelled before the dialog closes.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.jd.galnoto.R;

public class NewLoadingDialog extends Dialog {

    private ImageView animView;

    private Animation animation;

    public NewLoadingDialog(@android.support.annotation.NonNull Context context) {
        super(context, R.style.LoadingDialog_HalfTrans);
        setContentView(R.layout.dialog_loading_new);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        animView = findViewById(R.id.imv_loading);
        initAnimation();

    }

    @Override
    public void show() {
        super.show();
        // Attached after super.show so the view is on screen; show can be called again after a
        // dismiss because the same animation object is reused.
        animView.setAnimation(animation);
        animation.start();
    }

    @Override
    public void dismiss() {
        // Stops the infinite rotation before the window closes.
        animation.cancel();
        super.dismiss();
    }

    private void initAnimation() {
        //旋转动画属性设定
        animation = new RotateAnimation(0f, 360f, //0到360度
                Animation.RELATIVE_TO_SELF, 0.5f, //中心点为本身X轴的一半
                Animation.RELATIVE_TO_SELF, 0.5f); //中心点为本身Y轴的一半
        //动画结束后保留结束状态
        animation.setFillAfter(true);
        //动画执行时间
        animation.setDuration(1500);
        //匀速（没有这个，动画快要结束会有一个减速的效果）
        animation.setInterpolator(new LinearInterpolator());
        //设置为循环
        animation.setRepeatCount(Animation.INFINITE);
    }

}
