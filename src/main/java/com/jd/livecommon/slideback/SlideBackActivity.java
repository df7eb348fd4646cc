package com.jd.livecommon.slideback;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Base of the older screens: a lifecycle-aware activity that closes with a swipe from the left
 * edge (through the swipe-back helper) and sets up the status bar once it is created. Subclasses
 * call setSlideable / setFullScreen before super.onCreate.
 */
public class SlideBackActivity extends RxAppCompatActivity implements BGASwipeBackHelper.Delegate {
    protected BGASwipeBackHelper swipeBackHelper;
    protected ImmersionBar mImmersionBar;
    private boolean slideable = true;
    private boolean fullScreen;

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        swipeBackHelper.setSwipeBackEnable(slideable);
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    /** Full screen: a transparent status bar; otherwise a white one, both with dark text. */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (fullScreen) {
            mImmersionBar.statusBarDarkFont(true, 0.2f).transparentStatusBar().init();
        } else {
            mImmersionBar.statusBarColor("#ffffff").statusBarDarkFont(true, 0.2f).init();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return slideable;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        swipeBackHelper.swipeBackward();
    }
}
