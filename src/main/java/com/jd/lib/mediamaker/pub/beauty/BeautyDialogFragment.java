/*
 * Shows a bottom panel of beauty buttons for smoothing, whitening, eye enlarging and clear, plus a
 * 0–100 slider, and reports each change through BeautyCallBack. Each button's current strength
 * lives in its view tag as a 0–1 float, seeded from the passed profiles in onViewCreated. A button
 * click selects it, moves the slider to its tag and applies it; dragging the slider writes
 * progress/100 into the selected button's tag and applies it again. Confirm sends the last
 * operated type and a summary string of all three tags, then dismisses.
 */
package com.jd.lib.mediamaker.pub.beauty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import beauty.item.FaceItem;
import beauty.item.SmoothItem;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.arvr.ArvrFilter;
import com.jd.lib.mediamaker.arvr.ArvrFilter.ENUM_BEAUTY_TYPE;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.maker.view.ColorButtom;

public class BeautyDialogFragment extends DialogFragment {

    public SeekBar mSkBeautyProgress;
    /**
     * Tags on these buttons hold each effect's strength from 0 to 1 and are read through
     * getViewTag.
     */
    public ColorButtom mCbBuffing, mCbWhite, mCbThin, mCbClear;
    public ViewGroup mBeautyViewGroup;

    public SmoothItem mFaceBeautyProfile;    // 磨皮 美白
    public FaceItem mFaceReshapeProfile;  // 大眼
    public BeautyCallBack mBeautyCallBack;
    /**
     * Starts at NONE; set by newInstance to restore the slider on open and updated by every
     * applyEffect, so confirm reports the last touched effect.
     */
    public ArvrFilter.ENUM_BEAUTY_TYPE mLastOpertedType = ENUM_BEAUTY_TYPE.NONE;

    /**
     * The profiles, callback and type are kept only in fields, not in the arguments bundle. A
     * system-recreated instance has them null, so it dismisses itself.
     */
    public static BeautyDialogFragment newInstance(ArvrFilter.ENUM_BEAUTY_TYPE opreteType, SmoothItem beautyItem, FaceItem reshapeItem, BeautyCallBack beautyCallBack) {
        BeautyDialogFragment beautyDialogFragment = new BeautyDialogFragment();
        Bundle bundle = new Bundle();
        beautyDialogFragment.setArguments(bundle);
        beautyDialogFragment.setFaceBeautyProfile(beautyItem);
        beautyDialogFragment.setFaceReshapeProfile(reshapeItem);
        beautyDialogFragment.setBeautyCallBack(beautyCallBack);
        beautyDialogFragment.setLastOpertedType(opreteType);
        return beautyDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        if (mBeautyCallBack == null && savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.windowAnimations = R.style.dialog_botton_anim;
            // Replaces all window flags with FLAG_NOT_FOCUSABLE, so the window takes no input
            // focus and nothing behind it is dimmed.
            attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(attributes);
        }
        return inflater.inflate(R.layout.mm_beauty_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, with height wrapping the panel, set once the window exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.mTvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBeautyCallBack != null) {
                    // Reports before dismissing so the callback sees the final type and tag
                    // values.
                    mBeautyCallBack.applyFinish(mLastOpertedType, getMtaStr());
                }
                dismissAllowingStateLoss();
            }
        });

        mSkBeautyProgress = view.findViewById(R.id.mSkBeautyProgress);
        mSkBeautyProgress.setOnSeekBarChangeListener(mSeek);
        // Max 100 pairs with the 0–1 tags: a slider value is a tag times 100.
        mSkBeautyProgress.setMax(100);
        mSkBeautyProgress.setProgress(0);
        // Hidden until an effect is selected; clear hides it again.
        mSkBeautyProgress.setVisibility(View.INVISIBLE);

        mCbClear = view.findViewById(R.id.cb_clear);
        mCbClear.setOnClickListener(onClickLimitListener);
        mCbBuffing = view.findViewById(R.id.cb_buffing);
        mCbBuffing.setOnClickListener(onClickLimitListener);

        mCbWhite = view.findViewById(R.id.cb_white);
        mCbWhite.setOnClickListener(onClickLimitListener);

        mCbThin = view.findViewById(R.id.cb_eye_thin);
        mCbThin.setOnClickListener(onClickLimitListener);

        mBeautyViewGroup = view.findViewById(R.id.mBeautyViewGroup);

        // Seeds tags from the profiles; with a null profile those tags stay unset and read as 0
        // through getViewTag.
        if (mFaceBeautyProfile != null) {
            mCbBuffing.setTag(mFaceBeautyProfile.getSmoothStrength());
            mCbWhite.setTag(mFaceBeautyProfile.getWhiteStrength());
        }

        if (mFaceReshapeProfile != null) {
            mCbThin.setTag(mFaceReshapeProfile.getEyeEnlargeStrength());
        }

        // Restores the panel for the last operated type; for example a smoothing strength of 0.4
        // gives slider progress 40 and selects the smoothing button. NONE, or a missing profile,
        // leaves the slider hidden and selects nothing here.
        if (mLastOpertedType == ENUM_BEAUTY_TYPE.BUFFING) {
            if (mFaceBeautyProfile != null) {
                mSkBeautyProgress.setVisibility(View.VISIBLE);
                int progress = (int) (mFaceBeautyProfile.getSmoothStrength() * 100);
                mSkBeautyProgress.setProgress(progress);
                selectBeautyView(mCbBuffing);
            }
        } else if (mLastOpertedType == ENUM_BEAUTY_TYPE.WHITE) {
            if (mFaceBeautyProfile != null) {
                mSkBeautyProgress.setVisibility(View.VISIBLE);
                int progress = (int) (mFaceBeautyProfile.getWhiteStrength() * 100);
                mSkBeautyProgress.setProgress(progress);
                selectBeautyView(mCbWhite);
            }
        } else if (mLastOpertedType == ENUM_BEAUTY_TYPE.EYE_THIN) {
            if (mFaceReshapeProfile != null) {
                mSkBeautyProgress.setVisibility(View.VISIBLE);
                int progress = (int) (mFaceReshapeProfile.getEyeEnlargeStrength() * 100);
                mSkBeautyProgress.setProgress(progress);
                selectBeautyView(mCbThin);
            }
        }
    }

    public OnClickLimitListener onClickLimitListener = new OnClickLimitListener() {
        @Override
        public void onClickLimit(View v) {
            // Selects first so the slider listener, fired by applyEffect's setProgress, writes to
            // the clicked button.
            selectBeautyView(v);
            applyEffect(v, true);
        }
    };

    public SeekBar.OnSeekBarChangeListener mSeek = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Finds the first selected child; with none selected, as after clear, the change is
            // ignored. Example: progress 35 stores 0.35f on that button and applies it as a
            // non-click. fromUser is not checked, so programmatic setProgress calls land here too.
            if (mBeautyViewGroup != null) {
                View curView = null;
                for (int index = 0; index < mBeautyViewGroup.getChildCount(); index++) {
                    View childAt = mBeautyViewGroup.getChildAt(index);
                    if (childAt.isSelected()) {
                        curView = childAt;
                        break;
                    }
                }

                if (curView != null) {
                    float curProgress = progress / 100f;
                    curView.setTag(curProgress);
                    applyEffect(curView, false);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Marks only v as selected among the ColorButtom children, skipping cb_clear, which is never
     * selected; passing the clear button therefore deselects all of them.
     */
    private void selectBeautyView(View v) {
        if (mBeautyViewGroup != null) {
            for (int index = 0; index < mBeautyViewGroup.getChildCount(); index++) {
                View childAt = mBeautyViewGroup.getChildAt(index);
                if (childAt.getId() != R.id.cb_clear && childAt instanceof ColorButtom) {
                    ((ColorButtom) childAt).setSelectedWithAlpha(mBeautyViewGroup.getChildAt(index) == v);
                }
            }
        }
    }

    /**
     * Builds a summary such as 磨皮_0.4_美白_0.0_修容_0.2 from the three tags in smoothing, whitening,
     * eye order.
     */
    private String getMtaStr() {
        return new StringBuffer().append("磨皮").append("_").append(getViewTag(mCbBuffing)).append("_")
                .append("美白").append("_").append(getViewTag(mCbWhite)).append("_")
                .append("修容").append("_").append(getViewTag(mCbThin)).toString();
    }

    /**
     * Reads the tag as a Float; a null tag or any other type, including the Integer zeros set on
     * clear, throws inside and gives 0f.
     */
    private float getViewTag(View view) {
        try {
            return (float) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * On a click, moves the slider to the view's tag times 100 or, for clear, hides it and zeroes
     * all three tags. It then maps the view id to an effect type, with clear sending NONE at
     * strength 0, records that as the last type and calls applyMakeup. Because setProgress fires
     * mSeek when the value changes, a click can first produce an isClickEvent false call for the
     * selected view before this one.
     */
    private void applyEffect(View view, boolean isClick) {
        float progress = getViewTag(view);
        if (isClick) {
            if (mSkBeautyProgress != null) {
                if (view.getId() == R.id.cb_clear) {
                    mSkBeautyProgress.setVisibility(View.INVISIBLE);
                    mSkBeautyProgress.setProgress(0);
                    mCbBuffing.setTag(0);
                    mCbWhite.setTag(0);
                    mCbThin.setTag(0);
                } else {
                    mSkBeautyProgress.setVisibility(View.VISIBLE);
                    // progress放大100倍，保持和滑动条进度一致
                    mSkBeautyProgress.setProgress((int) (progress * 100));
                }
            }
        }
        ENUM_BEAUTY_TYPE type = ENUM_BEAUTY_TYPE.NONE;
        if (view.getId() == R.id.cb_clear) {
            progress = 0f;
        } else if (view.getId() == R.id.cb_buffing) {
            type = ENUM_BEAUTY_TYPE.BUFFING;
        } else if (view.getId() == R.id.cb_white) {
            type = ENUM_BEAUTY_TYPE.WHITE;
        } else if (view.getId() == R.id.cb_eye_thin) {
            type = ENUM_BEAUTY_TYPE.EYE_THIN;
        }
        mLastOpertedType = type;
        if (mBeautyCallBack != null) {
            mBeautyCallBack.applyMakeup(type, progress, isClick);
        }
    }

    public void setFaceBeautyProfile(SmoothItem faceBeautyProfile) {
        this.mFaceBeautyProfile = faceBeautyProfile;
    }

    public void setFaceReshapeProfile(FaceItem faceReshapeProfile) {
        this.mFaceReshapeProfile = faceReshapeProfile;
    }

    public void setLastOpertedType(ENUM_BEAUTY_TYPE lastOpertedType) {
        this.mLastOpertedType = lastOpertedType;
    }

    public void setBeautyCallBack(BeautyCallBack beautyCallBack) {
        this.mBeautyCallBack = beautyCallBack;
    }

    /**
     * applyMakeup receives the effect type, a strength from 0 to 1 and whether a click caused it;
     * applyFinish receives the last type and the getMtaStr summary.
     */
    public interface BeautyCallBack {
        void applyMakeup(ArvrFilter.ENUM_BEAUTY_TYPE type, float progress, boolean isClickEvent);

        void applyFinish(ArvrFilter.ENUM_BEAUTY_TYPE type, String mta);
    }
}
