package app.tools.android.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.jd.galnoto.login.utils.UserInfo;

import app.tools.common.util.SpUtils;

/**
 * App facts the screens and requests need: the running Application, its package, version name and
 * code (from the installed package), the signed-in user's id, the device id, and dp/screen sizes.
 */
public class AppUtil {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static Application getApp() {
        return (Application) SpUtils.appContext().getApplicationContext();
    }

    /** The running Application, which the pusher's init takes where other versions pass getApp(). */
    public static Application getChannelId() {
        return getApp();
    }

    public static String getPackageName() {
        return getApp().getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return getApp().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static String getClientVersion() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode() {
        return getVersionCode();
    }

    /** The signed-in user's pin, "" before sign-in. */
    public static String getUserId() {
        String pin = UserInfo.getInstance().getPinId();
        return pin == null ? "" : pin;
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isAppInstalled(Context context) {
        return isShareAppInstalled(context);
    }

    /** Whether the share target (WeChat) is installed. */
    public static boolean isShareAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the display area the app may use (the screen less the system bars). */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
