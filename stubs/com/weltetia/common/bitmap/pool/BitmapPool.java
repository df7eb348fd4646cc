// Stand-in for the maker's common framework: a small pool of reusable bitmaps keyed by size and config.
package com.weltetia.common.bitmap.pool;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayDeque;
import java.util.Deque;

public final class BitmapPool {

    private static final int MAX_POOLED = 4;
    private static final Deque<Bitmap> POOL = new ArrayDeque<>();

    private BitmapPool() {
    }

    /** A cleared bitmap of the given size: a pooled one when one fits, else a new one. */
    public static synchronized Bitmap obtain(int width, int height, Bitmap.Config config) {
        for (Bitmap bitmap : POOL) {
            if (!bitmap.isRecycled() && bitmap.getWidth() == width && bitmap.getHeight() == height
                    && bitmap.getConfig() == config) {
                POOL.remove(bitmap);
                bitmap.eraseColor(Color.TRANSPARENT);
                return bitmap;
            }
        }
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
    }

    public static synchronized void recycle(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) return;
        POOL.addFirst(bitmap);
        while (POOL.size() > MAX_POOLED) POOL.removeLast().recycle();
    }
}
