/*
 * Receives callbacks from CameraView for one recording whose output path is fixed at construction,
 * and forwards them to JdmmMediaMakerActivity. The start result is handled on the activity's
 * executor. Errors are tracked, then handled on the UI thread through RecordErrorTask. Stop and
 * timestamp updates write the activity's timeCount directly.
 */
package com.jd.lib.mediamaker.maker;

import com.jd.lib.mediamaker.maker.view.CameraView;
import com.jd.lib.mediamaker.util.LogUtil;

public class RecordListener implements CameraView.OnRecordListener {
    public final String outputPath;
    public final JdmmMediaMakerActivity activity;

    public RecordListener(JdmmMediaMakerActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void onRecordStarted(boolean result) {
        // On true the section at outputPath is finished; on false the state becomes -1 and
        // recording is reset, matching part of the error path but without a toast.
        activity.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    activity.finishSection(outputPath);
                } else {
                    activity.setRecordState(-1);
                    activity.resetRecord(true);
                }
            }
        });
    }

    @Override
    public void onRecordError(int err, String msg) {
        activity.trackClick("error_report_recrod", err + "_" + msg);
        activity.runOnUiThread(new RecordErrorTask(this));
    }

    @Override
    public void onRecordStoped(long time) {
        final long duration = time;
        // Example: time 2,500,000 gives timeCount 2500 and logs 2.5. timeCount is set before
        // onSectionRecorded is called, so that call reads the final value.
        activity.timeCount = duration / 1000;
        if (LogUtil.debug) {
            LogUtil.logDebug(JdmmMediaMakerActivity.TAG, "onRecordStoped:" + (((float) duration) / 1000.0f / 1000.0f));
        }
        activity.onSectionRecorded();
    }

    @Override
    public void onRecordPtsUpdate(long pts) {
        // Same scaling as onRecordStoped: pts 1,200,000 gives timeCount 1200, so timeCount follows
        // recording progress between start and stop.
        activity.timeCount = pts / 1000;
        if (LogUtil.debug) {
            LogUtil.logDebug(JdmmMediaMakerActivity.TAG, "onRecordPtsUpdate:" + (((float) pts) / 1000.0f / 1000.0f));
        }
    }

}
