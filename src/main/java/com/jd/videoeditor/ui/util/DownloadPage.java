/*
 * Shows a full-screen download overlay on top of an activity's content view, with two text lines,
 * a progress bar on a 0..1000 scale and a bottom button. showData and updateDownloadProc post
 * their work to a Handler created on the constructing thread, so view changes run on that thread's
 * looper in the order they were requested. The view is inflated on the first show and reused
 * afterwards; dismiss detaches it and clear drops the activity reference. The listener passed to
 * the latest showData receives button clicks and the notice that progress reached the maximum.
 */
package com.jd.videoeditor.ui.util;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.videoeditor.ui.R;

import java.lang.ref.WeakReference;

public class DownloadPage {
    private final static String TAG = DownloadPage.class.getSimpleName();
    private View mView;
    private TextView mTextFirst;
    private TextView mTextSecond;
    private TextView mBottomBtn;
    /**
     * Held weakly so the overlay does not keep a finished activity alive; activity.get() can
     * return null, and in showTask the resulting exception is caught and printed.
     */
    private WeakReference<Activity> activity;
    private Handler handler;
    private ProgressBar mProgressBar;
    /**
     * Range of the progress bar; updateDownloadProc reports completion only when given exactly
     * this value.
     */
    private final static int MAX_PROGRESS = 1000;
    private IDownloadPageCallback mListener;

    public static interface IDownloadPageCallback {
        void onProgressFinish();
        void onBottomBtnClick();
    }

    public DownloadPage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
        // Handler() binds to the looper of the calling thread, so the constructor must run on a
        // thread that has one, normally the UI thread.
        this.handler = new Handler();
    }

    private void init() {
        if (mView == null) {
            mView = createContentView(activity.get().getLayoutInflater(), null);
            // Setting a click listener, even null, makes the overlay clickable, so taps are
            // consumed here instead of reaching the views underneath.
            mView.setOnClickListener(null); //充当缓冲区
        }
    }

    public void showData(final String first, final String second, final String bottomText,
                         IDownloadPageCallback listener) {
        // The listener is replaced at once, before the posted show runs, so a progress update
        // already queued will notify the new listener.
        mListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                showTask(first, second, bottomText);
            }
        });
    }

    private void showTask(String first, String second, String bottomText) {
        try {
            init();
            mTextFirst.setText(first);
            mTextSecond.setText(second);
            mBottomBtn.setText(bottomText);
            // addView throws if mView already has a parent, so callers dismiss first, as
            // DownloadProgressUtil.show does.
            View parent = activity.get().findViewById(android.R.id.content);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) parent).addView(mView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.download_view, container, false);
        mTextFirst = (TextView) contentView.findViewById(R.id.download_text_big);
        mTextSecond = (TextView) contentView.findViewById(R.id.download_text_smell);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.download_progress);
        mProgressBar.setMax(MAX_PROGRESS);
        mProgressBar.setProgress(0);
        mBottomBtn = (TextView) contentView.findViewById(R.id.download_btn);
        mBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBottomBtnClick();
                }
            }
        });

        return contentView;
    }

    public void dismiss() {
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public void clear() {
        // After this, showing through this instance can no longer reach an activity; dismiss
        // still removes the overlay from its parent.
        activity = null;
    }

    public void updateDownloadProc(final int proc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(mProgressBar != null) {
                    mProgressBar.setProgress(proc);
                }
                // Completion is an exact match, so a value above 1000 or a rounded-down 999 never
                // triggers onProgressFinish.
                if (proc == MAX_PROGRESS && mListener != null) {
                    mListener.onProgressFinish();
                }
            }
        });
    }

    public static int getMaxProgress() {
        return MAX_PROGRESS;
    }
}
