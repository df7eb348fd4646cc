/*
 * Shows a bottom-anchored, full-width dialog that loads decal groups for a source and lets the
 * user pick decals from a tabbed pager. The presenter is attached in onCreate and asked for groups
 * once the views exist and again on each retry. Its answers come back through the DecalsView
 * callbacks, which may run off the main thread, so each one is routed through runOnUiThread.
 * showLoading, showLoadFailed and showDecals switch the view between three states: spinner, retry
 * panel and decal pager. Confirm closes the dialog and then tells the select listener.
 */
package com.jd.lib.mediamaker.editer.photo.paste.decals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.editer.photo.paste.decals.DecalsAdapter;
import com.jd.lib.mediamaker.editer.photo.paste.decals.DecalsManager;
import com.jd.lib.mediamaker.editer.photo.paste.decals.DecalsView;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.editer.photo.decals.view.ViewPagerTab;

import java.util.List;

public class DecalsDialogFragment extends DialogFragment implements DecalsView {

    /**
     * Loads the groups and is also handed to each DecalsAdapter, so it must be attached to this
     * view before the first load.
     */
    public DecalsManager mPresenter;
    public DecalsAdapter.PasterSelectListener mDecalsSelectInterface;
    public ViewPager mVpDecals;
    public ViewPagerTab mPtDecals;
    public String source;
    public ImageView mProgress;
    public LinearLayout mLlDecals;
    public View mLlDownload;
    public LinearLayout mLlRetry;
    /**
     * Source, presenter and listener are kept only in fields, not in an arguments Bundle. After
     * the system recreates the fragment they are null, so the restored dialog dismisses itself.
     */
    public static DecalsDialogFragment newInstance(String source, DecalsManager mPaterManager, DecalsAdapter.PasterSelectListener listener) {
        DecalsDialogFragment fragment = new DecalsDialogFragment();
        fragment.setSource(source);
        fragment.setPresenter(mPaterManager);
        fragment.setDecalsSelectInterface(listener);
        return fragment;
    }
    /**
     * One listener serves both the confirm and retry buttons and branches on the clicked view's
     * id.
     */
    public final OnClickLimitListener mOnClickLimitListener = new OnClickLimitListener() {

        @Override
        public void onClickLimit(View v) {
            if (v.getId() == R.id.mTvConfirm) {
                // The state-loss variant lets the dialog close even after the host has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                if(mDecalsSelectInterface != null){
                    mDecalsSelectInterface.onPasterConfirmed();
                }
            }else if (v.getId() == R.id.mTvRetry){
                // The view goes back to the loading state before the request, so the retry panel
                // hides and the spinner runs until a callback arrives.
                showLoading();
                //重新加载
                if(mPresenter != null){
                    mPresenter.loadGroups(source);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Attaching here, before onViewCreated sends the first loadGroups, makes sure the result
        // callbacks reach this fragment.
        if(mPresenter != null){
            mPresenter.attachView(DecalsDialogFragment.this);
        } else if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.mTvConfirm).setOnClickListener(mOnClickLimitListener);
        mPtDecals = view.findViewById(R.id.pt_decals);
        mVpDecals = view.findViewById(R.id.vp_decals);
        mProgress = view.findViewById(R.id.mPrograss);

        mLlDecals = view.findViewById(R.id.mLlDecals);
        mLlDownload = view.findViewById(R.id.mLlDonwload);
        mLlRetry = view.findViewById(R.id.mLLRetry);
        TextView mTvRetry = view.findViewById(R.id.mTvRetry);
        mTvRetry.setOnClickListener(mOnClickLimitListener);
        // The loading state is set before the request. Activity.runOnUiThread runs the task at
        // once when already on the main thread, so a result that arrives immediately is not
        // overwritten.
        showLoading();
        if(mPresenter != null){
            mPresenter.loadGroups(source);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(true);
        // The null check covers the case where the fragment is not shown as a dialog; window
        // settings are applied only when there is one.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.dialog_botton_anim;
            params.flags = 8;
            window.setAttributes(params);
        }
        View inflate = inflater.inflate(R.layout.mm_decals_fragment, container, false);
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Done in onStart, after the dialog has its content. The window spans the full width
            // and its height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onGroupCompleted(List<ReGroup> groupList) {
        // The presenter may call back from a worker thread. The view work is posted to the
        // activity's UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDecals();
                // The pager field stays null until onViewCreated has run. A result that arrives
                // before then only switches the visibility state.
                if(null != mVpDecals){
                    // A new adapter is built for every result, so a successful retry replaces any
                    // earlier pages.
                    DecalsAdapter decalsAdapter = new DecalsAdapter(getContext(), mPresenter, groupList);
                    decalsAdapter.setSelectListener(mDecalsSelectInterface);
                    mVpDecals.setAdapter(decalsAdapter);
                    mPtDecals.setViewPager(mVpDecals);
                }
            }
        });
    }

    @Override
    public void onGroupFailed(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadFailed();
            }
        });
    }

    @Override
    public void onListFailed(final String message, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showBottomToast(getContext(),getString(R.string.mm_get_music_list_failed));
            }
        });
    }

    public void setPresenter(DecalsManager presenter) {
        mPresenter = presenter;
    }

    public void setSource(String source){
        this.source = source;
    }

    public void setDecalsSelectInterface(DecalsAdapter.PasterSelectListener decalsSelectInterface) {
        mDecalsSelectInterface = decalsSelectInterface;
    }

    /**
     * Drops the task when there is no activity or it is finishing, so late presenter callbacks do
     * nothing after the host goes away.
     */
    public void runOnUiThread(Runnable task) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(task);
        }
    }

    private void startLoading(){
        if(null != mProgress){
            // The old animation is cleared first, so repeated loading calls restart a single
            // rotation instead of stacking them.
            mProgress.clearAnimation();
            // One full turn every 1000 ms, repeated until clearAnimation is called.
            RotateAnimation rotate  = new RotateAnimation(0f,360f,Animation.RESTART,0.5f,Animation.RESTART,0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            mProgress.startAnimation(rotate);
        }
    }

    private void stopLoading(){
        if(null != mProgress){
            mProgress.clearAnimation();
        }
    }

    private void showLoading(){
        if(null != mLlDownload) {
            mLlDownload.setVisibility(View.VISIBLE);
        }
        if(null != mLlRetry) {
            mLlRetry.setVisibility(View.GONE);
        }
        if(null != mLlDecals) {
            // INVISIBLE rather than GONE keeps the pager's space in the layout while loading, so
            // the wrap-content dialog does not change height.
            mLlDecals.setVisibility(View.INVISIBLE);
        }
        startLoading();
    }

    private void showLoadFailed(){
        if(null != mLlDownload) {
            mLlDownload.setVisibility(View.GONE);
        }
        if(null != mLlRetry) {
            mLlRetry.setVisibility(View.VISIBLE);
        }
        if(null != mLlDecals) {
            mLlDecals.setVisibility(View.INVISIBLE);
        }
        stopLoading();
    }

    private void showDecals(){
        if(null != mLlDownload) {
            mLlDownload.setVisibility(View.GONE);
        }
        if(null != mLlRetry) {
            mLlRetry.setVisibility(View.GONE);
        }
        if(null != mLlDecals) {
            mLlDecals.setVisibility(View.VISIBLE);
        }
        stopLoading();
    }
}
