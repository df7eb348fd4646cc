/*
 * Base for activities that share a navigation-bar frame. onCreate inflates activity_base and adds
 * the subclass layout into content_view. It then wires the back button to finish, attaches the
 * presenter from loadPresenter, binds ButterKnife, and calls initView and then initData. onDestroy
 * undoes this: it dismisses the loading dialog, detaches the presenter and unbinds the views. The
 * remaining methods adjust the bar, the status bar, the no-data view and the loading dialog, and
 * start activities with fixed transition animations.
 */
package com.jd.galnoto.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.jd.galnoto.R;
import com.jd.livecommon.widget.NoDataView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.mvp.BaseView;
import app.mvp.Presenter;
import app.ui.LoadingDialog;

/**
 * Base screen of the com.jd.galnoto.ui screens: puts the subclass layout into the shared frame
 * (navigation bar and content_view of activity_base), binds the views, attaches the presenter,
 * then runs initView and initData.
 */
public abstract class MyBaseAcitivty<P extends Presenter> extends RxAppCompatActivity implements BaseView {
    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set from loadPresenter in onCreate. The default loadPresenter returns this same field, which
     * is still null at that point, so subclasses override it to supply a presenter.
     */
    protected P mPresenter;
    /**
     * Not assigned in this class, so showNoData has no effect until a subclass sets it.
     */
    protected NoDataView noDataView;
    protected FrameLayout mContentView;
    private View navigationBar;
    private View headerLine;
    private ImageView navigationLeftBtn;
    private TextView navigationTitleTv;
    private LoadingDialog progressDialog;
    private Unbinder unbinder;
    /**
     * Read only once, in onCreate.
     */
    private boolean isFullScreen;
    private boolean mSlideable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The shell is set as content first, so content_view exists before the subclass layout is
        // added to it.
        setContentView(getLayoutInflater().inflate(R.layout.activity_base, null));
        mContentView = findViewById(R.id.content_view);
        // The subclass layout is inflated without a parent, so its root's own layout_ attributes
        // are dropped and the frame's default parameters apply.
        mContentView.addView(getLayoutInflater().inflate(setLayoutId(), null));
        // An "exit" extra finishes the activity at once, before the header, presenter, bindings,
        // initView and initData are set up. onDestroy copes with this because it null-checks the
        // presenter and the unbinder.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        navigationBar = findViewById(R.id.navigation_bar);
        headerLine = findViewById(R.id.header_line);
        navigationLeftBtn = findViewById(R.id.navigation_left_btn);
        navigationTitleTv = findViewById(R.id.navigation_title_tv);
        if (navigationLeftBtn != null) {
            navigationLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The presenter is attached before the views are bound and before initView, so the init
        // methods can already use it.
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Binding runs after the subclass layout is in the window, so ButterKnife can find the
        // subclass's ids.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int setLayoutId();

    protected P loadPresenter() {
        return mPresenter;
    }

    protected void initView() {
    }

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity goes away, so it does not outlive its
        // window.
        hideProgeress();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the field makes any second pass skip the unbind.
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Takes effect when called before super.onCreate.
     */
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setSlideable(boolean isSlideable) {
        this.mSlideable = isSlideable;
    }

    /**
     * color is passed to ImmersionBar as a string, for example "#FFFFFF". darkFont picks dark
     * status-bar icons and text.
     */
    public void setStatusBarColor(boolean darkFont, String color) {
        ImmersionBar.with(this).statusBarColor(color).statusBarDarkFont(darkFont).init();
    }

    /**
     * Hides both the bar and the line under it.
     */
    public void hideNavigationBar() {
        if (navigationBar != null) {
            navigationBar.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    public void setNavigationTitle(String title) {
        // A null or empty title leaves the current text in place.
        if (navigationTitleTv != null && !TextUtils.isEmpty(title)) {
            navigationTitleTv.setText(title);
        }
    }

    public void setNavigationTitle(int stringID) {
        setNavigationTitle(getString(stringID));
    }

    /**
     * The right button is looked up on every call. A resourceId of 0 or less keeps its existing
     * image, but the button is still shown and given the listener.
     */
    public void setNavigationRightButton(int resourceId, View.OnClickListener listener) {
        ImageView rightBtn = findViewById(R.id.navigation_right_btn);
        if (rightBtn != null) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(listener);
            if (resourceId > 0) {
                rightBtn.setImageResource(resourceId);
            }
        }
    }

    /**
     * Replaces the default finish-on-click set up in onCreate.
     */
    public void setNavigationLeftButtonClick(View.OnClickListener listener) {
        if (navigationLeftBtn != null) {
            navigationLeftBtn.setVisibility(View.VISIBLE);
            navigationLeftBtn.setOnClickListener(listener);
        }
    }

    public void showNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single dialog is created on first use and reused after that. Back and outside touches
     * cannot dismiss it, and calling this while it is showing does nothing.
     */
    public void showProgeress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgeress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Uses a fade, while startActivity(Class, Bundle) slides in from the left.
     */
    public void defaultStartActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Like the slide variant but with the fade animation. requestCode comes back in
     * onActivityResult.
     */
    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
