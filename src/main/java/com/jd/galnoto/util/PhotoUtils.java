package com.jd.galnoto.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;

import java.io.File;

import app.tools.common.util.SpUtils;

/**
 * Picks a cover or goods picture from the gallery through TakePhoto, cropped to the given size
 * (or, given one number, to that width-to-one aspect) into a new file in the app's cache; and
 * removes such files again.
 */
public class PhotoUtils {

    public static CropOptions createCropOptions(int width, int height, boolean withOwnCrop) {
        return new CropOptions.Builder().setOutputX(width).setOutputY(height)
                .setWithOwnCrop(withOwnCrop).create();
    }

    private static Uri newOutputUri() {
        Context context = SpUtils.appContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
    }

    public static void takeCroppedPhoto(TakePhoto takePhoto, int width, int height, boolean withOwnCrop) {
        takePhoto.onPickFromGalleryWithCrop(newOutputUri(), createCropOptions(width, height, withOwnCrop));
    }

    /** Crops to an aspect of aspectX to 1. */
    public static void takeCroppedPhoto(TakePhoto takePhoto, int aspectX, boolean withOwnCrop) {
        CropOptions options = new CropOptions.Builder().setAspectX(aspectX).setAspectY(1)
                .setWithOwnCrop(withOwnCrop).create();
        takePhoto.onPickFromGalleryWithCrop(newOutputUri(), options);
    }

    public static void takePhotoWithSize(TakePhoto takePhoto, int width, int height, boolean withOwnCrop) {
        takeCroppedPhoto(takePhoto, width, height, withOwnCrop);
    }

    public static void selectPhoto(TakePhoto takePhoto, int width, int height, boolean withOwnCrop) {
        takeCroppedPhoto(takePhoto, width, height, withOwnCrop);
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
