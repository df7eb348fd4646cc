/*
 * Loads an image through the Fresco pipeline into an ImageView and reports the result to an
 * optional listener. displayImage builds one request, auto-rotated and with local thumbnail
 * previews. The request is downsampled to the size resize derives from the view. A
 * SimpleDraweeView receives that request through a Drawee controller. A separate pipeline fetch of
 * the decoded bitmap feeds plain ImageViews and the listener, and the listener callbacks run on
 * whatever thread the pipeline delivers the result on.
 */
package com.jd.galnoto.module.shortvideo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mediamaker.jack.image.AmImage;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 基于Fresco的图片加载工具
 */
public class FrescoUtils {

    public static void displayImage(final String urlOrPath, final ImageView imageView, int deltaW, int deltaH, final AmImage.AmImageLoadingListener amImageLoadingListener) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlOrPath));
        // Decoding is downsampled to the size resize() finds for the view, falling back to deltaW
        // and deltaH when the view has none.
        requestBuilder.setResizeOptions(resize(imageView, deltaW, deltaH));
        requestBuilder.setRotationOptions(RotationOptions.autoRotate());
        requestBuilder.setLocalThumbnailPreviewsEnabled(true);
        final ImageRequest imageRequest = requestBuilder.build();

        // 如果是Fresco的ImageView
        if (imageView != null && imageView instanceof SimpleDraweeView) {
            // The drawee view renders the image itself through this controller, so the bitmap from
            // the fetch below reaches only the listener for it.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setLowResImageRequest(imageRequest).build();
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            simpleDraweeView.setController(controller);
        }

        // The fetch runs for every view type, so the listener hears about the result even when a
        // drawee view is displaying it.
        DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(imageRequest, null);
        // CallerThreadExecutor runs the callbacks on the thread that delivers the result rather
        // than switching threads, which is why the view update below is posted.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            // 注意回调不是UI线程
            @Override
            public void onNewResultImpl(@Nullable Bitmap result) {
                // This runs off the UI thread, so the bitmap is posted to the view. The pipeline
                // releases its bitmap when this returns, so the view and the listener get a copy
                // (null stays null).
                final Bitmap bitmap = result == null ? null : result.copy(result.getConfig(), false);
                if (imageView != null && !(imageView instanceof SimpleDraweeView)) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
                // The listener is invoked directly on the callback thread, not on the UI thread.
                if (amImageLoadingListener != null) {
                    amImageLoadingListener.onLoadingComplete(urlOrPath, imageView, bitmap);
                }
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onCancellation(dataSource);
                if (amImageLoadingListener != null) {
                    amImageLoadingListener.onLoadingCancelled(urlOrPath, imageView);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (amImageLoadingListener != null) {
                    String des;
                    try {
                        // getFailureCause() may be null; calling toString() on it then throws, and
                        // the catch falls back to the placeholder text.
                        des = dataSource.getFailureCause().toString();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        des = "unknow";
                    }
                    amImageLoadingListener.onLoadingFailed(urlOrPath, imageView,
                            new AmImage.AmImageFailReason(des));
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 计算ImageView的宽高，取不到时使用传入的默认值
     */
    public static ResizeOptions resize(View view, int deltaW, int deltaH) {
        int width = 0;
        int height = 0;
        // Each dimension is resolved in order: layout param, then measured size, then the caller's
        // fallback. Negative layout values such as MATCH_PARENT and WRAP_CONTENT fall through.
        // Example: lp.width 200 and lp.height WRAP_CONTENT on a view not yet laid out (getHeight()
        // 0), with deltaH 1080, give ResizeOptions(200, 1080).
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                width = lp.width;
                height = lp.height;
            }
            if (width <= 0) {
                width = view.getWidth();
            }
            if (height <= 0) {
                height = view.getHeight();
            }
        }
        // A null view skips straight to here, so both dimensions come from deltaW and deltaH.
        if (width <= 0) {
            width = deltaW;
        }
        if (height <= 0) {
            height = deltaH;
        }
        return new ResizeOptions(width, height);
    }

}
