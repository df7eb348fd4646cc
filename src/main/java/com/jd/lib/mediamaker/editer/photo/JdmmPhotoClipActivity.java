/*
 * Lets the user crop a single image passed in through the intent extra "KEY_PARAM", then returns
 * it to the caller. Callers launch it with start(), which delivers a CutPhotoParam to onCreate.
 * onCreate checks the first image, settles the list of aspect-ratio types and calls initViews.
 * initViews wires the rate tabs and the cancel, confirm, reset and rotate buttons to a
 * CutImageView, and starts a background bitmap load after the view's first layout. Confirming
 * saves the crop on a worker thread into the media item's temp path, and finishWithResult promotes
 * or discards that temp file before setting the activity result.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.mediamaker.JdmmBaseActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.editer.photo.clip.CutImageView;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.util.ThreadPoolUtil;
import com.jd.lib.mediamaker.jack.utils.AmDpiUtil;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import common.ui.bar.status.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JdmmPhotoClipActivity extends JdmmBaseActivity {
    /**
     * The image being cropped, always the first entry of cutParam.photoPath; on a successful crop
     * its path is replaced by the saved file.
     */
    public LocalMedia localMedia;
    public CutPhotoParam cutParam;
    /**
     * Aspect-ratio types offered as tabs; the first entry becomes the initial type.
     */
    public List<CutImageType> cutImageTypes;
    /**
     * Type currently applied to the crop view; it is copied onto localMedia when the crop is
     * saved.
     */
    public CutImageType cutImageType = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the parameter extra there is nothing to crop, so the activity closes before
        // setting any layout.
        if (intent == null || !intent.hasExtra("KEY_PARAM")) {
            finish();
            return;
        }
        cutParam = intent.getParcelableExtra("KEY_PARAM");
        ArrayList<LocalMedia> localMedias = cutParam.photoPath;
        // Only the first image is used even if several are passed; an empty or null list closes
        // the activity with a toast.
        if (localMedias != null && localMedias.size() > 0) {
            localMedia = localMedias.get(0);
        } else {
            ToastUtil.showBottomToast(this,"数据异常");
            finish();return;
        }
        // The path must be non-empty and the file must exist on disk; otherwise the user sees a
        // toast and the activity closes.
        if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())
                || !FileUtils.isFileExist(localMedia.getPath())) {
            ToastUtil.showBottomToast(this,"数据异常");
            finish();return;
        }

        cutImageTypes = cutParam.cutImageTypes;
        // A null or empty list falls back to all four types, so the rate row is shown with free
        // cropping first and selected.
        if (cutImageTypes == null || cutImageTypes.size() <= 0) {
            cutImageTypes = new ArrayList<>();
            cutImageTypes.add(CutImageType.FREE);
            cutImageTypes.add(CutImageType.C4_3);
            cutImageTypes.add(CutImageType.C1_1);
            cutImageTypes.add(CutImageType.C3_4);
        }
        // The field starts as null, so this always picks the first list entry here.
        if (cutImageTypes.size() >= 1 && cutImageType == null) {
            cutImageType = cutImageTypes.get(0);
        }

        setContentView(R.layout.mm_photo_cuter);
        if (StatusBarUtil.isLightStatusBar(this)) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.gray_33));
        }
        initViews();
    }
    public final void initViews() {
        final TextView tvCancel = findViewById(R.id.tv_cancel);
        final TextView tvSure = findViewById(R.id.tv_sure);
        final TextView tvReset = findViewById(R.id.tv_reset);
        tvReset.setVisibility(cutParam.showCutReset ? View.VISIBLE : View.GONE);
        final LinearLayout mBtnRight90 = findViewById(R.id.mBtnRight90);
        mBtnRight90.setVisibility(cutParam.showCutRotate ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams rParams = (LinearLayout.LayoutParams) mBtnRight90.getLayoutParams();
        // The rotate button takes a weight of 2.74 when more than one type is offered, so it
        // shares the row with the rate tabs, and a weight of 1 when it is alone.
        rParams.weight = cutImageTypes != null && cutImageTypes.size() > 1 ? 2.74f : 1f;
        final View viewSep = findViewById(R.id.view_sep);
        viewSep.setVisibility(cutParam.showCutRotate && cutImageTypes != null && cutImageTypes.size() > 0 ? View.VISIBLE : View.GONE);
        final CutImageView cutImageView = findViewById(R.id.mCutImageView);
        cutImageView.setCutTypeInit(cutImageType);
        cutImageView.setImageCutRectDrag(cutParam.isImageCutRectDrag);
        cutImageView.setMinImageSize(cutParam.cutMinImageSize);
        cutImageView.setCustomImageRate(cutParam.cutCustomImageRate);
        // The bitmap is loaded only after the first layout pass, and the listener then removes
        // itself so later layouts do not reload the image; note that it loads getEditPath while
        // onCreate validated getPath.
        cutImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                loadBitmapAsync(cutImageView, localMedia.getEditPath());
                cutImageView.removeOnLayoutChangeListener(this);
            }
        });

        final LinearLayout rateLayout = findViewById(R.id.ll_rate);
        rateLayout.setVisibility(cutImageTypes.size() > 1 ? View.VISIBLE : View.GONE);
        final TextView cut_auto = findViewById(R.id.iv_cut_auto);
        cut_auto.setVisibility(cutImageTypes.contains(CutImageType.FREE) ? View.VISIBLE : View.GONE);

        // Each step keeps an earlier match, so selectedView ends up as the tab for the current
        // type; if that type is none of the four, no tab is selected.
        View selectedView = cutImageType == CutImageType.FREE ? cut_auto : null;
        final TextView cut_43 = findViewById(R.id.iv_cut_43);
        cut_43.setVisibility(cutImageTypes.contains(CutImageType.C4_3) ? View.VISIBLE : View.GONE);
        selectedView = selectedView == null && cutImageType == CutImageType.C4_3 ? cut_43 : selectedView;
        final TextView cut_11 = findViewById(R.id.iv_cut_11);
        cut_11.setVisibility(cutImageTypes.contains(CutImageType.C1_1) ? View.VISIBLE : View.GONE);
        selectedView = selectedView == null && cutImageType == CutImageType.C1_1 ? cut_11 : selectedView;
        final TextView cut_34 = findViewById(R.id.iv_cut_34);
        cut_34.setVisibility(cutImageTypes.contains(CutImageType.C3_4) ? View.VISIBLE : View.GONE);
        selectedView = selectedView == null && cutImageType == CutImageType.C3_4 ? cut_34 : selectedView;
        updateSelectedView(rateLayout, selectedView);//设置默认选中项。

        OnClickLimitListener rateInlistener = new OnClickLimitListener() {
            @Override
            public void onClickLimit(View v) {
                if (cutImageView != null) {
                    CutImageType cutImageType = null;
                    if (v.getId() == R.id.iv_cut_auto) {
                        cutImageType = CutImageType.FREE;
                    } else if (v.getId() == R.id.iv_cut_43) {
                        cutImageType = CutImageType.C4_3;
                    } else if (v.getId() == R.id.iv_cut_11) {
                        cutImageType = CutImageType.C1_1;
                    } else if (v.getId() == R.id.iv_cut_34) {
                        cutImageType = CutImageType.C3_4;
                    }
                    // A return of 1 means the view accepted the new ratio, so the field and tab
                    // highlight follow; a return of 2 means the minimum image size blocks it and
                    // the user gets a toast.
                    if (cutImageView.applyCutType(cutImageType) == 1) {
                        JdmmPhotoClipActivity.this.cutImageType = cutImageType;
                        updateSelectedView(rateLayout, v);
                    } else if (cutImageView.applyCutType(cutImageType) == 2) {
                        if (cutParam.cutMinImageSize != null) {
                            // The limit text shows the size as width*height, for example
                            // "800*600", only when both sides are positive; otherwise a fixed word
                            // is shown instead.
                            String limitSize = cutParam.cutMinImageSize.width > 0 && cutParam.cutMinImageSize.height > 0 ? (cutParam.cutMinImageSize.width+"*"+cutParam.cutMinImageSize.height) : "像素";
                            ToastUtil.showBottomToast(JdmmPhotoClipActivity.this, getString(R.string.mm_rate_limit, limitSize));
                        }
                    }
                }
            }
        };
        cut_auto.setOnClickListener(rateInlistener);
        cut_43.setOnClickListener(rateInlistener);
        cut_11.setOnClickListener(rateInlistener);
        cut_34.setOnClickListener(rateInlistener);

        // Captured once so reset always returns the highlight to the tab chosen at startup, not to
        // the last tab the user clicked.
        final View selectedDefault = selectedView;
        OnClickLimitListener inlistener = new OnClickLimitListener() {
            @Override
            public void onClickLimit(View v) {
                if (v.getId() == R.id.tv_cancel) {
                    finishWithResult(false);
                } else if (v.getId() == R.id.tv_sure) {
                    // Confirm is ignored while the crop view is not idle, so a crop is never taken
                    // in the middle of a gesture or animation.
                    if (cutImageView != null && cutImageView.isIdle()) {
                        Bitmap bitmap = cutImageView.getClippedImage();
                        saveClippedBitmap(bitmap,cutImageView.isCropChanged());
                    }
                } else if (v.getId() == R.id.tv_reset) {
                    updateSelectedView(rateLayout, selectedDefault);//设置默认选中项。
                    cutImageView.restoreInitialState();
                } else if (v.getId() == R.id.mBtnRight90) {
                    // Each tap rotates by 90 degrees; a return of 2 means the rotated image would
                    // break the minimum size, and a toast reports the limit.
                    if (cutImageView.rotateImage(90) == 2) {
                        if (cutParam.cutMinImageSize != null) {
                            String limitSize = cutParam.cutMinImageSize.width > 0 && cutParam.cutMinImageSize.height > 0 ? (cutParam.cutMinImageSize.width+"*"+cutParam.cutMinImageSize.height) : "像素";
                            ToastUtil.showBottomToast(JdmmPhotoClipActivity.this, getString(R.string.mm_rotate_limit, limitSize));
                        }
                    }
                }
            }
        };
        tvCancel.setOnClickListener(inlistener);
        tvSure.setOnClickListener(inlistener);
        tvReset.setOnClickListener(inlistener);
        mBtnRight90.setOnClickListener(inlistener);
    }

    @Override
    public void onBackPressed() {
        // Back is treated as cancel, so any temp crop file is deleted and the caller receives
        // RESULT_FIRST_USER.
        finishWithResult(false);
    }

    public final void loadBitmapAsync(final CutImageView imageView, final String imgPath) {
        // Decoding runs on a single-thread pool so large images do not block the UI thread.
        ThreadPoolUtil.newDiscardOldestPool(1, 1)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have closed while the task was queued, so the decode is
                        // skipped in that case.
                        if (isFinishing()) {
                            return;
                        }
                        int maxWidth = AmDpiUtil.getScreenWidth(JdmmPhotoClipActivity.this);
                        int maxHeight = AmDpiUtil.getScreenHeight(JdmmPhotoClipActivity.this);
                        // Decoding is bounded to twice the screen size; a 1080x2340 screen, for
                        // example, gives a limit of 2160x4680.
                        final Bitmap bitmap = BitmapUtil.getFitSampleBitmap(JdmmPhotoClipActivity.this, imgPath, maxWidth * 2, maxHeight * 2);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because the activity can finish
                                // while the decode is running.
                                if (!isFinishing() && imageView != null) {
                                    imageView.setBitmap(bitmap);
                                }
                            }
                        });
                    }
                });
    }

    public final void saveClippedBitmap(final Bitmap bitmap, final boolean isCropChanged) {
        if (localMedia != null) {
            // The chosen ratio and a "1" or "0" crop flag are stored on the media item before
            // saving, so they travel with the result.
            localMedia.mCutImageType = cutImageType;
            localMedia.addExtra("ImageIsCrop",isCropChanged ? "1" : "0");//0 or 1
            ThreadPoolUtil.newCallerRunsPool(1, 1).execute(new Runnable() {
                @Override
                public void run() {
                    // A missing or recycled bitmap shows a toast and leaves the activity open so
                    // the user can retry.
                    if (bitmap == null || bitmap.isRecycled()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showBottomToast(JdmmPhotoClipActivity.this, "裁剪图片失败，请重试");
                            }
                        });
                        return;
                    }
                    // The crop is written with the caller's requested format; the returned path is
                    // accepted only if it is non-empty and the file exists.
                    String path = FileUtils.saveBitmap(bitmap, null, cutParam.bitmapFormat);
                    if (TextUtils.isEmpty(path) || !FileUtils.isFileExist(path)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showBottomToast(JdmmPhotoClipActivity.this, "裁剪图片失败，请重试");
                            }
                        });
                        return;
                    }
                    // Any earlier temp file from a previous confirm is deleted before the new path
                    // replaces it.
                    if (!TextUtils.isEmpty(localMedia.getTempPath())) {
                        FileUtils.deleteFile(localMedia.getTempPath());
                    }
                    localMedia.setTempPath(path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Finishing is posted to the UI thread because it sets the activity
                            // result and closes the screen.
                            finishWithResult(true);
                        }
                    });
                }
            });
        }
    }

    public final void updateSelectedView(ViewGroup layout, View selectedView) {
        // Only visible children are updated; hidden tabs keep whatever selected state they already
        // had.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setSelected(selectedView == child);
            }
        }
    }

    public void finishWithResult(boolean cropResult) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (cropResult) {
            // If no saved temp file exists, the list stays empty but the result code is still
            // RESULT_OK.
            if (localMedia != null && !TextUtils.isEmpty(localMedia.getTempPath())
                    && FileUtils.isFileExist(localMedia.getTempPath())) {
                if (cutParam.isSavePhotoToAlbum) {
                    FileUtils.insertToAlbum(this, localMedia.getTempPath(), false);
                }
                // The temp file becomes the item's path and the temp path is cleared, so the file
                // is not deleted later as a leftover.
                localMedia.setPath(localMedia.getTempPath());
                localMedia.setTempPath(null);
                result.add(localMedia);
            }
        } else {
            // On cancel, any temp crop file is removed so abandoned crops do not stay on disk.
            if (!TextUtils.isEmpty(localMedia.getTempPath())) {
                FileUtils.deleteDir(new File(localMedia.getTempPath()));
                localMedia.setTempPath(null);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("KEY_PARAM", result);
        // The same "KEY_PARAM" key carries the list back, with the cropped item on success or an
        // empty list otherwise.
        setResult(cropResult ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER, intent);
        finish();
    }

    public static void start(@NonNull final Activity activity, CutPhotoParam cutParam, int requestId) {
        // A null or invalid parameter returns without launching, so the caller gets no result
        // callback.
        if (cutParam == null || !cutParam.isValid()) {
            return;
        }
        Intent intent = new Intent(activity, JdmmPhotoClipActivity.class);
        intent.putExtra("KEY_PARAM", cutParam);
        activity.startActivityForResult(intent, requestId);
    }
}
