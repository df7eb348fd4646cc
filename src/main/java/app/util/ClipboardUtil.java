/*
 * Puts a string on the system clipboard as a plain-text clip labelled "text", replacing the
 * current primary clip; copyText only forwards to copyToClipboard.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text",text));
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }
}
