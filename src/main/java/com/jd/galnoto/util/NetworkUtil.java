/*
 * Hands the older screens' network checks and the network tip on to NetworkUtils, turns its
 * numeric network type into a name, and registers receivers for connectivity broadcasts.
 */
package com.jd.galnoto.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.jd.jdvideoplayer.network.NetworkUtils;

/**
 * The older screens' network helper: the checks hand on to NetworkUtils; the network type is named
 * "WIFI", "MOBILE" or "NONE"; receivers are registered for connectivity changes.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }

    /**
     * Despite sharing a name with isConnected(), this overload makes the same check as
     * isNetworkAvailable(context).
     */
    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static String getNetworkType(Context context) {
        int type = NetworkUtils.getNetworkType(context);
        // Only NONE and WIFI are tested, so any other type code NetworkUtils returns is named
        // "MOBILE".
        return type == NetworkUtils.NONE ? "NONE" : (type == NetworkUtils.WIFI ? "WIFI" : "MOBILE");
    }

    public static void registerNetworkReceiver(Context context, BroadcastReceiver receiver) {
        // The receiver gets each CONNECTIVITY_ACTION broadcast until the caller unregisters it on
        // the same context.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        registerNetworkReceiver(context, receiver);
    }

    public static void showNetworkTip(Context context, ViewGroup parent, boolean enabled) {
        NetworkUtils.showNetworkTip(context, parent, enabled);
    }

    public static void hideNetworkTip(ViewGroup parent) {
        NetworkUtils.hideNetworkTip(parent);
    }
}
