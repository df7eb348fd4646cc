// Stand-in for hss01248 DialogUtil (not served): a loading dialog with a message over the activity in front.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public final class StyledDialog {

    private static Context appContext;
    private static ProgressDialog loading;

    private StyledDialog() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static LoadingBuilder buildLoading(CharSequence message) {
        return new LoadingBuilder(message);
    }

    public static void dismissLoading() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (RuntimeException ignored) {
                // its window is already gone
            }
            loading = null;
        }
    }

    public static final class LoadingBuilder {
        private final CharSequence message;

        LoadingBuilder(CharSequence message) {
            this.message = message;
        }

        /** Shows the dialog over the activity in front; nothing when no activity is in front. */
        public void show() {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity == null) return;
            dismissLoading();
            loading = new ProgressDialog(activity);
            loading.setMessage(message);
            loading.setCancelable(true);
            loading.show();
        }
    }
}
