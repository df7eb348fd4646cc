// Stand-in for the maker's upgrade SDK: follows a RemindDialog.
package com.weltetia.sdk.jdupgrade.inner.ui;

import android.content.Intent;

public interface RemindCallback {
    void onAttached(RemindDialog dialog);

    void onCancel(boolean beCancelledByUser);

    void onActivityResult(RemindDialog dialog, int requestCode, int resultCode, Intent data);
}
