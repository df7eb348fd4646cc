// Stand-in for ShareSDK (MobTech, proprietary share service): hands out share targets by name.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }

    public static Platform getPlatform(Context context, String name) {
        return name == null ? null : new Platform(name);
    }
}
