/*
 * Reads a whole asset from the app's AssetManager into a String decoded with the platform default
 * charset. It converts CRLF line endings to LF and returns null if opening or reading throws.
 */
package com.jd.virtualengine.lib.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetUtils {
    public static String readAssetFile(Context ctx, String fileName) {
        Resources resources = ctx.getResources();
        StringBuilder sb = new StringBuilder();
        try (InputStream is = resources.getAssets().open(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1 KB blocks until read returns -1 at end of stream.
            while (-1 != (len = is.read(buffer))) {
                bos.write(buffer, 0, len);
            }
            sb.append(bos.toString());
        } catch (Exception e) {
            return null;
        }
        String str = sb.toString();
        // The regex matches a CR followed by LF, so a lone CR is left unchanged.
        return str.replaceAll("\\r\\n", "\n");
    }
}
