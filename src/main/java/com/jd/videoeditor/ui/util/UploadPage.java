/*
 * Shows a full-screen upload overlay on top of an activity's content view, with three panels for
 * uploading (with a progress bar), failure and success. The view is inflated once and added
 * through a handler post. Callers then switch panels with updateLayout and push progress with
 * updateProc. Button clicks arrive in onMultiClick and are passed to an IUploadPageCallback,
 * except cancel, which first asks for confirmation in a lazily built dialog. dismiss detaches the
 * view, and the cancel dialog is closed separately.
 */
package com.jd.videoeditor.ui.util;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jd.videocore.utils.OnMultiClickListener;
import com.jd.videocore.utils.Utils;
import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.widget.CommonDialogStyle;

import java.lang.ref.WeakReference;

/**
 * Registers itself as the click listener of all five buttons, so every click is routed through
 * onMultiClick by view id.
 */
public class UploadPage extends OnMultiClickListener {

    private static final String TAG = UploadPage.class.getSimpleName();

    private View mView;
    /**
     * A weak reference does not keep the activity reachable on its own, so activity.get() can
     * return null once the activity is gone.
     */
    private WeakReference<Activity> activity;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the page must be built
     * on a thread that has one; show and updateProc post their work to it.
     */
    private Handler handler;

    // 上传中
    private RelativeLayout mLayoutUploading;

    private View mCancelUploading;
    private ProgressBar mProgressBar;
    /**
     * Progress runs on a 0 to 1000 scale rather than a percentage; callers read it through
     * getMaxProgress to scale their fraction.
     */
    private static final int MAX_PROGRESS = 1000;
    // 上传失败
    private RelativeLayout mLayoutError;
    private Button mRetry;
    private Button mBackHome;

    // 上传成功
    private RelativeLayout mLayoutSuccess;
    private Button mLookVideo;
    private Button mRecordContinue;
    private ImageView uploadSuccessIv;

    private IUploadPageCallback mListener;

    /**
     * Status codes for updateLayout; any other value hides all three panels.
     */
    public static final int UPLOADING = 0;
    public static final int ERROR = 1;
    public static final int SUCCESS = 2;

    /**
     * Built on the first cancel request and reused afterwards, so later cancels show the same
     * dialog.
     */
    CommonDialogStyle dialog;

    public UploadPage(Activity activity) {
        this.activity = new WeakReference<>(activity);
        handler = new Handler();
    }

    /**
     * Inflates only on the first call, so repeated shows reuse the same view and the panel and
     * button fields stay valid.
     */
    private void init() {
        if (mView == null) {
            mView = createContentView(activity.get().getLayoutInflater(), null);
            // setOnClickListener makes the view clickable even with a null listener, so the
            // overlay consumes touches instead of letting them reach the screen beneath.
            mView.setOnClickListener(null);
        }
    }

    /**
     * The listener is stored right away, but the view is attached only on a later handler turn,
     * not before this returns.
     */
    public void show(IUploadPageCallback listener) {
        mListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                showTask();
            }
        });
    }

    private void showTask() {
        try {
            init();
            View contentView = activity.get().findViewById(android.R.id.content);
            // Adding the view again while it already has a parent throws IllegalStateException,
            // which the catch below swallows.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) contentView).addView(mView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing a null container with attachToRoot false leaves attaching to showTask, which
        // supplies MATCH_PARENT params.
        View v = inflater.inflate(R.layout.view_upload, container, false);
        mLayoutUploading = v.findViewById(R.id.layout_uploading);
        mCancelUploading = v.findViewById(R.id.uploading_cancel);
        mProgressBar = v.findViewById(R.id.upload_progress);
        mLayoutError = v.findViewById(R.id.layout_upload_error);
        mRetry = v.findViewById(R.id.upload_retry_btn);
        mBackHome = v.findViewById(R.id.upload_back_home);
        mLayoutSuccess = v.findViewById(R.id.layout_upload_success);
        mLookVideo = v.findViewById(R.id.look_video_btn);
        mRecordContinue = v.findViewById(R.id.recording_btn);
        uploadSuccessIv = v.findViewById(R.id.upload_success_anim_iv);

        // The maximum is set before any progress value, so values from updateProc are read on the
        // 0 to 1000 scale.
        mProgressBar.setMax(MAX_PROGRESS);
        mProgressBar.setProgress(0);

        mCancelUploading.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mBackHome.setOnClickListener(this);
        mLookVideo.setOnClickListener(this);
        mRecordContinue.setOnClickListener(this);

        return v;
    }

    public void updateLayout(final int status) {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // For a valid status exactly one panel is visible. With ERROR, for example, only
                // the error panel shows.
                mLayoutUploading.setVisibility(status == UPLOADING ? View.VISIBLE : View.GONE);
                mLayoutError.setVisibility(status == ERROR ? View.VISIBLE : View.GONE);
                mLayoutSuccess.setVisibility(status == SUCCESS ? View.VISIBLE : View.GONE);

                // On SUCCESS or ERROR an open cancel confirmation is closed as well.
                if (status == SUCCESS || status == ERROR) {
                    if (dialog != null) dialog.dismiss();
                }
            }
        });
    }

    public void dismiss() {
        // Only removes the view while it is attached, so later calls do nothing.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public void clear() {
        activity = null;
    }

    public void updateProc(final int proc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped if the view has not been inflated yet, so progress sent before show has
                // run is dropped.
                if (mProgressBar != null) mProgressBar.setProgress(proc);
            }
        });
    }

    public static int getMaxProgress() {
        return MAX_PROGRESS;
    }

    public interface IUploadPageCallback {
        void onUploadingCancel();

        void onUploadRetry();

        void onBackHome();

        void onLookVideo();

        void onContinueRecord();
    }

    @Override
    public void onMultiClick(View v) {
        // With no callback set, every button does nothing, including cancel.
        if (mListener == null) return;
        int id = v.getId();
        if (id == R.id.uploading_cancel) {
            onCancelUploading();
        } else if (id == R.id.upload_retry_btn) {
            mListener.onUploadRetry();
        } else if (id == R.id.upload_back_home) {
            mListener.onBackHome();
        } else if (id == R.id.look_video_btn) {
            mListener.onLookVideo();
        } else if (id == R.id.recording_btn) {
            mListener.onContinueRecord();
        }
    }

    public void onCancelUploading() {
        if (dialog == null) {
            // The left button only closes the dialog. The right button reports the cancel to the
            // callback without closing the dialog itself, leaving that to whoever handles the
            // cancel.
            dialog = new CommonDialogStyle(activity.get(), "确定取消上传", "取消", "确定", new CommonDialogStyle.DialogStyle1ClickListener() {
                @Override
                public void onLeftClick(View v) {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick(View v) {
                    mListener.onUploadingCancel();
                }
            });
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }
}
