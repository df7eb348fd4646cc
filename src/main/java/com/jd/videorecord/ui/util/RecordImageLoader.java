/*
 * Keeps one process-wide IVideoImageLoader and forwards displayImage calls to it; until
 * setImageLoader supplies one, or after null is set, those calls do nothing.
 */
package com.jd.videorecord.ui.util;

import android.widget.ImageView;

public class RecordImageLoader {

    private static IVideoImageLoader imageLoader = null;

    public interface IVideoImageLoader {

        void displayImage(String fileName, ImageView imageView);
    }

    public static void displayImage(String fileName, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(fileName, imageView);
        }
    }

    public static void setImageLoader(IVideoImageLoader imageLoader) {
        RecordImageLoader.imageLoader = imageLoader;
    }
}
