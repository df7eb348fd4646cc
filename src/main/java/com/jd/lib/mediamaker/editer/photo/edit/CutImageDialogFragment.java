/*
 * Shows a full-screen dialog that cannot be cancelled by back press or an outside tap, lets the
 * user crop an image in a CutImageView, and reports the outcome through EditListener. Callers
 * build it with newInstance, then use the setters for ratios, default ratio, button visibility,
 * drag, minimum size and custom rate; most of these are read only in onViewCreated, so they must
 * be set before the view is created. On the crop view's first layout it takes the given bitmap
 * directly, or decodes the path on a worker thread and hands the result back on the UI thread.
 * Ratio, rotate and reset taps update mDefaultCutImageType and isEdited, and confirm passes both
 * to onClipped with the clipped bitmap.
 */
package com.jd.lib.mediamaker.editer.photo.edit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.editer.photo.clip.CutImageView;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.lib.mediamaker.util.ThreadPoolUtil;
import com.jd.lib.mediamaker.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the crop settings as public fields, wires the buttons in onViewCreated, and closes only
 * through the cancel and confirm buttons.
 */
public class CutImageDialogFragment extends DialogFragment {
    /**
     * Argument key for the background colour that newInstance stores and onCreate reads back.
     */
    public static final String KEY_BACKGROUND_COLOR = "KEY_BACKGROUND_COLOR";
    /**
     * Preferred image source, used at first layout only if it is non-null and not recycled;
     * otherwise mPath is decoded.
     */
    public Bitmap mBitmap;
    public String mPath;
    /**
     * Stays white unless onCreate finds arguments, in which case it is replaced by the stored
     * colour.
     */
    public int mBackgroundColor = Color.WHITE;
    /**
     * 记录编辑状态
     * 旋转后置为true，重置后置为false
     */
    public boolean isEdited = false;
    /**
     * 编辑后选择的
     */
    public CutImageType mDefaultCutImageType = null;
    /**
     * A null or empty list is replaced in onViewCreated by FREE, 4:3, 1:1, 3:4. The first entry
     * becomes the default when none was set, and only these four types have buttons.
     */
    public List<CutImageType> cutImageTypes;
    /**
     * May be null; cancel then just closes, and confirm does nothing at all.
     */
    public EditListener mListener;
    public CutImageView mCutImageView;
    /**
     * 图片裁剪矩形框是否支持裁剪框拖动
     */
    public boolean isImageCutRectDrag = true;
    /**
     * Controls whether the rotate button and its separator are shown.
     */
    public boolean showCutRotate = true;
    /**
     * Controls whether the reset button is shown.
     */
    public boolean showCutReset = true;
    // 素材最小宽高要求
    public Size mMinImageSize;
    // 裁剪比例自定义
    public Size mCustomImageRate;

    /**
     * 默认比例为空时，获取cutImageTypes第一个值为默认比例
     */
    public void setDefaultCutType(CutImageType mDefaultCutImageType) {
        this.mDefaultCutImageType = mDefaultCutImageType;
    }

    /**
     * 显示旋转
     */
    public void setShowCutRotate(boolean showCutRotate) {
        this.showCutRotate = showCutRotate;
    }

    /**
     * 显示重置
     */
    public void setShowCutReset(boolean showCutReset) {
        this.showCutReset = showCutReset;
    }

    /**
     * 从外部设置裁剪框是否可拖动
     */
    public void setImageCutRectDrag(boolean draggable) {
        this.isImageCutRectDrag = draggable;
    }

    /**
     * Same as the full overload with a white background.
     */
    public static CutImageDialogFragment newInstance(
            Bitmap bitmap,
            String path, EditListener editListener) {
        return newInstance(Color.WHITE, bitmap, path, editListener);
    }

    /**
     * Only the colour goes into the arguments Bundle, which the framework restores if it recreates
     * the fragment; bitmap, path and listener are plain fields.
     */
    public static CutImageDialogFragment newInstance(
            int backgroundColor,
            Bitmap bitmap,
            String path, EditListener editListener) {
        CutImageDialogFragment cutImageDialogFragment = new CutImageDialogFragment();
        cutImageDialogFragment.setBitmap(bitmap);
        cutImageDialogFragment.setPath(path);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
        cutImageDialogFragment.setArguments(bundle);
        cutImageDialogFragment.setEditListener(editListener);
        return cutImageDialogFragment;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setEditListener(EditListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If arguments exist without this key, getInt yields 0 and the white default is lost.
            mBackgroundColor = arguments.getInt(KEY_BACKGROUND_COLOR);
        }
        // Style 0 is the normal dialog style, combined with a translucent theme without a title
        // bar.
        setStyle(0, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Disabling cancel on both the fragment and the dialog means hide() is the only way the
        // dialog closes.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window dialogWindow = dialog.getWindow();
            // Anchors the window to the bottom and applies the alpha fade animation.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.mm_dialog_alpha;
            dialogWindow.setWindowAnimations(lp.windowAnimations);
            dialogWindow.setAttributes(lp);
        }

        View view = inflater.inflate(R.layout.mm_edit_fragment, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Applied in onStart, when the dialog window exists, so the dialog fills the
                // screen instead of wrapping its content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cutImageTypes == null || cutImageTypes.size() <= 0) {
            this.cutImageTypes = new ArrayList<>();
            cutImageTypes.add(CutImageType.FREE);// 自由
            cutImageTypes.add(CutImageType.C4_3);
            cutImageTypes.add(CutImageType.C1_1);
            cutImageTypes.add(CutImageType.C3_4);
        }
        // A caller-given default is kept even if it is not in the list, in which case no ratio
        // button is highlighted.
        if (cutImageTypes != null && cutImageTypes.size() >= 1 && mDefaultCutImageType == null) {
            mDefaultCutImageType = cutImageTypes.get(0);
        }
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tvReset = view.findViewById(R.id.tv_reset);
        // Hidden views use GONE, so they take no space in their row.
        tvReset.setVisibility(showCutReset ? View.VISIBLE : View.GONE);
        LinearLayout llRotate = view.findViewById(R.id.mBtnRight90);
        llRotate.setVisibility(showCutRotate ? View.VISIBLE : View.GONE);
        ((LinearLayout.LayoutParams) llRotate.getLayoutParams()).weight =
                cutImageTypes != null && cutImageTypes.size() > 1 ? 2.74f : 1.0f;
        View viewSep = view.findViewById(R.id.view_sep);
        // The list is never empty at this point, so in practice the separator simply follows
        // showCutRotate.
        viewSep.setVisibility(showCutRotate && cutImageTypes != null && cutImageTypes.size() > 0 ? View.VISIBLE : View.GONE);

        mCutImageView = view.findViewById(R.id.mCutImageView);
        LinearLayout llRate = view.findViewById(R.id.ll_rate);
        /*---------------- 裁剪比例 start ----------------*/
        mCutImageView.setCutTypeInit(mDefaultCutImageType);
        // All crop settings are passed on before any bitmap is loaded.
        mCutImageView.setImageCutRectDrag(isImageCutRectDrag);
        //添加素材最小宽高
        mCutImageView.setMinImageSize(mMinImageSize);
        //添加素材比例
        mCutImageView.setCustomImageRate(mCustomImageRate);
        // Loading waits for the crop view's first layout pass, and the listener removes itself so
        // later layouts do not reload the image.
        mCutImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A recycled bitmap cannot be drawn, so the path is used as the fallback source.
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    loadBitmap(mBitmap);
                } else {
                    loadBitmap(mPath);
                }
                mCutImageView.removeOnLayoutChangeListener(this);
            }
        });
        // With only one type there is nothing to choose, so the whole ratio row is hidden.
        llRate.setVisibility(cutImageTypes.size() > 1 ? View.VISIBLE : View.GONE);
        // 根据客户端指定的比例进行选择
        View ivCutAudo = view.findViewById(R.id.iv_cut_auto);
        // Each ratio button is shown only when its type is in the list.
        ivCutAudo.setVisibility(cutImageTypes.contains(CutImageType.FREE) ? View.VISIBLE : View.GONE);
        View selectRateView = null;
        // Maps the tapped button's id to a type. A result of 1 makes it the current type and moves
        // the highlight. A result of 2 shows a toast only when a minimum size is set; any other
        // result is ignored.
        View.OnClickListener onFilterClickListener = new OnClickLimitListener() {
            @Override
            public void onClickLimit(View v) {
                if (mCutImageView != null) {
                    CutImageType targetCutImageType = null;
                    if (v.getId() == R.id.iv_cut_auto) {
                        targetCutImageType = CutImageType.FREE;
                    } else if (v.getId() == R.id.iv_cut_43) {
                        targetCutImageType = CutImageType.C4_3;
                    } else if (v.getId() == R.id.iv_cut_11) {
                        targetCutImageType = CutImageType.C1_1;
                    } else if (v.getId() == R.id.iv_cut_34) {
                        targetCutImageType = CutImageType.C3_4;
                    }
                    if (mCutImageView.applyCutType(targetCutImageType) == 1) {
                        mDefaultCutImageType = targetCutImageType;
                        applyFilterSelect(llRate, v);
                    } else if (mCutImageView.applyCutType(targetCutImageType) == 2) {
                        if (mMinImageSize != null) {
                            // Fallback text shown when either dimension is not positive; for
                            // example, a 800 by 600 minimum gives "800*600" instead.
                            String value = "像素";
                            if (mMinImageSize.width > 0 && mMinImageSize.height > 0) {
                                value = mMinImageSize.width + "*" + mMinImageSize.height;
                            }
                            ToastUtil.showBottomToast(getContext(), getString(R.string.mm_rate_limit, value));
                        }
                    }
                }
            }
        };
        ivCutAudo.setOnClickListener(onFilterClickListener);
        // Each following check runs only if no earlier view matched, so the first match wins; if
        // none match, selectRateView stays null and every button is deselected.
        if (mDefaultCutImageType == CutImageType.FREE) {
            selectRateView = ivCutAudo;
        }
        View ivWhole43 = view.findViewById(R.id.iv_cut_43);
        ivWhole43.setVisibility(cutImageTypes.contains(CutImageType.C4_3) ? View.VISIBLE : View.GONE);
        ivWhole43.setOnClickListener(onFilterClickListener);
        if (selectRateView == null && mDefaultCutImageType == CutImageType.C4_3) {
            selectRateView = ivWhole43;
        }
        View ivSquare11 = view.findViewById(R.id.iv_cut_11);
        ivSquare11.setVisibility(cutImageTypes.contains(CutImageType.C1_1) ? View.VISIBLE : View.GONE);
        ivSquare11.setOnClickListener(onFilterClickListener);
        if (selectRateView == null && mDefaultCutImageType == CutImageType.C1_1) {
            selectRateView = ivSquare11;
        }
        View ivWhole34 = view.findViewById(R.id.iv_cut_34);
        ivWhole34.setVisibility(cutImageTypes.contains(CutImageType.C3_4) ? View.VISIBLE : View.GONE);
        ivWhole34.setOnClickListener(onFilterClickListener);
        if (selectRateView == null && mDefaultCutImageType == CutImageType.C3_4) {
            selectRateView = ivWhole34;
        }
        // Highlights the starting ratio before any user input.
        applyFilterSelect(llRate, selectRateView);
        /*---------------- 裁剪比例 end ----------------*/

        final View initRateView = selectRateView;
        // initRateView captures the starting highlight so reset can restore it.
        View.OnClickListener onClickListener = new OnClickLimitListener() {
            @Override
            public void onClickLimit(View view) {
                // Dismisses first, then restores the crop view and notifies the listener.
                if (view.getId() == R.id.tv_cancel) {
                    hide();
                    mCutImageView.restoreInitialState();
                    if (mListener != null) {
                        mListener.cancel();
                    }
                } else if (view.getId() == R.id.tv_sure) {
                    // 首先检测mCutImageView的状态，如果不是处于闲置状态则先return掉
                    if (mListener != null && mCutImageView != null && mCutImageView.isIdle()) {
                        // If the view is busy or no listener is set, the tap is ignored and the
                        // dialog stays open.
                        hide();
                        Bitmap bitmap = mCutImageView.getClippedImage();
                        // The non-short-circuit OR always calls isCropChanged. For example, a
                        // rotate followed by a reset leaves isEdited false, so isChange then
                        // depends only on isCropChanged.
                        mListener.onClipped(bitmap, mDefaultCutImageType, isEdited | mCutImageView.isCropChanged());
                    }
                } else if (view.getId() == R.id.tv_reset) {
                    // 重置
                    applyFilterSelect(llRate, initRateView);
                    mCutImageView.restoreInitialState();
                    isEdited = false;
                } else if (view.getId() == R.id.mBtnRight90) {
                    // A result of 1 marks the image as edited. A result of 2 shows the
                    // rotate-limit toast, but only when a minimum size is set.
                    if (mCutImageView.rotateImage(90) == 1) {
                        isEdited = true;
                    } else if (mCutImageView.rotateImage(90) == 2) {
                        if (mMinImageSize != null) {
                            String value = "像素";
                            if (mMinImageSize.width > 0 && mMinImageSize.height > 0) {
                                value = mMinImageSize.width + "*" + mMinImageSize.height;
                            }
                            ToastUtil.showBottomToast(getContext(), getString(R.string.mm_rotate_limit, value));
                        }
                    }
                }
            }
        };
        tvCancel.setOnClickListener(onClickListener);
        tvSure.setOnClickListener(onClickListener);
        tvReset.setOnClickListener(onClickListener);
        llRotate.setOnClickListener(onClickListener);
    }

    /**
     * 应用滤镜选择
     *
     * @param rlStyle 种类选择布局
     * @param v       选中视图
     */
    private void applyFilterSelect(final ViewGroup rlStyle, View v) {
        // Only visible children are updated, so hidden buttons keep their state; a null v
        // deselects every visible child.
        for (int i = 0; i < rlStyle.getChildCount(); i++) {
            View childView = rlStyle.getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                childView.setSelected(v == childView);
            }
        }
    }

    /**
     * If the activity is gone or finishing, the runnable is silently dropped.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Must be called before the view is created; null or empty falls back to the four built-in
     * types.
     */
    public void setCutTypes(List<CutImageType> cutImageTypes) {
        this.cutImageTypes = cutImageTypes;
    }

    private void loadBitmap(final String path) {
        // Visibility is checked both before decoding and again on the UI thread, because the
        // dialog may be dismissed while decoding runs.
        ThreadPoolUtil.newDiscardOldestPool(1, 1).execute(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && isVisible()) {
                    Bitmap fitSampleBitmap = BitmapUtil.getFitSampleBitmap(getContext(), path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && isVisible()) {
                                mCutImageView.setBitmap(fitSampleBitmap);
                                mCutImageView.setBackgroundColor(mBackgroundColor);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs synchronously from the layout listener, so the bitmap is set at once; a null bitmap
     * leaves the view empty.
     */
    private void loadBitmap(final Bitmap bitmap) {
        if (isAdded() && isVisible()) {
            if (mCutImageView != null) {
                if (bitmap != null) {
                    mCutImageView.setBitmap(bitmap);
                    mCutImageView.setBackgroundColor(mBackgroundColor);
                }
            }
        }

    }

    /**
     * onClipped receives the clipped bitmap, the current ratio type and the change flag; cancel is
     * called only from the cancel button.
     */
    public interface EditListener {
        void onClipped(Bitmap bitmap, CutImageType type, boolean isChange);

        void cancel();
    }

    /**
     * Allowing state loss lets the dialog close even after the host's state has been saved.
     */
    private void hide() {
        dismissAllowingStateLoss();
    }

    /**
     * Also read by the ratio and rotate handlers to build the limit toast text.
     */
    public void setMinImageSize(Size size) {
        this.mMinImageSize = size;

    }

    /**
     * Passed to the crop view only in onViewCreated.
     */
    public void setCustomImageRate(Size size) {
        this.mCustomImageRate = size;
    }
}
