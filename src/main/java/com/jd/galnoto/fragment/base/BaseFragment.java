package com.jd.galnoto.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import app.mvp.BaseView;
import app.base.BasePresenter;
import com.jd.livecommon.util.Logger2;
import app.ui.LoadingDialog;

/**
 * Fragment base that binds views with ButterKnife, attaches a presenter, and holds back onLazyLoad
 * until the page is both created and shown.
 * Its members carry the names its built subclasses (the short-video fragments) use: mainView,
 * mPresenter, loadPresenter, getLayoutResId, initView, initData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    private Unbinder unbinder;

    protected P mPresenter;

    protected View mainView;

    private boolean userVisible;

    private boolean viewCreated;

    private LoadingDialog loadingDialog;

    protected Activity activity;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Hook for subclasses. It runs each time the page becomes visible after its view exists, and
     * never before initView and initData.
     */
    public void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, mainView);
        activity = getActivity();
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        // Set only after initView and initData, so onLazyLoad never sees unbound or unloaded
        // views. It is cleared again in onDestroyView.
        viewCreated = true;
        // Handles the case where the page was marked visible before its view existed.
        lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The default loadPresenter returns this field, which is still null here. A subclass must
        // override it to get a presenter attached.
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            lazyLoad();
        } else {
            userVisible = false;
        }
    }

    // Runs onLazyLoad once the view exists and the page has become visible
    private void lazyLoad() {
        if (viewCreated && userVisible) {
            onLazyLoad();
            Logger2.debug("BaseFragment", "lazyLoad..." + this);
            // Clearing the flag makes the load fire once per visibility change, not on every later
            // call.
            userVisible = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, which runs before this for any fragment that has a
        // view.
        unbinder.unbind();
        viewCreated = false;
    }

    protected P loadPresenter() {
        return mPresenter;
    }

    protected void showShortToast(String text) {
        ToastUtils.showShort(text);
    }

    protected void showLongToast(String text) {
        ToastUtils.showLong(text);
    }

    protected void openPage(final Class<?> clz) {
        openPage(clz, null);
    }

    protected void openPage(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Needs the fragment attached, because getActivity() is null otherwise. The transition is
        // set right after startActivity so it applies to this launch.
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void openPageSlide(final Class<?> clz) {
        openPageSlide(clz, null);
    }

    protected void openPageSlide(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void openPageForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void openAction(String action) {
        openAction(action, null);
    }

    protected void openAction(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void showLoading() {
        // Created once and reused. Back presses and outside taps cannot dismiss it, so hideLoading
        // must be called.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
