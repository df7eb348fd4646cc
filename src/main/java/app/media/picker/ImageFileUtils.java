/*
 * Image file helpers: center-crop a picture to an aspect ratio, re-encode one as JPEG, and delete
 * a file. Both image methods decode through BitmapUtil, save through FileUtils and return the
 * saved path, or null on bad input, a failed decode or a missing output file.
 */
package app.media.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.io.File;

public class ImageFileUtils {

    /**
     * Center-crops the image to the aspect ratio aspectX:aspectY and saves it as JPEG.
     */
    public static String cropAndSaveBitmap(Context context, @NonNull String filePath, @Nullable String outPath, float aspectX, float aspectY) {
        // Null is returned for an empty or missing path and for a zero or negative aspect value,
        // which also keeps the ratio division below from dividing by zero.
        if (TextUtils.isEmpty(filePath)
                || !FileUtils.isFileExist(filePath)
                || aspectX <= 0F || aspectY <= 0F) {
            return null;
        }

        Bitmap src = BitmapUtil.getFitSampleBitmap(context, filePath, 1080, 1920);
        if (src == null || src.isRecycled()) {
            return null;
        }

        float srcW = src.getWidth();
        float srcH = src.getHeight();

        float _srcR = srcW / srcH;
        float _desR = aspectX / aspectY;

        float _desW;
        float _desH;
        // Example: a 1920x1080 source cropped to 3:4 has ratio 1.78 against 0.75, so it keeps
        // height 1080, width 810 and offsetX (1920-810)/2 = 555; a 1080x1920 source cropped to 1:1
        // keeps width 1080, height 1080 and offsetY 420.
        if (_srcR > _desR) {  // 需要缩小宽度, 保留全高
            _desH = srcH;
            _desW = _desH * aspectX / aspectY;
        } else {  // 需要裁剪高度, 保留全宽
            _desW = srcW;
            _desH = _desW * aspectY / aspectX;
        }

        // Casting truncates, so the crop can come out up to one pixel smaller than the exact
        // ratio.
        int desW = (int) _desW;
        int desH = (int) _desH;

        int offsetX = (int) ((srcW - desW) / 2F);
        int offsetY = (int) ((srcH - desH) / 2F);

        Bitmap result = Bitmap.createBitmap(desW, desH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Matrix matrix = new Matrix();
        matrix.postTranslate(-offsetX, -offsetY);  // 居中裁剪, 即裁掉两边/两头

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        canvas.drawBitmap(src, matrix, paint);

        String resultPath = FileUtils.saveBitmap(result, outPath, Bitmap.CompressFormat.JPEG);
        return !TextUtils.isEmpty(resultPath) && FileUtils.isFileExist(resultPath) ? resultPath : null;
    }

    /**
     * Returns true only if a regular file existed and was deleted; directories and empty paths
     * give false.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }

        return false;
    }

    public static String compressBitmapFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)
                || !FileUtils.isFileExist(filePath)) {
            return null;
        }

        Bitmap src = BitmapUtil.getFitSampleBitmap(context, filePath);
        if (src == null || src.isRecycled()) {
            return null;
        }

        String resultPath = FileUtils.saveBitmap(src, null, Bitmap.CompressFormat.JPEG);
        return !TextUtils.isEmpty(resultPath) && FileUtils.isFileExist(resultPath) ? resultPath : null;
    }
}
