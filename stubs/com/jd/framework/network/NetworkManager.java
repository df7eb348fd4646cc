// Stand-in for the maker's network framework (com.jd.framework.network): holds the settings it was started with.
package com.jd.framework.network;

public final class NetworkManager {

    private static Network network;

    private NetworkManager() {
    }

    public static void init(Network config) {
        network = config;
    }

    public static Network getNetwork() {
        return network;
    }
}
