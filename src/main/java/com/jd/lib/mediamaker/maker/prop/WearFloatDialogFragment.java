/*
 * Shows a full-screen dimmed dialog in which a guide image card grows from a starting rectangle to
 * a wider, horizontally centred one, then shrinks back and dismisses when tapped. The caller
 * passes the image path, the close button's rectangle and the card's starting rectangle, which are
 * kept both in fields and in the arguments so they survive recreation. After the root view is
 * first laid out, the target rectangle is computed and one RectAnimator drives the card's layout
 * params in both directions, with isClose telling the end listener whether to show the close
 * button or to dismiss and notify the DismissListener.
 */
package com.jd.lib.mediamaker.maker.prop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.util.RectAnimator;

/**
 * 道具穿戴引导的弹框
 */
public class WearFloatDialogFragment extends DialogFragment {

    /**
     * Card's starting rectangle in window coordinates, which is also where the collapse ends.
     */
    public Rect mInitRect = new Rect();
    /**
     * Expanded card rectangle, computed once in the layout listener set up in onViewCreated.
     */
    public Rect mBigRect = new Rect();
    /**
     * Null until setInfo runs; onCreate relies on that to detect a recreated instance that must
     * read its arguments.
     */
    public Rect mCloseRect;
    public String mImagePath;
    public CardView mCvWearGuide;
    public ImageView mBtnClose;
    public DismissListener mListener;
    public RectAnimator mAnimator = null;
    /**
     * Set by a tap on the card or the close button and never cleared, so the next animation end
     * dismisses the dialog.
     */
    public boolean isClose = false;

    /**
     * The two rects are swapped by setInfo: rect becomes the close button's area and big becomes
     * the card's starting area. The path and both rects are also kept in the arguments Bundle.
     */
    public static WearFloatDialogFragment newInstance(String path, Rect rect, Rect big, DismissListener listener) {
        WearFloatDialogFragment fragment = new WearFloatDialogFragment();
        fragment.setInfo(path, rect, big);
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putParcelable("rect", rect);
        args.putParcelable("big", big);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    public void setInfo(String path, Rect rect, Rect big) {
        this.mInitRect = big;
        this.mCloseRect = rect;
        this.mImagePath = path;
    }

    public void setListener(DismissListener listener) {
        this.mListener = listener;
    }

    /**
     * 在UI线程中执行任务
     */
    public void runOnUiThread(Runnable runnable) {
        // Does nothing when the fragment is detached or its activity is finishing, so a late task
        // is dropped rather than run.
        Activity act = getActivity();
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(runnable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // After the system recreates the fragment, the fields set by newInstance are empty again,
        // so they are rebuilt from the arguments.
        if (args != null && mCloseRect == null) {
            setInfo(args.getString("path"), (Rect) args.getParcelable("rect"), (Rect) args.getParcelable("big"));
        }
        // Translucent theme without a title bar, so only the window dim shows behind the card.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            // Assigning instead of OR-ing leaves FLAG_DIM_BEHIND as the only window flag; with
            // dimAmount 0.6 the content behind is darkened.
            wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wl.dimAmount = 0.6f;
            window.setAttributes(wl);
        }
        return inflater.inflate(R.layout.mm_prop_wear_float, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the window fill the screen, so the margins taken from the rectangles place the
            // views at those coordinates.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnClose = view.findViewById(R.id.btn_close);

        // The close button is placed at mCloseRect before the first layout; it is hidden while any
        // animation runs.
        FrameLayout.LayoutParams closeParam = (FrameLayout.LayoutParams) mBtnClose.getLayoutParams();
        closeParam.topMargin = mCloseRect.top;
        closeParam.leftMargin = mCloseRect.left;
        closeParam.width = mCloseRect.width();
        closeParam.height = mCloseRect.height();

        mBtnClose.setOnClickListener(mOnClickLimitListener);
        mCvWearGuide = view.findViewById(R.id.cv_wear_guide);
        mCvWearGuide.setOnClickListener(mOnClickLimitListener);
        // The card starts exactly at mInitRect, so the expansion begins where the caller's view
        // sat.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCvWearGuide.getLayoutParams();
        layoutParams.topMargin = mInitRect.top;
        layoutParams.leftMargin = mInitRect.left;
        layoutParams.width = mInitRect.width();
        layoutParams.height = mInitRect.height();

        SimpleDraweeView ivWearGuide = view.findViewById(R.id.iv_wear_guide);
        AmImage.displayImage(mImagePath, ivWearGuide, R.color.transparent, false);

        mAnimator = new RectAnimator();
        // The expansion and the collapse both last 100 ms.
        mAnimator.setDuration(100);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mBtnClose.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isClose tells the collapse end from the expand end. mListener is null after the
                // fragment is recreated, because it is not kept in the arguments.
                if (isClose) {
                    dismissAllowingStateLoss();
                    if (mListener != null) {
                        mListener.dismiss();
                    }
                } else {
                    mBtnClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames whose value is not a Rect are ignored; otherwise the card's margins and
                // size follow the animated rectangle on each frame.
                if (animation == null
                        || animation.getAnimatedValue() == null
                        || !(animation.getAnimatedValue() instanceof Rect)) {
                    return;
                }
                Rect rect = (Rect) animation.getAnimatedValue();
                if (rect != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCvWearGuide.getLayoutParams();
                    layoutParams.topMargin = rect.top;
                    layoutParams.leftMargin = rect.left;
                    layoutParams.width = rect.width();
                    layoutParams.height = rect.height();
                    mCvWearGuide.requestLayout();
                }
            }
        });

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Half the root width is the horizontal centre, and the target keeps the start's
                // top and aspect ratio. For a 1080-pixel root, a 600-pixel dimension and a 200 by
                // 300 start, left is 540 - 300 = 240 and height is 600 * 300 / 200 = 900, giving
                // (240, top, 840, top + 900).
                int measuredWidth = view.getWidth() / 2;
                int finalWidthSize = WearFloatDialogFragment.this.getResources().getDimensionPixelSize(R.dimen.mm_prop_wear_b_w);
                int finalLeftSize = measuredWidth - finalWidthSize / 2;
                int finalHeight = finalWidthSize * mInitRect.height() / mInitRect.width();
                mBigRect = new Rect(
                        finalLeftSize,
                        mInitRect.top,
                        finalLeftSize + finalWidthSize,
                        mInitRect.top + finalHeight
                );
                startAnimation(mInitRect, mBigRect);
                // Removed after the first call, so later layout passes, including those the
                // animation itself triggers, do not restart the expansion.
                view.removeOnLayoutChangeListener(this);
            }
        });
    }

    private void startAnimation(Rect from, Rect to) {
        // A start request is ignored while the animator runs. If the user taps during the
        // expansion, isClose is already true, so the expansion's end dismisses the dialog directly
        // without a collapse.
        if (mAnimator == null || mAnimator.isRunning()) {
            return;
        } else {
            mAnimator.setRectRange(from, to);
            mAnimator.start();
        }
    }

    public final OnClickLimitListener mOnClickLimitListener = new OnClickLimitListener() {
        @Override
        public void onClickLimit(View v) {
            // The card and the close button both collapse the card back to its starting rectangle;
            // the dismissal happens when that animation ends.
            if (v.getId() == R.id.btn_close || v.getId() == R.id.cv_wear_guide) {
                isClose = true;
                startAnimation(mBigRect, mInitRect);
            }
        }
    };


    /**
     * Called after the collapse has finished and the dialog has been dismissed.
     */
    public interface DismissListener {
        void dismiss();
    }
}
