/*
 * Small stateless helpers: null-safe URI parsing, 24-hour timestamp formatting, toggling the
 * keep-screen-on window flag, building file URIs that other apps can open across Android versions,
 * and loading a video's first frame synchronously.
 */
package com.jd.shortvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShortVideoUtils {
    /**
     * A single instance is shared by all calls, and SimpleDateFormat keeps mutable state, so calls
     * should stay on one thread. It uses the default locale and time zone; for example, time 0
     * formats as "1970-01-01 00:00:00" in UTC.
     */
    private static final SimpleDateFormat FORMAT_STYLE_HOUR_24 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static Uri safeParseUri(String uriString) {
        // A null or empty string gives Uri.EMPTY, so callers never receive null.
        if (TextUtils.isEmpty(uriString)) {
            return Uri.EMPTY;
        }

        return Uri.parse(uriString);
    }

    public static String formatTime(long time) {
        return FORMAT_STYLE_HOUR_24.format(new Date(time));
    }

    public static void setScreenOn(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setScreenOff(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }


    /**
     * Decodes on the caller's thread. release runs in the finally block whether or not decoding
     * succeeded, and an invalid path makes setDataSource throw before any image is set.
     */
    public static void setImageMedia(ImageView thumbImg, String localMedia) throws IOException {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(localMedia);
            thumbImg.setImageBitmap(retr.getFrameAtTime());
        } finally {
            retr.release();
        }
    }
}
