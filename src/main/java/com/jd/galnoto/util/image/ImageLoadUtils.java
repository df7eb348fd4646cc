package com.jd.galnoto.util.image;

import android.content.Context;
import android.widget.ImageView;

import app.image.blur.ImageLoadHelper;

/**
 * The older screens' name for ImageLoadHelper's loaders; each call hands on to it.
 */
public class ImageLoadUtils {

    /** Rounded corners of the given radius, with the placeholder also shown on error. */
    public static void loadTransformedImage(Context context, String url, ImageView view, int placeholder, int radius) {
        ImageLoadHelper.loadRounded(context, url, view, placeholder, radius);
    }

    /** A circle picture (with a border of the given colour when round) and its placeholder and error pictures. */
    public static void loadBlurImage(Context context, String url, ImageView view, int placeholder, int error,
                                     boolean round, int borderColor) {
        ImageLoadHelper.loadWithTransformRadius(context, url, view, placeholder, error, round, borderColor);
    }

    public static void loadDefaultImage(Context context, String url, ImageView view) {
        ImageLoadHelper.loadWithDefaults(context, view, url);
    }
}
