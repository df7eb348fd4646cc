/*
 * Runs on the UI thread after a failed export. It clears the activity's exporting flag, closes the
 * progress dialog and offers the retry dialog.
 */
package com.jd.lib.mediamaker.editer.video;

public class ExportFailedRunnable implements Runnable {
    public final ExportListener listener;

    public ExportFailedRunnable(ExportListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.isMaking = false;
        listener.activity.dismissLoadingDialog();
        listener.activity.showMakeFailedDialog();
    }
}
