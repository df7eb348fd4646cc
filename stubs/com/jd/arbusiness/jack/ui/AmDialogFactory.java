// Stand-in for the JD AR business SDK's host interface (com.jd.arbusiness.jack; not available): the
// app implements AmInterface (liveapp.gesture.AppInterfaceImpl) and the AR code reaches it here.
package com.jd.arbusiness.jack.ui;

import android.app.Dialog;
import android.content.Context;

public class AmDialogFactory {
    /** A dialog the host builds for the AR code. */
    public static class AmDialog extends Dialog {
        public AmDialog(Context context) {
            super(context);
        }
    }
}
