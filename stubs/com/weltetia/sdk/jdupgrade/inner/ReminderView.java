// Stand-in for the maker's upgrade SDK: the content of a RemindDialog, following the dialog's lifecycle.
package com.weltetia.sdk.jdupgrade.inner;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.weltetia.sdk.jdupgrade.inner.ui.RemindDialog;

public abstract class ReminderView {

    protected RemindDialog dialog;

    public void onAttach(RemindDialog remindDialog) {
        dialog = remindDialog;
        remindDialog.notifyCallbackAttached();
    }

    public abstract View onCreateView(Context context);

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return dialog.handleBackKey(keyCode, event);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDetach() {
        dialog = null;
    }

    public void onDestroy() {
    }
}
