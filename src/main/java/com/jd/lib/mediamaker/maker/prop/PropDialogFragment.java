/*
 * Shows a bottom-anchored dialog that loads prop groups through the presenter, displays them in a
 * tabbed pager, and reports the chosen prop to a Listener. newInstance stores the presenter,
 * listener, previous selection and AR/VR flag in fields. onViewCreated then shows a spinner and
 * asks the presenter to load groups, with this fragment as the callback. The load callbacks switch
 * between the props, loading and retry panels on the UI thread. Tapping an item downloads its zip
 * through the shared FileDownloader when no local copy exists, and then calls applyLogic.
 * applyLogic uses mLastPropItem to drop download results that arrive after the user has picked
 * something else.
 */
package com.jd.lib.mediamaker.maker.prop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.jd.lib.arvrlib.download.VAErrorException;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.prop.FileDownloader;
import com.jd.lib.mediamaker.prop.PropDataListener;
import com.jd.lib.mediamaker.prop.PropPagerAdapter;
import com.jd.lib.mediamaker.prop.PropSelectListener;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.editer.photo.decals.view.ViewPagerTab;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.List;

public class PropDialogFragment extends DialogFragment implements PropDataListener, PropSelectListener {
    public ViewPagerTab mViewPagerTab;
    public ViewPager mViewPager;
    public PropPresenter mPresenter;
    public PropPagerAdapter mViewPagerAdapter;
    public Listener mListener;
    /**
     * Item most recently selected, or null after a deselect or the clear button; applyLogic
     * compares finished downloads against it.
     */
    public ReBean mLastPropItem;
    /**
     * Selection passed in at creation. It is handed to each new pager adapter and used to choose
     * the opening page, and the clear button resets it.
     */
    public ReBean mLastSelectPropItem;
    public ReGroup mLastSelectGroup;

    public ImageView mProgress;
    public LinearLayout mLlProps;
    public View mLlLoading;
    public LinearLayout mLlRetry;
    /**
     * Passed unchanged to every loadGroupData call, both the first load and each retry.
     */
    public boolean isArVrCanUser;

    /**
     * Shared click handler for the confirm, retry and clear buttons, told apart by view id.
     */
    public final OnClickLimitListener mOnClickLimitListener = new OnClickLimitListener() {

        @Override
        public void onClickLimit(View v) {
            // Confirm is the only button that closes the dialog, because onCreateView turns off
            // cancelling; the listener is then told the dialog is hidden.
            if (v.getId() == R.id.mTvConfirm) {
                PropDialogFragment.this.dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onDialogVisible(false);
                }
            } else if (v.getId() == R.id.mTvRetry) {
                // Retry returns to the loading panel and repeats the load with the presenter's own
                // cate3Id. The result comes back through onGroupCompleted or one of the failure
                // callbacks.
                showDownloading();
                if (mPresenter != null) {
                    mPresenter.loadGroupData(mPresenter.cate3Id, isArVrCanUser, PropDialogFragment.this);
                }
            } else if (v.getId() == R.id.mIvClear) {
                // All three selection fields are cleared. A later reload then reselects nothing,
                // and a download still running finds mLastPropItem null, so applyLogic drops its
                // select result.
                mLastSelectGroup = null;
                mLastSelectPropItem = null;
                mLastPropItem = null;
                if (mViewPagerAdapter != null) {
                    // The adapter is asked to clear its selection, and the listener receives a
                    // null group and item with an empty path.
                    mViewPagerAdapter.clearSelectionExcept("");
                }
                if (mListener != null) {
                    mListener.selectProp(null, false, null, "");
                }
            }
        }
    };


    /**
     * State is held only in fields and the arguments Bundle stays empty. An instance the system
     * rebuilds therefore has no presenter and closes itself in onViewCreated.
     */
    public static PropDialogFragment newInstance(PropPresenter presenter,
                                                 ReGroup oldGroup, ReBean oldItem,
                                                 boolean isArVrCanUser,
                                                 Listener listener) {
        PropDialogFragment fragment = new PropDialogFragment();
        fragment.setPresenter(presenter);
        fragment.setArguments(new Bundle());
        fragment.setSelectInterface(listener);
        fragment.setLastInfo(oldGroup, oldItem);
        fragment.setArVrCanUser(isArVrCanUser);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and touches outside the window no longer dismiss the dialog.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.dialog_botton_anim;
            // Assigning flags replaces any flags already in params, leaving only
            // FLAG_NOT_FOCUSABLE, so the window does not take input focus.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(params);
        }
        return inflater.inflate(R.layout.mm_prop_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sets the window to full width with a height that wraps the inflated content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.mTvConfirm).setOnClickListener(mOnClickLimitListener);
        mViewPagerTab = (ViewPagerTab) view.findViewById(R.id.pt_props);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_props);
        mProgress = view.findViewById(R.id.mPrograss);
        mLlProps = view.findViewById(R.id.mLlProp);
        mLlLoading = view.findViewById(R.id.mLlLoading);
        mLlRetry = view.findViewById(R.id.mLLRetry);
        ((TextView) view.findViewById(R.id.mTvRetry)).setOnClickListener(mOnClickLimitListener);
        view.findViewById(R.id.mIvClear).setOnClickListener(mOnClickLimitListener);

        // The spinner is shown before loading starts, so the props panel stays hidden until a load
        // callback arrives.
        showDownloading();

        // Without a presenter (for example when the system recreates the dialog) there is
        // nothing to load, so the dialog closes.
        if (mPresenter == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The presenter reports back through this fragment's PropDataListener methods.
        mPresenter.loadGroupData(mPresenter.cate3Id, isArVrCanUser, PropDialogFragment.this);
        if (mListener != null) {
            // The listener is told the dialog is visible only after a load has started; the
            // no-presenter path returns before this call.
            mListener.onDialogVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the shared FileDownloader singleton to release its work once the view is gone.
        // Download callbacks refer to this fragment's adapter.
        FileDownloader.getInstance().releaseAll();
    }

    @Override
    public void onGroupCompleted(List<ReGroup> reGroup) {
        // The update is posted to the activity's UI thread. If the activity is missing or
        // finishing, runOnUiThread drops it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProps();
                if (mViewPager != null) {
                    // A new adapter is built on every successful load and receives the previous
                    // selection so it can mark that item.
                    mViewPagerAdapter = new PropPagerAdapter(getContext(), mLastSelectGroup, mLastSelectPropItem, mPresenter, reGroup, PropDialogFragment.this);
                    mViewPager.setAdapter(mViewPagerAdapter);
                    mViewPagerTab.setViewPager(mViewPager);

                    // Opens on the page whose group id matches the previous group. For example, a
                    // match at index 2 calls setCurrentItem(2), and no match leaves the pager on
                    // page 0.
                    if (mLastSelectGroup != null && reGroup != null) {
                        for (int i = 0; i < reGroup.size(); i++) {
                            if (mLastSelectGroup.id.equals(reGroup.get(i).id)) {
                                mViewPager.setCurrentItem(i);
                                break;
                            }
                        }
                    }

                    mViewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The index is checked against the list before the group's name is
                            // passed to onMtaGroupSelected.
                            if (reGroup != null && position < reGroup.size()) {
                                if (mListener != null) {
                                    mListener.onMtaGroupSelected(reGroup.get(position).name);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPropListFailed(String cate3) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both failure callbacks show the retry panel, and the retry button reloads from
                // there.
                showFailed();
            }
        });
    }

    @Override
    public void onGroupFailed(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Group failures use the same retry panel, and the message is not shown.
                showFailed();
            }
        });
    }

    @Override
    public void onSelectProp(ReGroup group, boolean value, final int groupPos, final ReBean item) {
        // Recorded before any download starts, so applyLogic can later tell whether this item is
        // still the newest selection.
        if (value) {
            mLastPropItem = item;
        } else {
            mLastPropItem = null;
        }
        // Items with a file URL need a local zip at item.getPath(). Items without one go straight
        // to the listener with a null item and path.
        if (item != null && !TextUtils.isEmpty(item.fileUrl)) {
            final String zipPath = item.getPath();
            if (FileUtils.isFileExist(zipPath)) {
                applyLogic(zipPath, value, group, item);
            } else {
                // While this item is already downloading, another tap starts no second download
                // and has no effect.
                if (!item.isDownloading) {
                    FileDownloader.getInstance().download(item.fileUrl, zipPath, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onProgress(String url, long totalLength, long currentLength) {
                            // For example, 512 of 2048 bytes gives (512*100)/2048 = 25. Only a
                            // value above the stored progress updates the item and redraws its
                            // cell, so repeated values cause no redraw.
                            int progress = (int) ((currentLength * 100) / totalLength);
                            if (item.downloadProgress < progress) {
                                item.isDownloading = true;
                                item.downloadProgress = progress;
                                if (mViewPagerAdapter != null) {
                                    mViewPagerAdapter.refreshItemInGroup(group.id, groupPos);
                                }
                            }
                        }

                        @Override
                        public void onStart(String url) {
                            // A new download starts at 0 percent and redraws the cell to show the
                            // downloading state.
                            item.isDownloading = true;
                            item.downloadProgress = 0;
                            if (mViewPagerAdapter != null) {
                                mViewPagerAdapter.refreshItemInGroup(group.id, groupPos);
                            }
                        }

                        @Override
                        public void onStop(String url) {
                            // Stopping clears both the downloading flag and the progress, so the
                            // cell goes back to its idle look.
                            item.isDownloading = false;
                            item.downloadProgress = 0;
                            if (mViewPagerAdapter != null) {
                                mViewPagerAdapter.refreshItemInGroup(group.id, groupPos);
                            }
                        }

                        public void onPause(String url) {
                            item.isDownloading = false;
                            item.downloadProgress = 0;
                            if (mViewPagerAdapter != null) {
                                mViewPagerAdapter.refreshItemInGroup(group.id, groupPos);
                            }
                        }

                        @Override
                        public void onEnd(String url) {
                            // The cell is redrawn first. Then the original select or deselect
                            // request is passed to applyLogic, which checks whether the item is
                            // still current.
                            item.isDownloading = false;
                            if (mViewPagerAdapter != null) {
                                mViewPagerAdapter.refreshItemInGroup(group.id, groupPos);
                            }
                            applyLogic(zipPath, value, group, item);
                        }

                        @Override
                        public void onError(String url, VAErrorException e) {
                            // After an error the flag is cleared so a later tap can retry, and the
                            // listener is not told anything.
                            item.isDownloading = false;
                            if (mViewPagerAdapter != null) {
                                mViewPagerAdapter.refreshItemInGroup(group.id, groupPos);
                            }
                        }
                    });
                }
            }
        } else {
            if (mListener != null) {
                mListener.selectProp(group, value, null, null);
            }
        }
    }

    private void applyLogic(String zipPath, boolean value, ReGroup group, ReBean item) {
        //下载是异步的，下载完成回来时 mLastPropItem 可能已经更新
        if (value && (mLastPropItem == null || !mLastPropItem.equals(item))) {
            return;
        }

        if (group != null) {
            // AR/VR groups go straight to the listener. Other groups need a presenter, and when
            // selected the adapter marks zipPath in that group before the listener is told.
            if (group.isArvrPorp()) {
                if (mListener != null) {
                    mListener.selectProp(group, value, item, zipPath);
                }
            } else {
                if (mPresenter != null) {
                    if (value) {
                        // Assumes groups have loaded, because mViewPagerAdapter is used here
                        // without a null check.
                        mViewPagerAdapter.selectProp(group.id, zipPath, true);
                        if (mListener != null) {
                            mListener.selectProp(group, true, item, zipPath);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.selectProp(group, false, item, zipPath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the runnable to the activity's UI thread only while the activity exists and is not
     * finishing; otherwise it drops the runnable.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Each of the three panel methods makes exactly one of the props, loading or retry panels
     * visible.
     */
    private void showProps() {
        if (mLlLoading != null) {
            mLlLoading.setVisibility(View.GONE);
        }
        if (mLlRetry != null) {
            mLlRetry.setVisibility(View.GONE);
        }
        if (mLlProps != null) {
            mLlProps.setVisibility(View.VISIBLE);
        }
        stopLoading();
    }

    private void showDownloading() {
        if (mLlLoading != null) {
            mLlLoading.setVisibility(View.VISIBLE);
        }
        if (mLlRetry != null) {
            mLlRetry.setVisibility(View.GONE);
        }
        if (mLlProps != null) {
            // INVISIBLE rather than GONE keeps the props panel's layout space while loading.
            mLlProps.setVisibility(View.INVISIBLE);
        }
        startLoading();
    }

    private void showFailed() {
        if (mLlLoading != null) {
            mLlLoading.setVisibility(View.GONE);
        }
        if (mLlRetry != null) {
            mLlRetry.setVisibility(View.VISIBLE);
        }
        if (mLlProps != null) {
            mLlProps.setVisibility(View.INVISIBLE);
        }
        stopLoading();
    }

    private void startLoading() {
        if (mProgress == null) {
            return;
        }
        // Clearing first restarts the spin from 0 degrees when loading is shown again, for example
        // on retry.
        mProgress.clearAnimation();
        // Rotates about the image centre, one full turn each 1000 ms, repeating until stopLoading
        // clears it.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        mProgress.startAnimation(animation);
    }

    private void stopLoading() {
        if (mProgress == null) {
            return;
        }
        mProgress.clearAnimation();
    }

    /**
     * When group is non-empty, the id is looked up from filePath through the presenter and the
     * passed value is only a non-empty check. When group is empty nothing changes. The adapter
     * must already exist, meaning groups have loaded.
     */
    public void setModelLoaded(String group, String filePath, boolean isSelect) {
        if (mPresenter != null) {
            String groupId = group;
            if (!TextUtils.isEmpty(group)) {
                groupId = mPresenter.getGidWithPath(filePath);
            }
            if (!TextUtils.isEmpty(group)) {
                mViewPagerAdapter.selectProp(groupId, filePath, isSelect);
            }
        }
    }

    /**
     * Setters called by newInstance. They must run before the view is created, because
     * onViewCreated reads the presenter, listener and flag.
     */
    public void setPresenter(PropPresenter presenter) {
        mPresenter = presenter;
    }

    public void setSelectInterface(Listener listener) {
        mListener = listener;
    }

    public void setLastInfo(ReGroup reGroup, ReBean reBean) {
        mLastSelectPropItem = reBean;
        mLastSelectGroup = reGroup;
    }

    public void setArVrCanUser(boolean arVrCanUser) {
        isArVrCanUser = arVrCanUser;
    }

    /**
     * Receives prop selections, group page changes and dialog visibility. On a clear, selectProp
     * gets a null group and item with an empty path. For a tapped item without a URL, it gets the
     * group with a null item and path.
     */
    public interface Listener {
        void selectProp(ReGroup group, boolean selected, ReBean item, String path);

        void onMtaGroupSelected(String name);

        void onDialogVisible(boolean visible);
    }
}
