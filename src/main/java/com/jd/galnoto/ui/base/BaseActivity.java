package com.jd.galnoto.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import com.jd.galnoto.R;

import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * Base screen of the oldest com.jd.galnoto.ui screens (BroadcastActivity, HelpActivity, ...):
 * the subclass sets its own content view, whose views are then bound; the presenter given by
 * loadPresenter is attached for the activity's lifetime.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;
    private Unbinder unbinder;
    private boolean immersionEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected P loadPresenter() {
        return mPresenter;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (immersionEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        unbinder = ButterKnife.bind(this);
    }

    /** Full screen for the screens that ask for it before setting their content view. */
    public void setImmersionEnable(boolean enable) {
        immersionEnable = enable;
    }

    public void setNavigationBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /** Shows msg for the given Toast duration (LENGTH_SHORT or LENGTH_LONG). */
    public void showToastDialog(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public void defaultFinish() {
        finish();
    }

    /** Opens cls with the fade transition. */
    public void defaultStartActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Whether the screen may be closed by swiping from its edge. This base has no swipe-back
     * gesture; the screens that override it turn it off.
     */
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
