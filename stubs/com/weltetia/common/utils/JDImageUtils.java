// Stand-in for the maker's image toolkit helpers: shows or loads an image through the served Universal Image Loader.
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weltetia.JdImageToolKit;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

public final class JDImageUtils {

    private JDImageUtils() {
    }

    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options) {
        if (imageView == null || !JdImageToolKit.ensureInitialized(imageView.getContext())) return;
        ImageLoader.getInstance().displayImage(url, imageView, options == null ? null : options.toOptions());
    }

    public static void loadImage(String url, final JDImageLoadingListener listener) {
        if (!JdImageToolKit.ensureInitialized(null)) {
            if (listener != null) listener.onLoadingFailed(url, null, new JDFailReason("UNKNOWN", null));
            return;
        }
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, new JDFailReason(failReason.getType().name(), failReason.getCause()));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) listener.onLoadingCancelled(imageUri, view);
            }
        });
    }
}
