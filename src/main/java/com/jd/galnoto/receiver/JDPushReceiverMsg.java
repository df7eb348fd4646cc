/*
 * Receives push callbacks, of which only pass-through messages do real work. The raw JSON is
 * parsed into a JDPushMessage and its msg body is parsed as JSON. The TITLE and ALERT fields then
 * become a system notification, and tapping it opens MainActivity carrying the full raw message.
 * The click, token and other-device callbacks only log.
 */
package com.jd.galnoto.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jd.galnoto.R;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.push.lib.MixPushMessageReceiver;
import com.weltetia.jdpush_new.entity.JDPushMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class JDPushReceiverMsg extends MixPushMessageReceiver {

    @Override
    public void onPushMessage(Context context, String message) {
        Log.e("JDPushReceiverMsg", "透传消息:" + message);


        /**
         * 默认只收到透传信息，需要parse，做点特殊处理
         */

        handlePassThroughMessage(context, message);
    }

    @Override
    public void onOtherPushMessage(Context context, String message, int deviceModel) {
        Log.e("JDPushReceiverMsg", "deviceModle" + deviceModel + "  onPushMessage:" + message);

        switch (deviceModel) {
            default:
                break;

        }
    }

    @Override
    public void onClickMessage(Context context, String message, int notifyId) {
        Log.e("MyReceiver", message + "--" + notifyId);

    }

    @Override
    public void onToken(Context context, String token, int deviceModle) {
        Log.e("MyReceiver", "onToken：" + token + "--" + deviceModle);
    }


    /*
     * 透传消息处理，多数情况下，应用内只接收透传消息，做特殊处理
     */
    public void handlePassThroughMessage(Context context, String message) {
        // If the msg body is not valid JSON, the exception is printed and no notification is
        // shown. optString returns an empty string for a missing key, which showNotification later
        // replaces when it is the title.
        JDPushMessage pushMessage = JDPushMessage.parseJson(message);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(pushMessage.getMsg());
            showNotification(context, jsonObject.optString("TITLE"), jsonObject.optString("ALERT"), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示通知栏 对消息做具体处理
    @SuppressLint("NewApi")
    private void showNotification(Context context, String title, String message, String messageJson) {
        // The random id serves as both the notification id and the PendingIntent request code, so
        // each notification gets its own PendingIntent. Two notifications would only share one if
        // nextInt returned the same value twice.
        int id = new Random().nextInt();
        Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // "nid" carries the notification id to MainActivity, and "show" carries the raw push JSON,
        // not the parsed text.
        clickIntent.putExtra("nid", id);
        clickIntent.putExtra("show", messageJson);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code before
        // this one is created.
        PendingIntent pi = PendingIntent.getActivity(context, id, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // An empty or missing TITLE falls back to the fixed app name, so the notification always
        // has a title.
        if (TextUtils.isEmpty(title)) {
            title = "京东直播";
        }
        //获取 NotificationManager实例
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // On API levels above HONEYCOMB, lights, auto-cancel on tap, default sound and the
        // timestamp are written straight onto the built notification's fields.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            Notification.Builder builder = new Notification.Builder(context).setSmallIcon(
                    R.mipmap.jd_video_icon);
            if (title != null) {
                builder.setContentTitle(title);
            }
            if (message != null) {
                builder.setContentText(message);
            }
            builder.setContentIntent(pi);
            Notification n = builder.build();
            n.flags |= Notification.FLAG_SHOW_LIGHTS;
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n.defaults = Notification.DEFAULT_SOUND;
            n.when = System.currentTimeMillis();
            n.icon = R.mipmap.jd_video_icon;

            manager.notify(id, n);

        } else {
            //解决Android2.X版本通知栏兼容性

            Notification.Builder builer = new Notification.Builder(context);
            // On HONEYCOMB and below, auto-cancel and the timestamp are set through the builder
            // instead, and no sound or lights are requested.
            builer.setContentText(message);
            builer.setContentTitle(title);
            builer.setSmallIcon(R.mipmap.jd_video_icon);
            builer.setAutoCancel(true);
            builer.setWhen(System.currentTimeMillis());
            builer.setContentIntent(pi);
            Notification n = builer.build();

            manager.notify(id, n);
        }
    }
}
