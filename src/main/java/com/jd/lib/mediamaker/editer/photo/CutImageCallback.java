/*
 * Receives the crop dialog's result. On a clip it stores the chosen cut type and an ImageIsCrop
 * extra of "1" or "0" on the activity's current media, then queues a CutSaveTask on the photo
 * saver's save executor. Both clip and cancel clear the activity's cutDialog, which lets
 * showCutDialog build a fresh dialog next time.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.graphics.Bitmap;

import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.editer.photo.edit.CutImageDialogFragment;

public class CutImageCallback implements CutImageDialogFragment.EditListener {
    public final JdmmPhotoEditActivity activity;

    public CutImageCallback(JdmmPhotoEditActivity curActivity) {
        this.activity = curActivity;
    }

    @Override
    public void onClipped(final Bitmap bitmap, CutImageType currentCutType, boolean isCrop) {
        // With no current media the bitmap is dropped unsaved, but the dialog reference is still
        // cleared below.
        if (activity.getCurrentMedia() != null) {
            activity.getCurrentMedia().mCutImageType = currentCutType;
            // add cut extra tag
            activity.getCurrentMedia().addExtra("ImageIsCrop", isCrop ? "1" : "0");
            activity.getPhotoSaver().getSaveExecutor().execute(new CutSaveTask(this, bitmap));
        }
        activity.cutDialog = null;
    }

    @Override
    public void cancel() {
        activity.cutDialog = null;
    }
}
