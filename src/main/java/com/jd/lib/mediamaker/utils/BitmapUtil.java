/*
 * Decodes image files into bitmaps bounded by a maximum size, turns them upright by their EXIF
 * orientation, and can write them back out, optionally after a center crop to a width:height
 * ratio. Both save paths call getFitSampleBitmap, which wraps fitSampleBitmap with a file check
 * and one retry. fitSampleBitmap reads the bounds first, then uses readPictureDegree and
 * getFitInSampleSize to pick a sample size, decodes, and hands the result to rotateBitmap.
 * isOverSize tests an image against size limits using stored media sizes, a bounds-only decode, or
 * a full decode as the last resort. Every method is static and no state is shared.
 */
package com.jd.lib.mediamaker.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.jack.utils.AmDpiUtil;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.io.File;

public class BitmapUtil {


    /**
     * @param path      图片来源
     * @param targetW   目标宽度
     * @param targetH   目标高度
     * @param targetDir 目标目录
     * @param rateW     缩放比例宽
     * @param rateH     缩放比例高
     * @return 处理成功后的图片地址
     */
    public static String centerCropImageWithRate(Context context, @NonNull String path, int targetW, int targetH, @Nullable String targetDir, float rateW, float rateH) {
        // JPEG is the default format when none is given.
        return centerCropImageWithRate(context, path, targetW, targetH, targetDir, rateW, rateH, Bitmap.CompressFormat.JPEG);
    }

    /**
     * @param path      图片来源
     * @param targetW   目标宽度
     * @param targetH   目标高度
     * @param targetDir 目标目录
     * @param rateW     缩放比例宽
     * @param rateH     缩放比例高
     * @param format    压缩格式
     * @return 处理成功后的图片地址
     */
    public static String centerCropImageWithRate(Context context, @NonNull String path, int targetW, int targetH, @Nullable String targetDir, float rateW, float rateH, Bitmap.CompressFormat format) {
        // Non-positive ratios are rejected here because rateH and rateW are used as divisors
        // below; an empty path or a missing file also falls through to null.
        if (!TextUtils.isEmpty(path) && FileUtils.isFileExist(path) && !(rateW <= 0) && !(rateH <= 0)) {
            // The bitmap is already downsampled and rotated upright, so the crop works on the
            // orientation the user sees.
            Bitmap bitmap = getFitSampleBitmap(context, path, targetW, targetH);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }

            int bitWidth = bitmap.getWidth();
            int bitHeight = bitmap.getHeight();
            float rateOfBitmap = bitWidth / (float) bitHeight;
            float rateOfAmRatio = rateW / rateH;

            int finalWidth, finalHeight;
            // Example: a 1200x800 bitmap (ratio 1.5) with rate 1:1 (1.0) is wider, so the height
            // of 800 is kept, the width becomes 800, and offsetX is 200. An 800x1200 bitmap takes
            // the else branch, giving 800x800 with offsetY 200.
            if (rateOfBitmap > rateOfAmRatio) {
                // 以高来计算对应宽度
                finalHeight = bitHeight;
                // Since the bitmap is wider than the ratio here, the computed width never exceeds
                // bitWidth; the int cast only truncates it downward.
                finalWidth = (int) (finalHeight * rateW / rateH);
            } else {
                // 以宽来计算对应高度
                finalWidth = bitWidth;
                finalHeight = (int) (finalWidth * rateH / rateW);
            }

            // 计算裁剪需要使用的 x、y 偏移量
            int offsetX = (int) ((bitWidth - finalWidth) / 2f);
            int offsetY = (int) ((bitHeight - finalHeight) / 2f);

            // 构建剪裁后的位图
            Bitmap targetBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetBitmap);
            // Translating by the negative offsets moves the centered window to the canvas origin;
            // source pixels outside the canvas are clipped.
            Matrix matrix = new Matrix();
            // 根据偏移量来移动图片
            matrix.postTranslate(-offsetX, -offsetY);
            Paint paint = new Paint();
            paint.setAntiAlias(true);            // 消除锯齿
            paint.setFilterBitmap(true);         // 对位图进行滤波
            canvas.drawBitmap(bitmap, matrix, paint);
            // The cropped copy is what gets saved, in the requested format, to targetDir.
            String result = FileUtils.saveBitmap(targetBitmap, targetDir, format);
            // A path is returned only if the written file exists; otherwise the method returns
            // null.
            if (!TextUtils.isEmpty(result) && FileUtils.isFileExist(result)) {
                return result;
            }
        }

        return null;
    }

    /**
     * 根据约束重新保存图片，主要用来按约束修改图片角度、裁剪等
     *
     * @param path      图片来源
     * @param targetDir 目标目录
     * @param targetW   目标宽度
     * @param targetH   目标高度
     * @return 处理成功后的图片地址
     */
    public static String reSavePicture(Context context, @NonNull String path, @Nullable String targetDir, int targetW, int targetH) {
        // Falls back to JPEG, like the crop overload.
        return reSavePicture(context, path, targetDir, targetW, targetH, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 根据约束重新保存图片，主要用来按约束修改图片角度、裁剪等
     *
     * @param path      图片来源
     * @param targetDir 目标目录
     * @param targetW   目标宽度
     * @param targetH   目标高度
     * @param format    转换格式
     * @return 处理成功后的图片地址
     */
    public static String reSavePicture(Context context, @NonNull String path, @Nullable String targetDir, int targetW, int targetH, Bitmap.CompressFormat format) {
        if (!TextUtils.isEmpty(path) && FileUtils.isFileExist(path)) {
            // No crop is done: the saved pixels are only downsampled to the limits and rotated
            // upright.
            Bitmap bitmap = getFitSampleBitmap(context, path, targetW, targetH);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }

            String result = FileUtils.saveBitmap(bitmap, targetDir, format);
            if (!TextUtils.isEmpty(result) && FileUtils.isFileExist(result)) {
                return result;
            }
        }

        return null;
    }

    /**
     * 按最大宽高采样解码图片，并按 EXIF 角度旋转
     *
     * @param context   context
     * @param path      图片路径
     * @param maxWidth  maxWidth
     * @param maxHeight maxHeight
     * @return bitmap
     */
    public static Bitmap fitSampleBitmap(Context context, String path, int maxWidth, int maxHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels; it just fills outWidth and outHeight, which
        // BitmapFactory sets to -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        Bitmap bitmap = null;
        if (options.outHeight >= 0 && options.outWidth >= 0) {
            // The degree is read before the sample size is chosen so that quarter-turn images are
            // measured in their displayed orientation.
            int degree = readPictureDegree(path);
            options.inSampleSize = getFitInSampleSize(context, options, degree, maxWidth, maxHeight);
            // This must be reset, or the second decode would again return only bounds and no
            // bitmap.
            options.inJustDecodeBounds = false;

            // This can still be null if the full decode fails.
            bitmap = BitmapFactory.decodeFile(path, options);
            if (degree != 0 && bitmap != null) {
                // Only non-zero angles are rotated, and the rotated copy replaces the decoded
                // bitmap.
                bitmap = rotateBitmap(bitmap, degree);
            }
        }

        return bitmap;
    }

    /**
     * 获取图片实际缩放比例
     *
     * @param options   options
     * @param degree    图片旋转角度
     * @param maxWidth  最大宽度限制
     * @param maxHeight 最大高度限制
     * @return int
     */
    public static int getFitInSampleSize(Context context, BitmapFactory.Options options, int degree, int maxWidth, int maxHeight) {
        final int width;
        final int height;
        // Width and height are swapped for quarter turns so the limits apply to the upright image.
        if (degree == 90 || degree == 270) {
            width = options.outHeight;
            height = options.outWidth;
        } else {
            width = options.outWidth;
            height = options.outHeight;
        }
        if (width <= maxWidth && height <= maxHeight) {
            // 1 means decode at full size.
            return 1;
        }

        // Calculate ratios of requested height and width to target height and width
        final int widthRatio = Math.round(width / (float) maxWidth);
        final int heightRatio = Math.round(height / (float) maxHeight);

        // Return whichever will result in a larger inSampleSize.
        return Math.max(widthRatio, heightRatio);
    }

    /**
     * 根据屏幕适配大小来获取Bitmap
     *
     * @param context  context
     * @param filePath 图片路径
     */
    public static Bitmap getFitSampleBitmap(Context context, String filePath) {
        Bitmap photoBitmap = null;
        // The screen size serves as the maximum decode size.
        int screenWidth = AmDpiUtil.getScreenWidth(context);
        int screenHeight = AmDpiUtil.getScreenHeight(context);
        try {

            if (!TextUtils.isEmpty(filePath)) {
                File photoFile = new File(filePath);
                if (photoFile.exists()) {
                    photoBitmap = fitSampleBitmap(context, filePath, screenWidth, screenHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Runtime.getRuntime().gc();
            // After a failure and a garbage-collection request, one retry runs outside the try, so
            // a second failure reaches the caller. It also skips the empty-path and existence
            // checks.
            photoBitmap = fitSampleBitmap(context, filePath, screenWidth, screenHeight);
        } catch (Error e) {
            Runtime.getRuntime().gc();
            e.printStackTrace();
            photoBitmap = fitSampleBitmap(context, filePath, screenWidth, screenHeight);
        }
        return photoBitmap;
    }

    /**
     * 根据指定的最大宽高来获取Bitmap
     *
     * @param context   context
     * @param filePath  图片路径
     * @param maxWidth  最大宽度限制
     * @param maxHeight 最大高度限制
     */
    public static Bitmap getFitSampleBitmap(Context context, String filePath, int maxWidth, int maxHeight) {
        // Same guarded decode as the screen-sized overload, but with caller-supplied limits.
        Bitmap photoBitmap = null;
        try {

            if (!TextUtils.isEmpty(filePath)) {
                File photoFile = new File(filePath);
                if (photoFile.exists()) {
                    photoBitmap = fitSampleBitmap(context, filePath, maxWidth, maxHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Runtime.getRuntime().gc();
            // The single retry after requesting GC is unguarded, so a second exception or Error
            // propagates.
            photoBitmap = fitSampleBitmap(context, filePath, maxWidth, maxHeight);
        } catch (Error e) {
            Runtime.getRuntime().gc();
            e.printStackTrace();
            photoBitmap = fitSampleBitmap(context, filePath, maxWidth, maxHeight);
        }
        return photoBitmap;
    }

    /**
     * 判断图片宽高是否都不小于给定的宽高；限制无效时返回 true
     *
     * @param context   context
     * @param media     media
     * @param maxWidth  maxWidth
     * @param maxHeight maxHeight
     * @return boolean
     */
    public static boolean isOverSize(Context context, LocalMedia media, int maxWidth, int maxHeight) {
        // Non-positive limits count as unlimited, which is reported as oversize (true).
        if (maxWidth <= 0 || maxHeight <= 0) {
            return true;
        }

        // 从已有额对象中获取
        if (media.getWidth() > 0 && media.getHeight() > 0) {
            // Stored media sizes are used as they are, with no swap for EXIF rotation.
            return media.getWidth() >= maxWidth && media.getHeight() >= maxHeight;
        }

        if (!TextUtils.isEmpty(media.getPath()) && FileUtils.isFileExist(media.getPath())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.getPath(), options);
            // A bounds-only decode decides the answer whenever it returns positive sizes. Both
            // sides must be at least the limits for true.
            if (options.outHeight >= maxHeight && options.outWidth >= maxWidth) {
                return true;
            } else if (options.outWidth > 0 && options.outHeight > 0) {
                return false;
            }

            // Reached only when the bounds decode gave no positive size. This full decode is
            // capped at screen size, so the measured size is the sampled and rotated size, which
            // can be smaller than the file's.
            Bitmap bitmap = getFitSampleBitmap(context, media.getPath());
            int width = bitmap != null ? bitmap.getWidth() : 0;
            int height = bitmap != null ? bitmap.getHeight() : 0;

            if (bitmap != null && !bitmap.isRecycled()) {
                // The bitmap was decoded only to be measured, so it is released right away.
                bitmap.recycle();
            }
            return width >= maxWidth && height >= maxHeight;
        }

        // An empty path or a missing file counts as not oversize.
        return false;
    }

    /**
     * read degree.
     *
     * @param path path
     * @return degree
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static int readPictureDegree(String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            // Platforms below ECLAIR are treated as unrotated.
            return 0;
        }
        int degree = 0;
        try {
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                if (f.exists()) {
                    ExifInterface exifInterface = new ExifInterface(path);
                    // A missing orientation tag defaults to NORMAL, which leads to 0.
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                        // Orientations not matched above, such as mirrored ones, map to 0.
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable e) {
            // Any read failure is logged and leaves the degree at 0.
            LogUtil.logVerboseWithError("ExifUtil", e);
        }

        return degree;
    }

    /**
     * Rotate Bitmap.
     *
     * @param srcBitmap srcBitmap
     * @param degree    degree
     * @return bitmap
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, int degree) {
        Matrix m = new Matrix();
        m.postRotate(degree);
        // The rotated copy has swapped sides for 90 or 270 degrees, and the final true enables
        // filtering. The source bitmap is left as it is.
        Bitmap bm = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), m, true);
        return bm;
    }
}
