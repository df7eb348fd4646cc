/*
 * Handles a tap broadcast for a push notification. It cancels the notification named by the
 * "notificationId" extra, then opens MainActivity with the "show" payload, but only when a
 * non-empty "nickName" is stored in appComponents.
 */
package com.jd.galnoto.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.module.other.MainActivity;

/**
 * 推送点击
 */
public class ToMainActivityBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //根据消息通知id删除通知消息
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the extra is missing the default -1 is used, so only a notification posted with id
        // -1 would be cancelled.
        notificationManager.cancel(intent.getIntExtra("notificationId", -1));

        //跳转到app
        Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.putExtra("show", intent.getStringExtra("show"));
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a receiver's
        // Context rather than from an Activity.
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no stored nickname the notification is still cancelled, but no activity is opened.
        if (!TextUtils.isEmpty(BaseApplication.appComponents.getString("nickName"))) {
            context.startActivity(clickIntent);
        }


    }
}
