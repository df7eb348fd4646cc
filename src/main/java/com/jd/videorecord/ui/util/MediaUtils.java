/*
 * Finds recorded .mp4 files under a directory, newest first, deletes files, and shows a frame from
 * a video as a thumbnail in an ImageView. queryFile walks the tree with loopFile, keeps names that
 * filterFile accepts, sorts them with sortFile and reports through the callback on the caller's
 * thread. displayImageView first checks a shared LruCache keyed by path. On a miss it tags the
 * view with the path and extracts a frame on a fixed five-thread pool. It scales the frame to the
 * view, then posts back through a main-looper Handler, which shows and caches the frame only if
 * the tag still matches.
 */
package com.jd.videorecord.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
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

    /**
     * Built in the static block and shared by every thumbnail load; its queue has no capacity
     * bound, so extra tasks wait instead of being rejected.
     */
    private static ExecutorService threadPool = null;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread whichever thread posts
     * it.
     */
    private static Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Capacity is in kilobytes: one eighth of the runtime's total memory, e.g. 64 MB gives 65536
     * KB / 8 = 8192 KB.
     */
    private static LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().totalMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Sizes entries in kilobytes to match the capacity unit; a 320x180 ARGB_8888 frame has
            // 1280 row bytes, so 1280 * 180 / 1024 = 225 KB.
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    };

    static {
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are named media_thread_1, media_thread_2 and so on, from the factory's
                // own counter.
                return new Thread(r, "media_thread_" + count.incrementAndGet());
            }

            AtomicInteger count = new AtomicInteger();
        };
        // Core and maximum are both five, so the pool keeps exactly five threads and the zero
        // keep-alive never applies.
        threadPool = new ThreadPoolExecutor(5, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), factory);
    }

    /**
     * Gives the last-modified time in epoch milliseconds, or 0 for a null or empty path or a
     * missing file.
     */
    public static long queryFileCreateTime(String path) {
        long createTime = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                createTime = file.lastModified();
            }
        }
        return createTime;
    }

    /**
     * queryFile calls exactly one of these, synchronously, on the thread that called it.
     */
    public interface IQueryFileCallback {

        void onQueryError();

        void onQuerySuccess(List<File> data);
    }

    public static void queryFile(String recordPath, IQueryFileCallback callback) {
        if (callback != null) {
            File file = TextUtils.isEmpty(recordPath) ? null : new File(recordPath);
            // The empty-path check short-circuits first, because file is null in that case and
            // must not be dereferenced.
            if (TextUtils.isEmpty(recordPath) || !file.exists() || !file.isDirectory()) {
                callback.onQueryError();
            } else {
                List<File> result = loopFile(recordPath);
                sortFile(result);
                callback.onQuerySuccess(result);
            }
        }
    }

    private static void sortFile(List<File> data) {
        // Sorts newest first by last-modified time; comparing the values avoids truncating a long
        // difference to an int.
        Collections.sort(data, new Comparator<File>() {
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
     * Walks depth-first: a missing path gives null, a matching file gives a one-element list, and
     * a directory gives its children's results joined in listFiles order.
     */
    private static List<File> loopFile(String path) {
        List<File> files = new ArrayList<>();
        File newFile = new File(path);
        if (!newFile.exists()) {
            return null;
        } else if (newFile.isFile()) {
            if (filterFile(newFile)) {
                files.add(newFile);
            }
        } else if (newFile.isDirectory()) {
            File[] list = newFile.listFiles();
            // listFiles returns null for an unreadable directory, so that directory is skipped as
            // if empty.
            for (File file : list != null ? list : new File[0]) {
                List<File> fileList = loopFile(file.getAbsolutePath());
                if (fileList != null && !fileList.isEmpty()) {
                    files.addAll(fileList);
                }
            }
        }
        return files;
    }

    /**
     * 过滤录制的视频
     */
    private static List<File> filterFiles(List<File> files) {
        // Null or empty input gives null, not an empty list.
        if (files == null || files.size() == 0) {
            return null;
        }
        List<File> result = new ArrayList<File>();
        for (File f : files) {
            String name = f.getName();
            String postFix = "";
            try {
                // With no dot, lastIndexOf is -1, so the whole name is compared; the match is
                // case-sensitive, so "clip.MP4" is dropped.
                postFix = name.substring(name.lastIndexOf('.') + 1, name.length());
            } catch (Exception ex) {
            }
            if ("mp4".equals(postFix)) {
                result.add(f);
            }
        }
        return result;
    }

    private static boolean filterFile(File file) {
        String name = file.getName();
        String postFix = "";
        try {
            // Same extension rule as filterFiles, applied here per file during the walk.
            postFix = name.substring(name.lastIndexOf('.') + 1, name.length());
        } catch (Exception ex) {
        }
        return "mp4".equals(postFix);
    }

    /**
     * A null or empty list does nothing; each file is deleted on its own.
     */
    public static void removeFiles(List<File> uris) {
        if (uris != null && !uris.isEmpty()) {
            for (File file : uris) {
                removeFile(file);
            }
        }
    }

    public static void removeFile(File file) {
        if (file != null && file.exists()) {
            // The boolean result of delete is ignored, and a non-empty directory is not removed.
            file.delete();
        }
    }

    public static void displayImageView(final ImageView imageView, final String path) {
        if (imageView == null || TextUtils.isEmpty(path)) {
            return;
        }
        // On a cache hit the bitmap is set synchronously on the calling thread.
        Bitmap bitmap = lruCache.get(path);
        if (bitmap != null) {
            // The tag is set in both branches, so a slower pending load for an earlier path sees a
            // different tag and drops its result.
            imageView.setTag(path);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setTag(path);
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    Bitmap result = null;
                    File file = new File(path);
                    if (file.exists()) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(file.getAbsolutePath());
                            // parseInt throws if the duration is missing or not numeric; the catch
                            // turns that into no thumbnail.
                            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            if (duration > 0) {
                                result = mmr.getFrameAtTime();
                            }
                        } catch (Exception e) {
                            result = null;
                        } finally {
                            try {
                                // Runs in finally so the retriever is released whether extraction
                                // worked or failed.
                                mmr.release();
                            } catch (java.io.IOException ignored) {
                                // nothing to free any more
                            }
                        }

                        if (result != null) {
                            // Scaling happens on the worker thread, so the main thread only
                            // assigns the bitmap.
                            final Bitmap finalBitmap = scaleBitmap(imageView, result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalBitmap != null) {
                                        // 仅当ImageView仍对应该路径时才显示，避免复用时错位
                                        String curTag = (String) imageView.getTag();
                                        if (path.equals(curTag)) {
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imageView.setImageBitmap(finalBitmap);
                                            // Caching happens only after a matching display, so a
                                            // dropped result is not cached and a later request
                                            // decodes it again.
                                            lruCache.put(curTag, finalBitmap);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });

        }
    }

    /**
     * Creates the platform's video thumbnail, then center-crops it to width x height; the recycle
     * option frees the intermediate bitmap.
     */
    private static Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Encodes to lossless PNG, then decodes as RGB_565 at full size, which uses 2 bytes per pixel
     * instead of ARGB_8888's 4 and drops alpha.
     */
    private static Bitmap compressBitmap(Bitmap bmp) {

        // 将bitmap压缩为PNG字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();

        // 以RGB_565格式重新解码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bmp = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, options);
        return bmp;
    }

    private static Bitmap scaleBitmap(ImageView imageView, Bitmap bitmap) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // An explicit positive layout size wins; MATCH_PARENT, WRAP_CONTENT or zero fall back to
        // the measured size.
        int screenWidth = params.width > 0 ? params.width : imageView.getWidth();
        int screenHeight = params.height > 0 ? params.height : imageView.getHeight();

        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();

        float scaleW = screenWidth * 1.0f / bmpW;
        float scaleH = screenHeight * 1.0f / bmpH;
        // Fits inside the view: a 640x480 frame in a 200x200 view gives min(0.3125, 0.4167) =
        // 0.3125 and 200x150; a frame smaller than the view is enlarged.
        float scale = Math.min(scaleW, scaleH);
        // An unmeasured view gives a scale of 0, so the frame is returned unscaled.
        if (scale <= 0) {
            return bitmap;
        }

        return Bitmap.createScaledBitmap(bitmap, (int) (bmpW * scale), (int) (bmpH * scale), false);
    }

    private static void runOnUiThread(Runnable runnable) {
        // Always posts, so even a call from the main thread runs later, not inline.
        UI_HANDLER.post(runnable);
    }
}
