/*
 * Answers connectivity questions from ConnectivityManager's active NetworkInfo and turns
 * connectivity broadcasts into NetworkStateListener calls. Overloads without a context use
 * SpUtils.appContext(), and many public names are plain aliases of one method, so changing the
 * base method changes all of them. Receivers sit in a static map with one per registering context.
 * Each broadcast re-reads the current network instead of reading the intent's extras. The tip bar
 * is found by a fixed view tag, which keeps at most one bar per content view.
 */
package com.jd.jdvideoplayer.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.tools.common.util.SpUtils;

/**
 * The connection as the screens ask for it. getNetworkType: -1 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G
 * (other mobile counts as 4). Listeners registered per context hear each connectivity change
 * (state 0 none, 1 Wi-Fi, 2 mobile) until unregistered.
 */
public class NetworkUtils {
    public static final int NONE = -1;
    public static final int WIFI = 1;
    private static final Object TIP_TAG = "network_tip";
    /**
     * Entries stay here, holding their context, until unregisterNetworkListener is called with the
     * same context object.
     */
    private static final Map<Context, BroadcastReceiver> RECEIVERS = new HashMap<>();

    private static NetworkInfo activeInfo(Context context) {
        // The application context is used for the service lookup whatever context the caller
        // passes.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the service is missing or nothing is active, and callers treat that as
        // no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static Context app() {
        return SpUtils.appContext();
    }

    public static boolean isConnected() {
        return isNetworkAvailable(app());
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(app());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected() {
        return isWifi(app());
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isWifi() {
        return isWifi(app());
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == WIFI;
    }

    /** Connected over the mobile network (not Wi-Fi). */
    public static boolean isMobileData() {
        int type = getNetworkType(app());
        // Any connected non-Wi-Fi type counts here, which includes the 2, 3 and 4 values from
        // getNetworkType.
        return type != NONE && type != WIFI;
    }

    public static boolean is4G() {
        return getNetworkType(app()) == 4;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is not connected, e.g. one still connecting, reports NONE like
        // no network at all.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        // Only the mobile subtype is looked at here. For example, NETWORK_TYPE_HSPA gives 3 and
        // NETWORK_TYPE_EDGE gives 2.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            default:
                // LTE, newer types, unknown subtypes and non-mobile types other than Wi-Fi, such
                // as Ethernet, all fall through to 4.
                return 4;
        }
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }

    public static void registerListener(Context context, NetworkStateListener listener) {
        registerNetworkListener(context, listener);
    }

    public static void register(Context context, NetworkStateListener listener) {
        registerNetworkListener(context, listener);
    }

    public static void addNetworkStateListener(Context context, NetworkStateListener listener) {
        registerNetworkListener(context, listener);
    }

    public static void registerNetworkListener(Context context, final NetworkStateListener listener) {
        // Registering again for the same context first drops the earlier receiver, so each context
        // has at most one listener.
        unregisterNetworkListener(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int type = getNetworkType(c);
                NetworkInfo info = activeInfo(c);
                // The detailed type is folded into the three listener states. For example, a 3G
                // type of 3 becomes state 2.
                int state = type == NONE ? 0 : (type == WIFI ? 1 : 2);
                // With no active network, the name is the empty string rather than null.
                listener.onNetworkStateChanged(state, info == null ? "" : info.getTypeName());
            }
        };
        RECEIVERS.put(context, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterListener(Context context) {
        unregisterNetworkListener(context);
    }

    public static void unregister(Context context) {
        unregisterNetworkListener(context);
    }

    public static void removeNetworkStateListener(Context context) {
        unregisterNetworkListener(context);
    }

    public static void unregisterNetworkListener(Context context) {
        // The map entry is removed before unregistering, so it goes even if the unregister call
        // throws.
        BroadcastReceiver receiver = RECEIVERS.remove(context);
        if (receiver != null) {
            try {
                // The exception is swallowed for the case where this receiver is no longer
                // registered with the context.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /** Puts a "no network" bar on top of the content view (once), when tips are enabled. */
    public static void showNetworkTip(Context context, ViewGroup contentView, boolean enabled) {
        // The tag lookup keeps a second call from stacking another bar. A disabled flag or a null
        // view does nothing.
        if (!enabled || contentView == null || contentView.findViewWithTag(TIP_TAG) != null) {
            return;
        }
        TextView tip = new TextView(context);
        tip.setTag(TIP_TAG);
        tip.setText("网络不可用，请检查网络设置");
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCCE4393C);
        tip.setGravity(Gravity.CENTER);
        // Padding is 8 density-independent pixels, e.g. 16 px at a density of 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        // These params carry Gravity.TOP, which pins the bar to the top when the content view is a
        // FrameLayout.
        contentView.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public static void hideNetworkTip(ViewGroup contentView) {
        if (contentView == null) {
            return;
        }
        // Only the view carrying the tip's tag is removed, so a view without a bar is left
        // unchanged.
        View tip = contentView.findViewWithTag(TIP_TAG);
        if (tip != null) {
            contentView.removeView(tip);
        }
    }
}
