package com.jd.galnoto.module.shortvideo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mediamaker.jack.image.AmImage;

import g.h.d.c.i_2;
import g.h.g.d.a_2;
import g.h.j.e.f_2;
import g.h.j.f.k_2;
import g.h.j.g.b_2;
import g.h.j.u.d_2;
import g.h.j.u.e_2;

/**
 * 基于Fresco的图片加载工具
 */
public class FrescoUtils {

    /**
     * Loads urlOrPath sized to the view, with deltaW/deltaH used only as fallback dimensions. If
     * the listener is non-null it gets exactly one of complete, cancelled or failed, each with the
     * original urlOrPath.
     */
    public static void displayImage(final String urlOrPath, final ImageView imageView, int deltaW, int deltaH, final AmImage.AmImageLoadingListener amImageLoadingListener) {
        e_2 requestBuilder = e_2.u(Uri.parse(urlOrPath));
        requestBuilder.F(resize(imageView, deltaW, deltaH));
        requestBuilder.H(f_2.a());
        requestBuilder.v(true);
        final d_2 imageRequest = requestBuilder.a();

        // 如果是Fresco的ImageView
        if (imageView != null && imageView instanceof SimpleDraweeView) {
            a_2 controller = ((g.h.g.b.a.f_2) g.h.g.b.a.d_2.j().Q(imageRequest)).P(imageRequest).a();
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            simpleDraweeView.setController(controller);
        }

        // The callback is attached for every kind of view, so the listener is called whether or
        // not the view is a SimpleDraweeView.
        g.h.e.d_2<g.h.d.j.a_2<g.h.j.l.b_2>> dataSource = k_2.k().i().i(imageRequest, null);
        dataSource.h(new b_2() {
            // 注意回调不是UI线程
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                // This runs off the UI thread, so the bitmap is posted to the view. The bitmap may
                // be null and is passed on unchanged, both to the view and to the listener.
                if (imageView != null && !(imageView instanceof SimpleDraweeView)) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
                if (amImageLoadingListener != null) {
                    amImageLoadingListener.onLoadingComplete(urlOrPath, imageView, bitmap);
                }
            }

            @Override
            public void onCancellation(g.h.e.d_2<g.h.d.j.a_2<g.h.j.l.b_2>> dataSource) {
                super.onCancellation(dataSource);
                if (amImageLoadingListener != null) {
                    amImageLoadingListener.onLoadingCancelled(urlOrPath, imageView);
                }
            }

            @Override
            public void onFailureImpl(g.h.e.d_2 dataSource) {
                if (amImageLoadingListener != null) {
                    String des;
                    // If dataSource.e() returns null or throws, the description falls back to
                    // "unknow" and the failure is still reported.
                    try {
                        des = dataSource.e().toString();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        des = "unknow";
                    }
                    amImageLoadingListener.onLoadingFailed(urlOrPath, imageView,
                            new AmImage.AmImageFailReason(des));
                }
            }
        }, i_2.h());
    }

    /**
     * 计算ImageView的宽高，取不到时使用传入的默认值
     */
    public static g.h.j.e.e_2 resize(View view, int deltaW, int deltaH) {
        int width = 0;
        int height = 0;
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
        if (width <= 0) {
            width = deltaW;
        }
        if (height <= 0) {
            height = deltaH;
        }
        return new g.h.j.e.e_2(width, height);
    }

}
