/*
 * Shows a full-screen loading overlay with an optional message and a frame animation on top of an
 * activity's content view. showData and dismiss post their work to a Handler on the constructing
 * thread, so they run in call order on that looper. The view is inflated on the first show and
 * reused; each show restarts the animation and sets isLoading, while dismiss detaches the view,
 * clears isLoading and drops the activity, after which a further show on the same instance finds
 * no activity.
 */
package com.jd.videoeditor.ui.util;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.videoeditor.ui.R;

import java.lang.ref.WeakReference;

public class LoadingAnimation {
    private final static String TAG = LoadingAnimation.class.getSimpleName();
    private View mView;
    private AnimationDrawable animatinoDrawable;
    private TextView toastMsg;
    private WeakReference<Activity> activity;
    private Handler handler;
    private boolean isLoading;
    protected View mLoading;

    public LoadingAnimation(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
        this.handler = new Handler();
    }

    private void init() {
        if (mView == null) {
            mView = createContentView(activity.get().getLayoutInflater(), null);
            mView.setOnClickListener(null); //充当缓冲区
            // The loading view's background must be an AnimationDrawable, otherwise this cast
            // throws inside showTask and the overlay is not shown.
            animatinoDrawable = (AnimationDrawable) mLoading.getBackground();
        }
    }

    public void showData(final Object msg) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        showTask(msg);
                    }
                }
        );
    }

    private void showTask(Object msg) {
        try {
            init();
            if (toastMsg != null) {
                toastMsg.setText(msg.toString());
            }
            mLoading.clearAnimation();
            // Reapplies the saved drawable after clearing view animations, so the frame animation
            // is the background each time the overlay appears.
            mLoading.setBackgroundDrawable(animatinoDrawable);
            View parent = activity.get().findViewById(android.R.id.content);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) parent).addView(mView, params);
            displayAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.loading_view, container, false);
        toastMsg = (TextView) contentView.findViewById(R.id.toastMsg);
        mLoading = contentView.findViewById(R.id.loading);

        return contentView;
    }

    private void displayAnimation() {
        // Stopping before starting makes the animation restart from its first frame even if it was
        // still running.
        animatinoDrawable.stop();
        animatinoDrawable.start();
        isLoading = true;

    }

    public void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null && mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                activity = null;
                isLoading = false;
            }
        });
    }

    /**
     * Read directly without posting, so it can still report true between a dismiss call and the
     * posted removal.
     */
    public boolean isLoading() {
        return isLoading;
    }
}
