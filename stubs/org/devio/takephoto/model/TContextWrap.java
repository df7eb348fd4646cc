// Stand-in for TakePhoto 4.1 (org.devio.takephoto): the activity a TakePhoto call starts screens from.
// a(activity) is the short name the project's copy gives of(activity).
package org.devio.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public static TContextWrap a(Activity activity) {
        return of(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
