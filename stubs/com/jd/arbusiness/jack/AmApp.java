// Stand-in for the JD AR business SDK's host interface (com.jd.arbusiness.jack; not available): the
// app implements AmInterface (liveapp.gesture.AppInterfaceImpl) and the AR code reaches it here.
package com.jd.arbusiness.jack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jd.arbusiness.jack.http.AmHttp;
import com.jd.arbusiness.jack.permission.AmPermissionHelper;
import com.jd.arbusiness.jack.ui.AmDialogFactory;

import java.util.HashMap;

public class AmApp {
    private static volatile AmInterface app;

    public static synchronized void setApp(AmInterface appInterface) {
        app = appInterface;
    }

    public static synchronized AmInterface getAp() {
        return app;
    }

    public static synchronized Application getApplication() {
        return app == null ? null : app.getApplication();
    }

    /** What the host app provides to the AR code. */
    public interface AmInterface {
        Application getApplication();

        AmDialogFactory.AmDialog createDialogWithStyle1(Context context, CharSequence msg, String btn) throws IllegalArgumentException;

        AmDialogFactory.AmDialog createDialogWithStyle2(Context context, CharSequence msg, String cert, String btn) throws IllegalArgumentException;

        SharedPreferences getSharedPreferences();

        String get3DModelDirectory();

        boolean hasGrantedPermissions(Activity context, Bundle savedInstanceState, String[] permissions, boolean isAsyncLoad, AmPermissionHelper.AbstractPermissionResultCallBack callback);

        void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

        void startRequest(String url, boolean freeze, boolean show, HashMap<String, String> params, AmHttp.AmOnHttpListener onHttpListener);
    }
}
