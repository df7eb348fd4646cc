// Stand-in for TakePhoto 4.1 (org.devio.takephoto): starts the system crop screen and reads a content/file uri as a
// file path.
package org.devio.takephoto.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TContextWrap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class TUtils {

    /** TakePhoto's own request code for the crop screen (its TConstant.RC_CROP). */
    public static final int RC_CROP = 1008;

    private static Uri pendingCropOutput;

    private TUtils() {
    }

    /**
     * Crops imageUri into outPutUri with the system crop screen; the result comes back under RC_CROP, where
     * TakePhoto's onActivityResult takes it (the callers' last argument is not the screen's request code).
     */
    public static void crop(TContextWrap contextWrap, Uri imageUri, Uri outPutUri, CropOptions options, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        if (options.getAspectX() > 0 && options.getAspectY() > 0) {
            intent.putExtra("aspectX", options.getAspectX());
            intent.putExtra("aspectY", options.getAspectY());
        }
        if (options.getOutputX() > 0 && options.getOutputY() > 0) {
            intent.putExtra("outputX", options.getOutputX());
            intent.putExtra("outputY", options.getOutputY());
        }
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("return-data", false);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        pendingCropOutput = outPutUri;
        Activity activity = contextWrap.getActivity();
        activity.startActivityForResult(intent, RC_CROP);
    }

    /** The output of the last crop started, or the given fallback when none is pending. */
    public static Uri takeCropOutput(Uri fallback) {
        Uri out = pendingCropOutput != null ? pendingCropOutput : fallback;
        pendingCropOutput = null;
        return out;
    }

    public static Uri newImageUri(Context context) {
        return Uri.fromFile(new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg"));
    }

    /** The file path of a file: or content: uri; content without a file behind it is copied to the cache folder. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) return path;
            }
        } catch (RuntimeException ignored) {
            // no _data column: copied below
        }
        File out = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
