/*
 * Shows a bottom-anchored dialog for picking an image filter from grouped pages, setting its
 * strength and, optionally, an apply-to-all toggle, then reports choices through a Listener. On
 * view creation it shows a spinner and asks the presenter for groups; the presenter answers
 * through the FilterView callbacks, which switch between loading, failed and loaded states on the
 * UI thread. Tapping a filter whose file is missing downloads it, checks its MD5 and applies it
 * only if it is still the latest pick. mLastItem, intensity and isApplyAllFilter are shared by the
 * seek bar, the clear button, the download callbacks and the confirm button.
 */
package com.jd.lib.mediamaker.pub.filter;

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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.arvrlib.download.Md5Encode;
import com.jd.lib.arvrlib.download.VAErrorException;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.prop.FileDownloader;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.editer.photo.decals.view.ViewPagerTab;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.List;

/**
 * Acts both as the presenter's view and as the item-click listener of the per-page filter
 * adapters, so selection, downloads and UI state all meet here.
 */
public class FilterDialogFragment extends DialogFragment implements FilterView, FilterAdapter.Listener {
    public ViewPagerTab mViewPagerTab;
    public ViewPager mViewPager;

    public ImageView mProgress;
    public View mLlDownload;

    public LinearLayout mLlRetry;
    public FilterPresenter mPresenter;
    public FilterViewPagerAdapter mViewPagerAdapter;
    public LinearLayout mLlSwitch;
    public TextView mTvFilterRate;
    public SeekBar mSkFilterRate;
    public ImageView mIvApplyAll;
    public TextView mTvApplyAll;
    public ReBean mLastItem;
    /**
     * Filter strength in the range 0 to 1; the seek bar shows it in tenths via MAX_FILTER_VALUE.
     */
    public float intensity;
    public boolean isEnableExtra;
    public boolean isHasApplyAll;
    /**
     * Seek bar maximum, so each step is 0.1 of intensity.
     */
    public final int MAX_FILTER_VALUE = 10;
    public boolean isApplyAllFilter = false;

    public Listener mListener;

    /**
     * All state is set through setters on fields rather than a Bundle, so it is lost if the system
     * recreates the fragment; onCreate handles that case. The intensity passes through
     * setIntensity and is clamped.
     */
    public static FilterDialogFragment newInstance(FilterPresenter presenter, ReBean lastReBean,
                                                   boolean enableExtra,
                                                   boolean hasApplyAll,
                                                   boolean isApplyAll,
                                                   float intensityIn,
                                                   Listener listener) {
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.setLast(lastReBean);
        fragment.setFilterListener(listener);
        fragment.setEnableExtra(enableExtra);
        fragment.setFilterPresenter(presenter);
        fragment.setIntensity(intensityIn);
        fragment.setHasApplyAll(hasApplyAll);
        fragment.setApplyAllFilter(isApplyAll);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen translucent theme without a title; the window is then pinned to the bottom
        // in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Binding the view here lets the presenter call back before or after the view exists,
        // since each callback null-checks its widgets.
        if (mPresenter != null) {
            mPresenter.setView(this);
        } else if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.dialog_botton_anim;
            // Assigning rather than OR-ing replaces the window's other flags; not focusable lets
            // input reach the window behind the dialog.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(params);
        }
        return inflater.inflate(R.layout.mm_filter_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width is forced to fill the screen here because the layout set in onCreateView is
            // overridden once the dialog is shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.mTvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the listener gets the final item, strength and
                // apply-to-all choice; a null item means no filter.
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.confirmFilter(mLastItem, intensity, isApplyAllFilter);
                }
            }
        });

        ImageView mIvClear = view.findViewById(R.id.mIvClear);
        mIvClear.setOnClickListener(mOnClickLimitListener);

        mViewPagerTab = view.findViewById(R.id.pt_props);
        mViewPager = view.findViewById(R.id.vp_props);
        mProgress = view.findViewById(R.id.mPrograss);
        mLlDownload = view.findViewById(R.id.mLlDonwload);
        mLlRetry = view.findViewById(R.id.mLLRetry);
        TextView mTvRetry = view.findViewById(R.id.mTvRetry);
        mTvRetry.setOnClickListener(mOnClickLimitListener);

        mLlSwitch = view.findViewById(R.id.ll_switch);
        mTvFilterRate = view.findViewById(R.id.tv_filter_rate);
        mSkFilterRate = view.findViewById(R.id.sk_filter_rate);
        mSkFilterRate.setMax(MAX_FILTER_VALUE);
        // Syncs the bar to the starting intensity before the listener is attached, so this initial
        // setProgress does not report a change.
        updateUiWhenSelectedFilter();
        mSkFilterRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step emits a live preview; for progress 7 this yields 0.7. Calls from
                // updateUiWhenSelectedFilter also land here and re-send the current item.
                intensity = progress * 1f / MAX_FILTER_VALUE;
                if (mListener != null) {
                    mListener.selectedFilter(mLastItem, intensity, false, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the same value is sent again with stopPlay true, letting the receiver
                // tell a finished drag from an ongoing one.
                intensity = seekBar.getProgress() * 1f / MAX_FILTER_VALUE;
                if (mListener != null) {
                    mListener.selectedFilter(mLastItem, intensity, false, true);
                }
            }
        });

        mIvApplyAll = view.findViewById(R.id.iv_apply_all);
        mIvApplyAll.setSelected(isApplyAllFilter);
        mIvApplyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles local state; the choice is delivered through confirmFilter.
                isApplyAllFilter = !isApplyAllFilter;
                mIvApplyAll.setSelected(isApplyAllFilter);
            }
        });
        mTvApplyAll = view.findViewById(R.id.tv_apply_all);

        // Hides all extra controls until the presenter reports which ones the filter config
        // allows.
        updateExtraVisible(false, false);
        showLoading();
        if (mPresenter != null) {
            mPresenter.loadGroupData(mPresenter.getSource());
        }
    }

    /**
     * One rate-limited handler serves both the retry text and the clear icon, told apart by view
     * id.
     */
    public final OnClickLimitListener mOnClickLimitListener = new OnClickLimitListener() {
        @Override
        public void onClickLimit(View v) {
            if (v.getId() == R.id.mTvRetry) {
                showLoading();
                if (mPresenter != null) {
                    mPresenter.loadGroupData(mPresenter.getSource());
                }
            } else if (v.getId() == R.id.mIvClear) {
                // Clearing drops the selection and resets strength to full, which also disables
                // the seek bar in updateUiWhenSelectedFilter.
                mLastItem = null;
                intensity = 1f;
                updateUiWhenSelectedFilter();
                if (mViewPagerAdapter != null) {
                    // An empty group id is passed so that the adapter clears selection on its
                    // pages; what it compares it with is decided inside the adapter.
                    mViewPagerAdapter.clearSelectWithoutGid("");
                }

                if (mListener != null) {
                    //通知图片去除滤镜
                    mListener.selectedFilter(null, 1f, true, false);
                }
            }
        }
    };

    /**
     * Truncates when mapping to steps: 0.75 becomes progress 7. The bar is only draggable while a
     * filter is selected.
     */
    private void updateUiWhenSelectedFilter() {
        if (mSkFilterRate != null) {
            mSkFilterRate.setProgress((int) (intensity * MAX_FILTER_VALUE));
            mSkFilterRate.setEnabled(mLastItem != null);
        }
    }

    /**
     * The three states showFilter, showLoading and showLoadingFailed each set all three areas, so
     * any one call fully replaces the previous state.
     */
    private void showFilter() {
        if (mLlDownload != null) {
            mLlDownload.setVisibility(View.GONE);
        }
        if (mLlRetry != null) {
            mLlRetry.setVisibility(View.GONE);
        }
        if (mViewPager != null) {
            mViewPager.setVisibility(View.VISIBLE);
        }
        stopLoading();
    }

    private void showLoading() {
        if (mLlDownload != null) {
            mLlDownload.setVisibility(View.VISIBLE);
        }
        if (mLlRetry != null) {
            mLlRetry.setVisibility(View.GONE);
        }
        if (mViewPager != null) {
            // INVISIBLE rather than GONE keeps the pager's space, so the sheet does not change
            // height while loading.
            mViewPager.setVisibility(View.INVISIBLE);
        }
        startLoading();
    }

    private void showLoadingFailed() {
        if (mLlDownload != null) {
            mLlDownload.setVisibility(View.GONE);
        }
        if (mLlRetry != null) {
            mLlRetry.setVisibility(View.VISIBLE);
        }
        if (mViewPager != null) {
            mViewPager.setVisibility(View.INVISIBLE);
        }
        stopLoading();
    }

    private void startLoading() {
        if (mProgress != null) {
            // Clearing first stops a running spin before a new one starts, so repeated retries
            // don't stack animations.
            mProgress.clearAnimation();
            // Spins around the image centre, one turn per second, until stopLoading clears it.
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            mProgress.startAnimation(animation);
        }
    }

    private void stopLoading() {
        if (mProgress != null) {
            mProgress.clearAnimation();
        }
    }

    public void setLast(ReBean lastReBean) {
        mLastItem = lastReBean;
    }

    public void setEnableExtra(boolean isEnableExtra) {
        this.isEnableExtra = isEnableExtra;
    }

    /**
     * Clamps into 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
        if (this.intensity > 1f) {
            this.intensity = 1f;
        }
        if (this.intensity < 0f) {
            this.intensity = 0f;
        }
    }

    public void setHasApplyAll(boolean hasApplyAll) {
        isHasApplyAll = hasApplyAll;
    }

    public void setApplyAllFilter(boolean applyAll) {
        isApplyAllFilter = applyAll;
    }

    public void setFilterListener(Listener listener) {
        mListener = listener;
    }

    public void setFilterPresenter(FilterPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Presenter callbacks may arrive off the main thread, so each one posts its UI work through
     * runOnUiThread.
     */
    @Override
    public void onGroupFailed(String errorMessage) {
        // A group failure shows the retry row; the message is not shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingFailed();
            }
        });

    }

    @Override
    public void onListFailed(String errorCode, String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showBottomToast(getContext(), getString(R.string.mm_get_music_list_failed));
            }
        });
    }

    @Override
    public void onFilterConfig(boolean enableExtra, boolean enableRate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateExtraVisible(enableExtra, enableRate);
            }
        });
    }

    @Override
    public void onGroupCompleted(List<ReGroup> groups, boolean enableExtra, boolean enableRate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the spinner and retry row before the pager is filled.
                showFilter();
                if (mViewPager != null) {
                    ReGroup current = null;
                    if (mLastItem != null) {
                        current = mLastItem.group;
                    }
                    // A new adapter is built each time groups arrive, taking the prior item so it
                    // can mark it selected.
                    mViewPagerAdapter = new FilterViewPagerAdapter(getContext(), mLastItem, mPresenter, groups, FilterDialogFragment.this);
                    mViewPager.setAdapter(mViewPagerAdapter);
                    mViewPagerTab.setViewPager(mViewPager);

                    // Opens the page whose group id matches the prior item's group; with no match
                    // or no prior item the pager stays on its first page.
                    if (current != null && groups != null) {
                        for (int index = 0; index < groups.size(); ++index) {
                            if (current.id.equals(groups.get(index).id)) {
                                mViewPager.setCurrentItem(index);
                                break;
                            }
                        }
                    }
                }
                // The same flags that arrive with the groups set which extra controls are shown.
                updateExtraVisible(enableExtra, enableRate);
            }
        });

    }


    /**
     * Called by a page adapter when an item is tapped; adapter and position let download progress
     * refresh that one row.
     */
    @Override
    public void selectedFilter(final FilterAdapter adapter, final int position, final ReBean item) {
        // Re-tapping the current item is ignored only when it needs no file or its file is already
        // on disk; with the file missing it falls through and tries to download again.
        if (item != null && item.equals(mLastItem)
                && (TextUtils.isEmpty(item.fileUrl) || FileUtils.isFileExist(item.getPath()))) {
            return;
        }

        // The item becomes the latest pick before any download, so a later tap replaces it and
        // older downloads skip applying.
        mLastItem = item;
        // A null item or one without a file URL is treated as the no-filter choice and reported as
        // a reset at full strength.
        if (item == null || TextUtils.isEmpty(item.fileUrl)) {
            intensity = 1.0f;
            updateUiWhenSelectedFilter();
            if (mListener != null) {
                mListener.selectedFilter(null, 1f, true, false);
            }
            return;
        }

        final String dest = item.getPath();
        // A cached file applies at once at full strength, same as a finished download.
        if (FileUtils.isFileExist(dest)) {
            if (mViewPagerAdapter != null) {
                mViewPagerAdapter.setSelect(item);
            }
            if (mListener != null) {
                mListener.selectedFilter(mLastItem, 1f, true, false);
            }
            intensity = 1f;
            updateUiWhenSelectedFilter();
        } else {
            // Avoids a second download for an item already loading; the first download's onEnd
            // applies it if it is still the latest pick.
            if (item.isDownloading) {
                return;
            }
            FileDownloader.getInstance().download(item.fileUrl, dest, false, new FileDownloader.DownloadCallback() {
                @Override
                public void onStart(String url) {
                    item.isDownloading = true;
                    item.downloadProgress = 0;
                    updateDownLoading(adapter, position);
                }

                @Override
                public void onProgress(String url, long total, long progress) {
                    // Percent of bytes received, for example 512 of 2048 gives 25; the row only
                    // refreshes when the percent rises.
                    int current = (int) (progress * 100 / total);
                    if (item.downloadProgress < current) {
                        item.isDownloading = true;
                        item.downloadProgress = current;
                        updateDownLoading(adapter, position);
                    }
                }

                @Override
                public void onStop(String url) {
                    item.isDownloading = false;
                    item.downloadProgress = 0;
                    updateDownLoading(adapter, position);
                }

                @Override
                public void onEnd(String url) {
                    item.isDownloading = false;
                    // verify the downloaded file against the expected checksum
                    String md5 = Md5Encode.md5sum(item.getPath());
                    // A mismatch deletes the file so that the next tap downloads again instead of
                    // using a bad file; the check is skipped when no MD5 is given.
                    if (!TextUtils.isEmpty(item.fileMd5) && !TextUtils.isEmpty(item.fileMd5) && !md5.equalsIgnoreCase(item.fileMd5)) {
                        FileUtils.deleteFile(item.getPath());
                        updateDownLoading(adapter, position);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showBottomToast(getContext(), "文件校验失败，请重试");
                            }
                        });
                        return;
                    }
                    updateDownLoading(adapter, position);
                    // If the user picked another filter during the download, the file stays cached
                    // but is not applied.
                    if (!item.equals(mLastItem)) {
                        return;
                    }
                    if (mViewPagerAdapter != null) {
                        mViewPagerAdapter.setSelect(item);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Strength reset and listener call happen on the UI thread because
                            // they touch the seek bar.
                            intensity = 1f;
                            updateUiWhenSelectedFilter();
                            if (mListener != null) {
                                mListener.selectedFilter(item, 1f, true, false);
                            }
                        }
                    });
                }

                @Override
                public void onError(String url, VAErrorException e) {
                    // On error the progress value is kept, but the row is refreshed with loading
                    // off.
                    item.isDownloading = false;
                    updateDownLoading(adapter, position);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showBottomToast(getContext(), getString(R.string.mm_get_music_list_failed));
                        }
                    });
                }
            });

        }
    }

    /**
     * Work is dropped when the fragment has no activity or it is finishing, so late download or
     * presenter callbacks after close do nothing. When already on the main thread,
     * Activity.runOnUiThread runs the task at once.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity;
        if ((activity = getActivity()) != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Refreshes one row so the page shows the item's new isDownloading and downloadProgress.
     */
    private void updateDownLoading(final FilterAdapter adapter, final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.updateItemChange(position);
                }
            }
        });
    }

    /**
     * isEnableExtra from the caller gates every extra control; for example with isEnableExtra and
     * isHasApplyAll true, enableExtra false and enableRate true, the switch row, rate label and
     * seek bar show while the apply-all pair stays hidden.
     */
    private void updateExtraVisible(final boolean enableExtra, final boolean enableRate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLlSwitch != null) {
                    // The row containing the extras shows if either feature is on, so it is not
                    // left empty.
                    mLlSwitch.setVisibility(isEnableExtra && (enableExtra || enableRate) ? View.VISIBLE : View.GONE);
                }
                if (mIvApplyAll != null) {
                    mIvApplyAll.setVisibility(isEnableExtra && isHasApplyAll && enableExtra ? View.VISIBLE : View.GONE);
                }
                if (mTvApplyAll != null) {
                    mTvApplyAll.setVisibility(isEnableExtra && isHasApplyAll && enableExtra ? View.VISIBLE : View.GONE);
                }
                if (mTvFilterRate != null) {
                    mTvFilterRate.setVisibility(isEnableExtra && enableRate ? View.VISIBLE : View.GONE);
                }
                if (mSkFilterRate != null) {
                    mSkFilterRate.setVisibility(isEnableExtra && enableRate ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Receives live previews and the final choice; item null with isReset true means remove the
     * filter.
     */
    public interface Listener {
        /**
         * isReset marks a new selection or clearing at full strength; stopPlay is true only when a
         * seek-bar drag ends.
         */
        void selectedFilter(ReBean item, float intensity, boolean isReset, boolean stopPlay);

        void confirmFilter(ReBean item, float intensity, boolean isApplyAll);
    }
}
