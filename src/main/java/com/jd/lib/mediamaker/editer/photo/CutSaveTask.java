/*
 * Runs on the photo saver's executor to write a cropped bitmap to a file and make that file the
 * media's temp path. If the bitmap is missing or recycled, or the save yields no file, it reports
 * an error code through the activity and posts a failure toast to the UI thread. On success it
 * deletes the previous temp file first and then posts CutDoneTask to the UI thread.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.utils.FileUtils;

public class CutSaveTask implements Runnable {
    public final CutImageCallback callback;
    public final Bitmap imageBitmap;
    private final LocalMedia media;
    public CutSaveTask(CutImageCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.imageBitmap = bitmap;
        // The media is captured here, on construction, rather than in run. The result therefore
        // lands on the photo that was current when the crop finished, even if the user swipes to
        // another page before the executor runs this task.
        this.media = callback.activity.getCurrentMedia();
    }

    @Override
    public void run() {
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            String savePath = FileUtils.saveBitmap(imageBitmap, null, callback.activity.getEditParam().bitmapFormat);
            if (TextUtils.isEmpty(savePath) || !FileUtils.isFileExist(savePath)) {
                // 裁剪操作失败
                callback.activity.onSaveError(5003, callback.activity.getMediaList().size(),0);
                callback.activity.runOnUiThread(new CutFailToastOne(this));
                return;
            }

            // 删除上一次的裁剪结果
            if (!TextUtils.isEmpty(media.getTempPath())) {
                FileUtils.deleteFile(media.getTempPath());
            }
            media.setTempPath(savePath);
            callback.activity.runOnUiThread(new CutDoneTask(this));
        } else {
            callback.activity.onSaveError(5004, callback.activity.getMediaList().size(),0);
            callback.activity.runOnUiThread(new CutFailToastTwo(this));
        }
    }
}
