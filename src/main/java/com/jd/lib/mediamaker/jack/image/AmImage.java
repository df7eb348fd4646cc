/*
 * Forwards image loads to the host that AmApp.getAp returns. When no host is set, each overload
 * falls back locally to the default resource or to a failure callback.
 */
package com.jd.lib.mediamaker.jack.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.mediamaker.jack.AmApp;

/**
 * Image loading through the host set by AmApp.setApp.
 */
public class AmImage {

    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        AmApp.AmInterface app = AmApp.getAp();
        // With no host, the placeholder is shown only when the view is non-null and defaultResId
        // is not 0.
        if (app != null) {
            app.displayImage(url, imageView, defaultResId);
        } else if (imageView != null && defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
    }

    public static void displayImage(String url, ImageView imageView, int defaultResId, boolean isSetDefaultImageWhenStart) {
        displayImage(url, imageView, defaultResId, isSetDefaultImageWhenStart, null);
    }

    public static void displayImage(String url, ImageView imageView, int defaultResId, boolean isSetDefaultImageWhenStart,
                                    AmImageLoadingListener listener) {
        AmApp.AmInterface app = AmApp.getAp();
        // With no host, a listener takes precedence: it gets onLoadingFailed with the reason
        // "AmApp not set" and no default image is applied. The placeholder is set only when there
        // is no listener.
        if (app != null) {
            app.displayImage(url, imageView, defaultResId, isSetDefaultImageWhenStart, listener);
        } else if (listener != null) {
            listener.onLoadingFailed(url, imageView, new AmImageFailReason("AmApp not set"));
        } else if (imageView != null && defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
    }

    public interface AmImageLoadingListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view, AmImageFailReason failReason);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        /**
         * A default no-op, so a listener needs to implement only the other three callbacks.
         */
        default void onLoadingCancelled(String imageUri, View view) {
        }
    }

    public static class AmImageFailReason {
        private final String mReason;

        public AmImageFailReason(String reason) {
            mReason = reason;
        }

        @Override
        public String toString() {
            // Returns the raw reason text, which is null when the reason was built with null.
            return mReason;
        }
    }
}
