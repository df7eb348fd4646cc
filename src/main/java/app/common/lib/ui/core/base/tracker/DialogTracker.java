package app.common.lib.ui.core.base.tracker;

import android.app.Dialog;
import android.util.Log;

/** Records each dialog as it is shown. */
public class DialogTracker {
    public static final String TAG = "DialogTracker";

    public void track(Dialog dialog) {
        Log.d(TAG, "shown: " + dialog.getClass().getName());
    }
}
