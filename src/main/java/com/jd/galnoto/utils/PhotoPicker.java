package com.jd.galnoto.utils;

import android.content.Context;
import android.net.Uri;

import org.devio.takephoto.app.TakePhoto;

import java.io.File;

import app.tools.common.util.SpUtils;

/**
 * Starts TakePhoto for a picture: from the camera (CAMERA, into a new file in the app's cache) or
 * from the gallery (GALLERY). The result comes back through the TakePhoto's TakeResultListener.
 */
public class PhotoPicker {
    public static final int GALLERY = 1;
    public static final int CAMERA = 2;

    public static void pickPhoto(TakePhoto takePhoto, int type) {
        if (type == CAMERA) {
            Context context = SpUtils.appContext();
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            takePhoto.onPickFromCapture(Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg")));
        } else {
            takePhoto.onPickFromGallery();
        }
    }
}
