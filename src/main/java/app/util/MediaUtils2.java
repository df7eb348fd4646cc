/*
 * Media helpers for recorded video, built around a shared pool of five worker threads, a
 * main-thread Handler and an LruCache keyed by file path. loadVideoThumbnail reads a frame on the
 * pool, scales it to the ImageView's layout size, posts it back to the main thread and caches it.
 * The ImageView's tag holds the path requested last, so a late result for a rebound view is
 * dropped. The remaining methods walk folders recursively for .mp4 files, sort them newest first,
 * report through QueryCallback, delete files and ask the media scanner to index them.
 */
package app.util;

import android.content.Context;
import java.io.IOException;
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
import android.text.TextUtils;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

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

/**
 * 拍摄类工具方法：查询或删除文件、扫描媒体库
 */
public class MediaUtils2 {
    /**
     * The pool has five core and five maximum threads with an unbounded queue, so extra tasks wait
     * instead of creating threads. The zero keep-alive has no effect because core threads do not
     * time out by default.
     */
    public static ExecutorService threadPool;
    static {
        ThreadFactory  threadFactory = new ThreadFactory() {
            // Numbers thread names from 1 upward over the pool's lifetime: media_thread_1,
            // media_thread_2 and so on.
            public    AtomicInteger threadCounter = new AtomicInteger();

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "media_thread_" + threadCounter.incrementAndGet());
            }
        };
        threadPool = new ThreadPoolExecutor(5, 5,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory);
    }
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Capacity and sizeOf are both in kilobytes, and capacity is one eighth of the heap currently
     * allocated to the VM. For example, a 64 MB total gives 65536 / 8 = 8192 KB. A 200x100
     * ARGB_8888 bitmap, at 800 bytes per row, counts as 800 * 100 / 1024 = 78 KB.
     */
    public static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().totalMemory() / 1024 / 8)) {
        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    };

    /**
     * A cache hit is shown synchronously. Otherwise the path is stored as the view's tag before
     * the task is submitted, and the main-thread callback compares against that tag, so only the
     * latest request for this view takes effect.
     */
    public static void loadVideoThumbnail(final ImageView view, final String path) {
        if (view == null || TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap cached = bitmapCache.get(path);
        if (cached != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageBitmap(cached);
            return;
        }
        view.setTag(path);

        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // A missing file leaves the view as it is, keeping whatever image it already
                // shows.
                if (!file.exists()) {
                    return;
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap bitmap = null;
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    // A missing duration makes parseInt throw, and the catch swallows it. That
                    // leaves bitmap null, so nothing is shown or cached.
                    int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    if (duration > 0) {
                        // 时长大于0，取一帧作为图片
                        bitmap = retriever.getFrameAtTime();
                    }
                } catch (Exception e) {
                    // ignore
                } finally {
                    try {
                        // Released in finally so the retriever is freed even when setDataSource or
                        // frame extraction fails.
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                }
                // 生成图片为空，则不显示
                if (bitmap == null) {
                    return;
                }
                final Bitmap finalBitmap = bitmap;
                // Scaling happens on the worker thread, before posting, so the createScaledBitmap
                // work stays off the main thread.
                final Bitmap scaleBitmap = scaleToView(view, finalBitmap);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scaleBitmap != null) {
                            String viewTag = (String) view.getTag();
                            // The thumbnail is shown and cached only when the tag still matches. A
                            // view rebound to another path in the meantime neither shows nor
                            // stores this result.
                            if (path.equals(viewTag)) {
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                view.setImageBitmap(scaleBitmap);
                                getBitmapCache().put(viewTag, scaleBitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Round-trips the bitmap through lossless PNG at full size and decodes it as RGB_565. This
     * uses two bytes per pixel instead of four for ARGB_8888 but drops the alpha channel. The
     * input bitmap is left as it is.
     */
    public static Bitmap reencodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);
    }

    /**
     * 基于 ImageView 的大小缩放图片
     */
    public static Bitmap scaleToView(ImageView view, Bitmap bitmap) {
        return computeScaledBitmap(view, bitmap);
    }

    /**
     * Uses the fixed width and height from the layout params, not the measured size. MATCH_PARENT,
     * WRAP_CONTENT (both negative) or zero return the bitmap unchanged. The smaller ratio is
     * chosen so the result fits inside the view with its aspect ratio kept. For example, a 200x100
     * view with a 400x400 frame gives min(0.5, 0.25) = 0.25, so the result is 100x100.
     */
    public static Bitmap computeScaledBitmap(ImageView view, Bitmap bitmap) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || layoutParams.width <= 0 || layoutParams.height <= 0) {
            return bitmap;
        }
        int viewWidth = layoutParams.width;
        int viewHeight = layoutParams.height;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale = Math.min(viewWidth * 1.0f / bitmapWidth, viewHeight * 1.0f / bitmapHeight);
        int scaleWidth = (int) (bitmapWidth * scale);
        int scaleHeight = (int) (bitmapHeight * scale);
        return Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false);
    }

    public static void runOnUiThread(Runnable runnable) {
        postToMainHandler(runnable);
    }

    public static void postToMainHandler(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static LruCache getBitmapCache() {
        return bitmapCache;
    }

    /**
     * extractThumbnail center-crops to exactly width by height and, with OPTIONS_RECYCLE_INPUT,
     * recycles the intermediate frame. A null frame is returned as null.
     */
    public static Bitmap createVideoThumbnail(String path, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 文件中视频的数量（包含子文件夹）
     *
     * @param folderPath 文件目录
     * @return 视频数量
     */
    public static int countVideos(String folderPath) {
        List<File> list = listVideos(folderPath);
        // A path that does not exist counts as zero videos.
        return list == null ? 0 : list.size();
    }

    /**
     * 查询某个路径下的所有 Mp4 文件
     *
     * @param folderPath 文件夹路径
     * @return 视频文件列表，如果文件夹路径不存在，则返回 null
     */
    public static List<File> listVideos(String folderPath) {
        List<File> list = new ArrayList<>();
        File folder = new File(folderPath);
        if (!folder.exists()) {
            // Null here distinguishes a missing path from an existing one without videos; the
            // latter yields an empty list.
            return null;
        }
        if (folder.isFile() && isMp4(folder)) {
            list.add(folder);
        } else if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            // listFiles returns null when the directory cannot be read, and that case yields an
            // empty list.
            if (files == null) {
                return list;
            }
            for (File file : files) {
                // Recursion descends into every nested directory with no depth limit, merging each
                // child's results into this list.
                List<File> children = listVideos(file.getAbsolutePath());
                if (children != null && !children.isEmpty()) {
                    list.addAll(children);
                }
            }
        }
        return list;
    }

    /**
     * 判断是否是 Mp4 文件
     *
     * @param file 文件 File 对象
     * @return 是 Mp4 则为 true
     */
    public static boolean isMp4(File file) {
        String filename = file.getName();
        String type = "";
        try {
            // With no dot, lastIndexOf gives -1, so the whole name is compared. The match is
            // case-sensitive, so VIDEO.MP4 is rejected.
            type = filename.substring(filename.lastIndexOf('.') + 1, filename.length());
        } catch (Exception e) {
            //ignore
        }
        return "mp4".equals(type);
    }

    /**
     * 过滤掉文件列表中的非 Mp4 文件
     *
     * @param list 原始列表
     * @return 只有 Mp4 文件的列表
     */
    public static List<File> filterMp4(List<File> list) {
        // Null or empty input returns null rather than an empty list.
        if (list == null || list.size() == 0) {
            return null;
        }
        List<File> newList = new ArrayList<>();
        for (File file : list) {
            String filename = file.getName();
            String type = "";
            try {
                type = filename.substring(filename.lastIndexOf('.') + 1, filename.length());
            } catch (Exception e) {
                //ignore
            }
            if ("mp4".equals(type)) {
                newList.add(file);
            }
        }
        return newList;
    }

    /**
     * 查询某个目录中的所有视频
     *
     * @param folderPath 文件夹路径
     * @param callback   查询结果回调
     */
    public static void queryVideos(String folderPath, QueryCallback callback) {
        if (callback == null) {
            return;
        }
        File folder = new File(folderPath);
        // Only an existing directory reaches the query; an empty path, a missing path or a plain
        // file triggers onQueryError.
        if (TextUtils.isEmpty(folderPath) || !folder.exists() || !folder.isDirectory()) {
            callback.onQueryError();
            return;
        }
        List<File> list = listVideos(folderPath);
        // The list is sorted in place before the callback, and both callbacks run synchronously on
        // the calling thread.
        sortByModifiedDesc(list);
        callback.onQuerySuccess(list);
    }

    /**
     * 按照文件最后修改日期降序排列
     *
     * @param list 原始文件列表
     */
    public static void sortByModifiedDesc(List<File> list) {
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Explicit comparisons avoid subtracting longs and casting the difference to int.
                // Files with equal times keep their relative order because Collections.sort is
                // stable.
                long l = o1.lastModified();
                long r = o2.lastModified();
                if (l > r) {
                    return -1;
                } else if (l < r) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * 删除文件
     *
     * @param file 文件 File 对象
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            // The boolean result of delete is discarded, so a failed delete goes unreported.
            file.delete();
        }
    }

    /**
     * 删除文件
     *
     * @param list 文件 File 对象列表
     */
    public static void deleteFiles(List<File> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (File file : list) {
            deleteFile(file);
        }
    }

    /**
     * 扫描文件，更新媒体库
     *
     * @param context app context
     * @param file    视频文件 File 对象
     */
    public static void scanMediaFile(Context context, File file) {
        if (file == null) {
            return;
        }
        // From KitKat on, only this file's path is scanned, with a null MIME type array and an
        // empty completion listener. Older versions instead broadcast a mount event for the whole
        // external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * 扫描多个文件，更新媒体库
     *
     * @param context app context
     * @param list    文件 File 对象列表
     */
    public static void scanMediaFiles(Context context, List<File> list) {
        // list must be non-null. Each file is scanned separately, and scanMediaFile skips null
        // entries.
        for (File file : list) {
            scanMediaFile(context, file);
        }
    }

    /**
     * queryVideos makes exactly one call per query: onQuerySuccess with the list sorted newest
     * first, or onQueryError.
     */
    public interface QueryCallback {
        /**
         * 查询成功
         *
         * @param list 查找到的视频文件列表
         */
        void onQuerySuccess(List<File> list);

        /**
         * 查询失败
         */
        void onQueryError();
    }


}
