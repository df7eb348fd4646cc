package com.jd.lib.mediamaker.editer.photo;

/**
 * Shown on the UI thread once the cropped photo is written: the editor shows the cropped bitmap
 * and fits the paste area to it.
 */
public class CutDoneTask implements Runnable {
    public final CutSaveTask task;

    public CutDoneTask(CutSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.activity.updateEditBitmap(task.imageBitmap);
    }
}
