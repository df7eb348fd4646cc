/*
 * Runnable that handles a failed recording on the activity's UI thread, after
 * RecordListener.onRecordError posts it there with runOnUiThread.
 */
package com.jd.lib.mediamaker.maker;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;

public class RecordErrorTask implements Runnable {
    public final RecordListener recordListener;

    public RecordErrorTask(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void run() {
        // Marks the record state as -1, resets recording with true, then shows the error string as
        // a centered toast.
        recordListener.activity.setRecordState(-1);
        recordListener.activity.resetRecord(true);
        ToastUtil.showCenterToast(recordListener.activity, recordListener.activity.getString(R.string.mm_record_video_error));
    }
}
