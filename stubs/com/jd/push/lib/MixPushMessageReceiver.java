// Stand-in for the maker's mix push SDK (com.jd.push; a push service): the receiver of push broadcasts. A broadcast
// with ACTION_MESSAGE (extra "message") is a pass-through message, ACTION_CLICK (extras "message", "notifyId") a tap
// on a notification, ACTION_TOKEN (extras "token", "deviceModel") a new push token.
package com.jd.push.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MixPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.jd.push.lib.MESSAGE";
    public static final String ACTION_CLICK = "com.jd.push.lib.CLICK";
    public static final String ACTION_TOKEN = "com.jd.push.lib.TOKEN";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case ACTION_MESSAGE:
                onPushMessage(context, intent.getStringExtra("message"));
                break;
            case ACTION_CLICK:
                onClickMessage(context, intent.getStringExtra("message"), intent.getIntExtra("notifyId", 0));
                break;
            case ACTION_TOKEN:
                onToken(context, intent.getStringExtra("token"), intent.getIntExtra("deviceModel", 0));
                break;
            default:
                break;
        }
    }

    public void onPushMessage(Context context, String message) {
    }

    public void onOtherPushMessage(Context context, String message, int deviceModel) {
    }

    public void onClickMessage(Context context, String message, int notifyId) {
    }

    public void onToken(Context context, String token, int deviceModel) {
    }
}
