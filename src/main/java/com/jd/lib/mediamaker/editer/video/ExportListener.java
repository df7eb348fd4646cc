/*
 * Receives the muxer callbacks for one export run started by JdmmVideoEditActivity.startExport and
 * turns them into UI work on the activity. Every failure is reported with the source file's
 * metadata. Only the first non-cancelled failure in a run schedules ExportFailedRunnable. Success
 * schedules ExportFinishRunnable and reports the total time.
 */
package com.jd.lib.mediamaker.editer.video;

import com.jd.lib.mediamaker.editer.video.mediacodec.MediaMuxerRunnable;
import com.jd.lib.mediamaker.jack.utils.AmJDMtaUtil;
import com.jd.lib.mediamaker.util.LogUtil;

public class ExportListener implements MediaMuxerRunnable.MuxerListener {
    public final JdmmVideoEditActivity activity;
    public final String sourcePath;
    public final long startTime;
    public final String outputPath;

    public ExportListener(JdmmVideoEditActivity activity, String sourcePath, long startTime, String outputPath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.startTime = startTime;
        this.outputPath = outputPath;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailed(boolean cancel, int errorCode, String errorMessage) {
        if (errorMessage == null) {
            errorMessage = "";
        }
        AmJDMtaUtil.onClickWithPageId(activity, "error_report_edit", "JdmmVideoEditActivity", errorCode + "_" + errorMessage, activity.getMediaInfoText(sourcePath), "video_edit");
        LogUtil.logDebug("JdmmVideoEditActivity", errorCode + "_" + errorMessage);
        // startExport resets failureNotified, so repeated failure callbacks in one run show a
        // single dialog. A cancelled run never shows one.
        if (activity.failureNotified || cancel) {
            return;
        }
        activity.failureNotified = true;
        activity.runOnUiThread(new ExportFailedRunnable(this));
    }

    @Override
    public void onFinish() {
        LogUtil.logDebug("JdmmVideoEditActivity", "save video time:" + (System.currentTimeMillis() - startTime));
        activity.runOnUiThread(new ExportFinishRunnable(this));
        // This is measured from makeStartTime, which is set at the very top of startExport, so it
        // spans more than the startTime interval logged above.
        long timeConsuming = System.currentTimeMillis() - activity.makeStartTime;
        AmJDMtaUtil.onClickWithPageId(activity, "hecheng_time", "JdmmVideoEditActivity", timeConsuming + "", "video_edit");
    }
}
