package com.jd.galnoto.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import app.image.blur.ImageLoadHelper;

/**
 * Loads pictures into image views through Glide: by URL (a missing scheme gets "http:"), by
 * local path, and as circles with placeholder and error pictures.
 */
public class ImageLoader {

    public static void load(Context context, ImageView view, String url) {
        loadImage(context, url, view);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        loadImage(context, url, view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(ImageLoadHelper.addHttpScheme(url)).into(view);
    }

    public static void loadImageInto(Context context, ImageView view, String url) {
        loadImage(context, url, view);
    }

    public static void loadVideoImage(Context context, ImageView view, String url) {
        loadImage(context, url, view);
    }

    public static void displayUrl(Context context, ImageView view, String url) {
        loadImage(context, url, view);
    }

    public static void displayPath(Context context, ImageView view, String path) {
        if (context == null || view == null || path == null) {
            return;
        }
        Glide.with(context).load(new File(path)).into(view);
    }

    /** A circle picture when circle is true, else a plain one, with placeholder and error pictures. */
    public static void loadCircleImage(Context context, String url, ImageView view, int placeholder, int error,
                                       boolean circle) {
        if (context == null || view == null) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(ImageLoadHelper.addHttpScheme(url)).apply(options).into(view);
    }

    /** A circle picture (with a border of the given colour when round), as ImageLoadHelper draws it. */
    public static void loadImageWithFallback(Context context, String url, ImageView view, int placeholder,
                                             int error, boolean round, int borderColor) {
        ImageLoadHelper.loadWithTransformRadius(context, url, view, placeholder, error, round, borderColor);
    }

    /** With a placeholder (also shown on error) and rounded corners of the given radius in pixels. */
    public static void load(Context context, String url, ImageView view, int placeholder, int radius) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(ImageLoadHelper.addHttpScheme(url))
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                        .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius)))
                .into(view);
    }
}
