/*
 * Forwards image loading to a pluggable loader set through setImageLoader; until one is set,
 * displayImage does nothing.
 */
package com.jd.videoeditor.ui.util;

import android.widget.ImageView;

/**
 * 小视频模块图片加载封装
 */
public class EditorImageLoader {
    private static IVideoImageLoader imageLoader;

    public static void displayImage(String url, ImageView imageView) {
        if (imageLoader != null) {
            // 加载图片;
            imageLoader.displayImage(url, imageView);
        }
    }

    /**
     * 初始化imageLoader()
     */
    public static void setImageLoader(IVideoImageLoader imageLoader) {
        // Replaces any earlier loader; passing null makes displayImage a no-op again.
        EditorImageLoader.imageLoader = imageLoader;
    }

    public interface IVideoImageLoader {
        /**
         * 根据url加载图片
         */
        void displayImage(String url, ImageView imageView);
    }
}
