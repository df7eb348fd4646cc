/*
 * Turns connectivity broadcasts into an int code for a single listener: 1 means no network, 2
 * means Wi-Fi and 3 means mobile data. Nothing is reported until setListener is called. An
 * available network whose type is neither "WIFI" nor "MOBILE" produces no callback.
 */
package com.jd.galnoto.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.NetworkUtil;

/**
 * @Description 网络变化监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = NetworkChangeReceiver.class.getName();

    /**
     * Holds only one listener, so each setListener call replaces the previous one and passing null
     * turns reporting off.
     */
    private NetworkChangeListener listener;

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                LogUtil.log(TAG, "Network's available");
                // 2: WIFI, 3: mobile data, 1: no network
                if (NetworkUtil.getNetworkType(context).equals("WIFI")) {
                    listener.onNetworkChangedListener(2);
                } else if (NetworkUtil.getNetworkType(context).equals("MOBILE")) {
                    listener.onNetworkChangedListener(3);
                }
            } else {
                LogUtil.log(TAG, "Network's not available");
                listener.onNetworkChangedListener(1);
            }

        }
    }

    public interface NetworkChangeListener {

        void onNetworkChangedListener(int networkType);
    }


}
