package com.jd.jdvideoplayer.network;

/**
 * Told when the connection changes: state 0 none, 1 Wi-Fi, 2 mobile; name is the network's type name.
 */
public interface NetworkStateListener {
    void onNetworkStateChanged(int state, String name);
}
