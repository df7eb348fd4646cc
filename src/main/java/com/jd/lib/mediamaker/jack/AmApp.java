/*
 * Holds the host application's AmInterface implementation in one static field, so library code can
 * reach host services through it. These services are the application context, permission checks,
 * image loading, page and click tracking, HTTP requests, shared preferences, screen size, dialogs
 * and toasts. The host installs its implementation with setApp and library callers read it back
 * with getAp. Access to the field goes through synchronized static methods, and volatile makes the
 * latest assignment visible to every thread.
 */
package com.jd.lib.mediamaker.jack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.jd.lib.mediamaker.JdmmBaseActivity;
import com.jd.lib.mediamaker.sdk.ArVrSdkInit;
import com.jd.lib.mediamaker.jack.http.AmHttp;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.jack.permission.AmPermissionHelper;

import org.json.JSONObject;

public class AmApp {
    public volatile static AmInterface mApp;

    /**
     * May return null before setApp has been called; callers such as AmDpiUtil check for that and
     * fall back to defaults.
     */
    public static synchronized AmInterface getAp() {
        return mApp;
    }

    /**
     * Precondition: setApp must already have supplied a non-null implementation, or this call
     * throws NullPointerException.
     */
    public static synchronized Application getApplication() {
        return mApp.getApplication();
    }

    /**
     * Replacing the host also sets JdmmBaseActivity.activityCount to 0 and passes false to
     * ArVrSdkInit.onAvailableChanged, so state tied to the previous host does not carry over.
     */
    public static synchronized void setApp(AmInterface appBase) {
        mApp = appBase;
        JdmmBaseActivity.activityCount = 0;// 重置计数
        ArVrSdkInit.getInstance().onAvailableChanged(false);
    }

    /**
     * Contract the host must implement; each method except the three defaults at the end has to be
     * provided.
     */
    public interface AmInterface {
        Application getApplication();

        boolean hasGrantedPermissions(Activity activity, Bundle savedInstanceState, String[] permissions, boolean initable, AmPermissionHelper.AbstractPermissionResultCallBack resultCallBack);

        void displayImage(String url, ImageView imageView, int defaultResId);
        void displayImage(String url, ImageView imageView, int defaultResId, boolean isSetDefaultImageWhenStart, AmImage.AmImageLoadingListener imageLoadingListener);

        void sendPagePv(Context context, Object page, String pageId, String jdvParam, String jdvParamExtend);
        void onClickWithPageId(Context applicationContext, String eventId, String pageName, String param, String pageId, String extra);

        void startRequest(String url, boolean useSign, JSONObject jo, final AmHttp.AmOnHttpListener listener);

        SharedPreferences getSharedPreferences();

        void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

        String getConfigurationProperty(String key);

        int getScreenWidth(@androidx.annotation.NonNull Context mContext);

        int getScreenHeight(@androidx.annotation.NonNull Context mContext);

        /** A host without its own dialogs gives none (AmDialogFactory then returns null). */
        default com.jd.lib.mediamaker.jack.ui.AmDialogFactory.AmDialog createDialogWithStyle2(Context context, CharSequence title, String leftName, String rightName) {
            return null;
        }

        default com.jd.lib.mediamaker.jack.ui.AmDialogFactory.AmDialog createDialogWithStyle1(Context context, CharSequence title, String btnName) {
            return null;
        }

        /**
         * Default toast: short duration, centered on screen with zero x and y offsets, shown at
         * once; a host may override it with its own style.
         */
        default void showToastInCenter(Context context, String msg) {
            android.widget.Toast toast = android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT);
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
