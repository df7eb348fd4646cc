// Stand-in for the maker's mix push SDK (com.jd.push; a push service): no push channel is reachable here; the receiver
// class the app registers is kept.
package com.jd.push.lib;

import android.content.Context;

public final class MixPushManager {

    private static Class<? extends MixPushMessageReceiver> receiverClass;

    private MixPushManager() {
    }

    public static void initConfiguration(Context context) {
    }

    public static void register(Context context, Class<? extends MixPushMessageReceiver> receiver) {
        receiverClass = receiver;
    }
}
