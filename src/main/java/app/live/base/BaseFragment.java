/*
 * Gives presenter-backed fragments a common lifecycle around a ButterKnife-bound layout.
 * Subclasses supply the layout id, initViews and initData. onCreateView inflates and binds the
 * layout; onViewCreated runs initViews and then initData, marks the view as created and tries the
 * lazy load. lazyLoad runs only when a view exists and setUserVisibleHint(true) has set
 * needLazyLoad, in whichever order those happen. The presenter is created and attached in onAttach
 * and detached in onDetach, and the navigation helpers start intents with a fade or slide
 * transition on the host activity.
 */
package app.live.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jd.liveapp.R;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BasePresenter;
import live.dialog.LoadingDialog;
import app.mvp.BaseView;
import app.tools.android.util.LogUtils2;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements BaseView {
    public View rootView;
    public Activity activity;
    public P presenter;
    public Unbinder unbinder;
    public LoadingDialog loadingDialog;
    /**
     * needLazyLoad is set by a visible hint and cleared once lazyLoad runs or the fragment becomes
     * invisible; viewCreated is true from onViewCreated until onDestroyView, and lazyLoad needs
     * both.
     */
    public boolean needLazyLoad,viewCreated;

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * 初始化数据(懒加载)
     */
    public void lazyLoad() {
    }

    public abstract void initData();

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public void openActivity(Class<?> target){
        openActivityFade(target,null);
    }
    /**
     * Extras are copied only when a bundle is given; the transition is applied to the host
     * activity after starting, so getActivity() must be non-null and this works only while
     * attached.
     */
    public void openActivityFade(Class<?> target,Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(getActivity(), target);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void openActivitySlide(Class<?> target,Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(getActivity(), target);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    public void openActivitySlide(Class<?> target){
        openActivitySlide(target,null);
    }
    public void openAction(String action) {
        openAction(action,null);
    }
    /**
     * Builds an implicit intent from the action string, so the system resolves the target, and
     * then applies the slide transition.
     */
    public void openAction(String action,Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * The result comes back to this fragment's onActivityResult with the same requestCode.
     */
    public void openActivityForResult(Class<?> target,Bundle bundle,int requestCode){
        Intent intent = new Intent();
        intent.setClass(getActivity(), target);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void showToastLong(String message) {
        ToastUtils.showLong(message);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Creates one non-cancelable dialog on the activity field, which is set in onCreateView, and
     * reuses it; calling this again while it is showing does nothing.
     */
    public void showLoading() {
        if(loadingDialog==null)
        {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if(!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }

    }


    /**
     * The default returns the current field, which is null until a subclass overrides this; with
     * null, onAttach skips attachView and onDetach skips detachView.
     */
    public P createPresenter(){
        return presenter;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);//绑定Unbinder
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // After unbinding, viewCreated is cleared so that a later visible hint waits for the next
        // onViewCreated before lazyLoad runs.
        unbinder.unbind();
        viewCreated = false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);//绑定Unbinder
        // initViews runs before initData so that data code can use views already set up, and
        // viewCreated is set before tryLazyLoad so that a pending hint can fire now.
        initViews();
        initData();
        viewCreated = true;
        tryLazyLoad();
    }
    /**
     * Resets needLazyLoad after running, so each true hint causes at most one lazyLoad call.
     */
    private void tryLazyLoad() {
        if (viewCreated && needLazyLoad) {
            lazyLoad();
            LogUtils2.log("BaseFragment", "lazyLoad..." + this);
            needLazyLoad = false;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果这个Fragment是ViewPager中使用的Fragment，那么就让ViewPager去触发懒加载方法
        if (isVisibleToUser) {
            // Example: a hint that arrives before the view exists leaves the flag set until
            // onViewCreated calls tryLazyLoad; a false hint before then drops the pending load.
            needLazyLoad = true;
            tryLazyLoad();
        } else {
            needLazyLoad = false;
        }
    }



}
