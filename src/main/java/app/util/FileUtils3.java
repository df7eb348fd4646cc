package app.util;

import android.content.Context;

import com.jd.galnoto.util.ToastHelper;

import java.io.File;

/**
 * File checks and the icon toast the share and coupon dialogs show.
 */
public class FileUtils3 {

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void showCustomToast(Context context, String msg, int iconRes) {
        ToastHelper.showIconToast(context, msg, iconRes);
    }

    /** The picture as PNG bytes; with recycle the bitmap is freed afterwards. */
    public static byte[] bitmapToPngBytes(android.graphics.Bitmap bitmap, boolean recycle) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
