/*
 * Finds .mp4 files under a directory tree, sorts them newest first, deletes them and asks the
 * media scanner to refresh. It also loads each video's first frame into an ImageView. Frames are
 * decoded on a pool of five worker threads and scaled to the view's layout size. The result is
 * then posted to the main thread and stored in a shared LRU cache keyed by file path. The
 * ImageView's tag holds the last path requested for it, so a late frame for a view that has since
 * been reused is dropped.
 */
package com.jd.shortvideo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaUtils {
    private static ExecutorService threadPool;
    /**
     * This handler is bound to the main looper, so runnables posted from pool threads touch views
     * only on the UI thread.
     */
    private static Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Capacity is in KB: one eighth of the heap currently allocated (totalMemory). For example,
     * 64MB allocated gives 65536KB / 8 = 8192KB. sizeOf also counts in KB so the two units match.
     */
    private static LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().totalMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Bytes per row times rows, in KB. For example, a 200x112 ARGB_8888 bitmap is 800 ×
            // 112 / 1024 = 87KB after integer division.
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    };

    /**
     * Counts .mp4 files recursively; a path that doesn't exist gives 0.
     */
    public static int countFileNumber(String dirName) {
        List<File> files = loopFile(dirName);
        return files == null ? 0 : files.size();
    }

    /**
     * Runs synchronously on the caller's thread, and the callback is invoked before the method
     * returns.
     */
    public static void queryFile(String dirName, IQueryFileCallback callback) {
        if (callback == null) {
            return;
        }

        File dir = new File(dirName);
        // An empty path, a missing path or a path to a plain file is reported through
        // onQueryError.
        if (TextUtils.isEmpty(dirName) || !dir.exists() || !dir.isDirectory()) {
            callback.onQueryError();
            return;
        }

        // The directory exists at this point, so loopFile returns a list, though it may be empty.
        List<File> files = loopFile(dirName);
        sortFile(files);
        callback.onQuerySuccess(files);
    }

    private static void sortFile(List<File> files) {
        // Sorts in descending order of modification time. For example, times 300, 100 and 200 sort
        // to 300, 200, 100. Files with equal times keep their order, because Collections.sort is
        // stable.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long time1 = o1.lastModified();
                long time2 = o2.lastModified();

                if (time1 > time2) {
                    return -1;
                } else if (time1 < time2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }


    /**
     * Depth-first walk: a file is kept if its suffix is mp4, and each directory recurses into
     * every child. It returns null only when the path doesn't exist; otherwise it returns a list,
     * which may be empty.
     */
    private static List<File> loopFile(String dirName) {
        List<File> files = new ArrayList<>();
        File file = new File(dirName);
        if (!file.exists()) {
            return null;
        }

        if (file.isFile() && filterFile(file)) {
            files.add(file);
        } else if (file.isDirectory()) {
            // listFiles returns null for an unreadable directory, and that directory is then
            // treated as empty.
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    List<File> list = loopFile(subFile.getAbsolutePath());
                    if (list != null && !list.isEmpty()) {
                        files.addAll(list);
                    }
                }
            }
        }
        return files;
    }

    /**
     * This applies the same suffix rule as filterFile to a whole list. A null or empty input
     * returns null rather than an empty list.
     */
    private static List<File> filterFiles(List<File> files) {
        if (files == null || files.size() == 0) {
            return null;
        }

        List<File> filters = new ArrayList<>();
        for (File file : files) {
            String fileName = file.getName();
            String suffix = "";
            try {
                // The suffix is the text after the last dot and is compared case-sensitively, so
                // "a.MP4" is rejected. A name with no dot gives lastIndexOf -1, so the whole name
                // is compared, and only a file named exactly "mp4" matches.
                suffix = fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
            } catch (Exception e) {

            }
            if ("mp4".equals(suffix)) {
                filters.add(file);
            }
        }

        return filters;
    }

    private static boolean filterFile(File file) {
        String fileName = file.getName();
        String suffix = "";
        try {
            suffix = fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
        } catch (Exception e) {

        }
        if ("mp4".equals(suffix)) {
            return true;
        }
        return false;
    }

    public static void removeFiles(List<File> files) {
        if (files == null || files.isEmpty()) {
            return;
        }

        for (File file : files) {
            removeFile(file);
        }
    }

    /**
     * Missing or null files are skipped, and the result of delete is ignored.
     */
    public static void removeFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        file.delete();
    }

    public static void displayImageView(final ImageView imageView, final String path) {
        if (imageView == null || TextUtils.isEmpty(path)) {
            return;
        }

        final Bitmap bitmap;
        // On a cache hit the image is set immediately on the caller's thread, so this method must
        // be called from the UI thread.
        if ((bitmap = lruCache.get(path)) != null) {
            imageView.setTag(path);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
        } else {
            // The tag is set before the task is submitted, so the posted result can check whether
            // the view still wants this path.
            imageView.setTag(path);
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    File file = new File(path);
                    if (!file.exists()) {
                        return;
                    }
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    Bitmap bitmap = null;

                    try {
                        retriever.setDataSource(file.getAbsolutePath());
                        // Only media with a positive duration yields a frame. A null or
                        // non-numeric duration throws inside the try, which leaves bitmap null and
                        // ends the task quietly.
                        if (Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) > 0) {
                            bitmap = retriever.getFrameAtTime();
                        }
                    } catch (Exception e) {
                    } finally {
                        try {
                            retriever.release();
                        } catch (java.io.IOException ignored) {
                            // nothing to free any more
                        }
                    }
                    if (bitmap == null) {
                        return;
                    }
                    // Scaling runs on the worker thread, so the UI thread only sets the
                    // already-scaled bitmap.
                    bitmap = scaleBitmap(imageView, bitmap);


                    final Bitmap b = bitmap;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (null != b) {
                                String tag = (String) imageView.getTag();
                                // the view may have been recycled for another path meanwhile
                                if (path.equals(tag)) {
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setImageBitmap(b);
                                    // The frame is cached only when it is displayed, so a result
                                    // dropped for a reused view is not cached either.
                                    lruCache.put(tag, b);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the system thumbnail of the given kind, then centre-crops it to width x height.
     * OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap. The method returns null if no
     * thumbnail could be made.
     */
    private static Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        Bitmap bitmap;
        bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        if (bitmap != null)
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    private static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos;
        byte[] bitmapByte;
        BitmapFactory.Options options;
        baos = new ByteArrayOutputStream();
        // Round-trips through lossless PNG and decodes as RGB_565, which halves memory per pixel
        // (2 bytes instead of 4) and drops alpha. A sample size of 1 keeps the full dimensions.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmapByte = baos.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, baos.size(), options);
        return bitmap;
    }

    /**
     * Fits inside the layout params' width and height while keeping the aspect ratio. Example:
     * 1280x720 into 200x200 scales by 0.15625, giving 200x112. A non-positive size (match or wrap)
     * leaves the bitmap unscaled.
     */
    private static Bitmap scaleBitmap(ImageView imageView, Bitmap origin) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int dstWidth = params.width;
        int dstHeight = params.height;
        if (dstWidth <= 0 || dstHeight <= 0) {
            return origin;
        }

        int originH = origin.getHeight();
        int originW = origin.getWidth();

        float scaleX = dstWidth * 1.0f / originW;
        float scaleY = dstHeight * 1.0f / originH;

        float sc = Math.min(scaleX, scaleY);
        int desireW = (int) (originW * sc);
        int desireH = (int) (originH * sc);

        origin = Bitmap.createScaledBitmap(origin, desireW, desireH, false);

        return origin;
    }

    /**
     * Both callbacks run on whatever thread called queryFile.
     */
    public interface IQueryFileCallback {
        void onQuerySuccess(List<File> files);

        void onQueryError();
    }

    /**
     * Asks the media database to refresh after a deletion. From API 19 only this path is scanned,
     * and the completion callback does nothing. Older devices broadcast ACTION_MEDIA_MOUNTED for
     * the whole external storage root.
     */
    public static void notifySystemDelVideo(final Context context, File file) {
        if (file == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } else {
            final Intent intent;
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory()));
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends one notification per file, so on pre-19 devices each file triggers a full-storage
     * broadcast.
     */
    public static void notifySystemDelVideo(final Context context, List<File> files) {
        for (File file : files) {
            notifySystemDelVideo(context, file);
        }
    }

    private static void runOnUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    static {
        ThreadFactory threadFactory = new ThreadFactory() {
            // The counter belongs to this single factory, so threads are named media_thread_1,
            // media_thread_2, and so on.
            AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "media_thread_" + count.incrementAndGet());
            }
        };
        // With five core and five maximum threads on an unbounded deque, at most five decodes run
        // at once and the rest queue without limit. The zero keep-alive does not apply, because
        // core threads don't time out by default.
        threadPool = new ThreadPoolExecutor(5,
                5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
    }
}
