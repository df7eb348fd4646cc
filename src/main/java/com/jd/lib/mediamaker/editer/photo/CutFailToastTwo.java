/*
 * Shows the crop-failure bottom toast on the editing activity. CutSaveTask posts it to the UI
 * thread when the cropped bitmap is null or recycled.
 */
package com.jd.lib.mediamaker.editer.photo;

import com.jd.lib.mediamaker.picker.popup.ToastUtil;

public class CutFailToastTwo implements Runnable {
    public final CutSaveTask task;

    public CutFailToastTwo(CutSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showBottomToast(task.callback.activity, "裁剪图片失败，请重试");
    }
}
