/*
 * Runs on the view's UI thread after a FilterTask finishes. It shows the filtered bitmap, or falls
 * back to the source bitmap with a toast when the filter produced nothing usable. It then starts
 * any final filter request that setFilter parked while the task was busy.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.graphics.Bitmap;

import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.util.LogUtil;

public class ApplyResultTask implements Runnable {

    public final FilterTask task;
    public final Bitmap bitmap;

    public ApplyResultTask(FilterTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap == null || bitmap.isRecycled()) {
            //应用滤镜失败的使用原图
            task.imageView.showBitmap(task.bitmap, false);
            ToastUtil.showBottomToast(task.imageView.getContext(), "\u5e94\u7528\u6ee4\u955c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        } else {
            task.imageView.showBitmap(bitmap, true);
        }
        // The pending flag is cleared before re-running so the same parked request is replayed
        // once, not on every later result.
        if (FilterImageView.isPending(task.imageView)) {
            FilterImageView.setPending(task.imageView, false);
            if(LogUtil.debug) {
                LogUtil.logDebug("LookupFilterHelper", "\u9700\u8981\u5904\u7406\u624b\u52bf\u79bb\u5f00:" + FilterImageView.getPendingStrength(task.imageView));
            }
            // Uses the task's source bitmap, not the filtered one, so the parked filter is applied
            // to unfiltered pixels rather than stacked on the previous result.
            FilterImageView.runFilter(task.imageView, task.bitmap, FilterImageView.getPendingLut(task.imageView), FilterImageView.getPendingStrength(task.imageView), task.service);
        }
    }
}
