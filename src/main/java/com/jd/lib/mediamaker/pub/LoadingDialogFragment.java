/*
 * Shows a full-screen, dimmed loading dialog with a spinning image and a caption passed in through
 * newInstance. The caption travels in the arguments bundle, is read in onCreate and shown in
 * onViewCreated, where the endless rotation starts; onDismiss clears it. Touches outside never
 * close it, and the back key closes it only after setCancelDialog(true), since onKey consumes back
 * presses either way.
 */
package com.jd.lib.mediamaker.pub;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jd.lib.mediamaker.R;

public class LoadingDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    public static String KEY_TEXT = "KEY_TEXT";
    public TextView mTvLoading;
    public ImageView mPrograss;
    public boolean mCancelDialog;
    public String mText;


    /**
     * Storing the caption in arguments lets it survive fragment recreation, unlike a plain field.
     */
    public static LoadingDialogFragment newInstance(String text) {
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        loadingDialogFragment.setArguments(bundle);
        return loadingDialogFragment;
    }

    // 开始转圈动画
    private void startAnimiLoading() {
        if (mPrograss == null) {
            return;
        }
        mPrograss.clearAnimation();
        // Type 1 is Animation.RELATIVE_TO_SELF, so the pivot is the view's centre at 0.5, 0.5; it
        // turns 360 degrees each second, and a repeat count of -1 repeats until clearAnimation.
        RotateAnimation mRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        mRotateAnimation.setDuration(1000L);
        mRotateAnimation.setRepeatCount(-1);
        mPrograss.startAnimation(mRotateAnimation);
    }

    // 停止转圈动画
    private void stopAnimiLoading() {
        if (mPrograss == null) {
            return;
        }
        mPrograss.clearAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Requires arguments to be set, as newInstance does; a missing caption falls back to an
        // empty string.
        mText = data.getString(KEY_TEXT, "");
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Disables cancel by back or outside touch at the dialog level; the key listener then
        // handles back presses itself.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(this);
            Window window = this.getDialog().getWindow();

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Assigning flags replaces every other window flag with FLAG_DIM_BEHIND; dimAmount 0.6
            // darkens what lies behind by 60 percent.
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attributes.dimAmount = 0.6F;
            window.setAttributes(attributes);
        }
        return inflater.inflate(R.layout.mm_loading_fragment, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        stopAnimiLoading();
    }

    /**
     * Returning true for KEYCODE_BACK consumes it whether or not the dialog closes; other keys
     * return false and get default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mCancelDialog) {
                    dismiss();
                }
                return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to full width with height wrapping the layout; done in onStart
            // because the dialog window exists by then.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrograss = view.findViewById(R.id.mPrograss);
        mTvLoading = view.findViewById(R.id.mTvLoading);
        mTvLoading.setText(mText);
        startAnimiLoading();
    }

    /**
     * Posts to the hosting activity's UI thread; the runnable is silently dropped when the
     * fragment is detached or the activity is finishing.
     */
    public void runOnUiThread(final Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    public void setCancelDialog(boolean mCancelDialog) {
        this.mCancelDialog = mCancelDialog;
    }
}
