/*
 * Runs on the UI thread after a successful export and returns the exported file as the activity's
 * result. If the first clip came from the record folder, its path is swapped for the output. The
 * file can also be added to the album. Then the exporting flag and progress dialog are cleared,
 * and returnResult finishes the activity.
 */
package com.jd.lib.mediamaker.editer.video;

import com.jd.lib.mediamaker.utils.FileUtils;

public class ExportFinishRunnable implements Runnable {
    public final ExportListener listener;

    public ExportFinishRunnable(ExportListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        JdmmVideoEditActivity activity = listener.activity;
        String recordPath = activity.previewView.getVideoListInfo().get(0).path;
        // A recorded source video is replaced by the exported file
        if (activity.isRecordedFile(recordPath)) {
            activity.previewView.getVideoListInfo().get(0).path = listener.outputPath;
        }
        if (activity.editParam.isSaveVideoToAlbum) {
            FileUtils.insertToAlbum(activity, listener.outputPath, true);
        }
        activity.dismissLoadingDialog();
        activity.isMaking = false;
        activity.returnResult(true, listener.outputPath);
    }
}
