/*
 * Loads avatar-style images into ImageViews through Glide and crops them to circles with
 * GlideCircleTransform. Each load first checks that the context can still host the request and
 * normalizes the URL to an http or https form. It shows a default avatar placeholder unless a
 * positive resource id is given. The two listener interfaces describe callbacks that receive a
 * width and a bitmap and return a bitmap.
 */
package com.jd.galnoto.login.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jd.galnoto.R;

public class ImageloadUtils {

    private static final String TAG = "ImageloadUtils";

    public interface BitmapLoadListener{
        Bitmap onComplete(int width, ImageloadUtils.BitmapGetListener bitmapGetListener, Bitmap bitmap);
        void onFailed();
    }

    public interface BitmapGetListener{
        Bitmap onSuccess(int width, Bitmap bitmap);
        void onFail();
    }

    /**
     * resize is passed to override, so Glide sizes the load to a resize-by-resize square. The
     * color only affects the ring when useBorder is true.
     */
    public static void loadCircleDefaultImage(Context context, final String url, ImageView imageView,int loadingImageId,int resize,boolean useBorder,int color){
        if(!checkIsSafe(context))
            return;
        int defImageId = R.drawable.user_avatar_default;
        if(loadingImageId > 0){
            defImageId = loadingImageId;
        }
        if(imageView != null){
            String newurl =checkImagUrl(url);

            Glide.with(context)
                    .load(newurl)
                    .apply(new RequestOptions()
                            .transform(new GlideCircleTransform(context,useBorder,color))
                            .override(resize)
                            .placeholder(defImageId))
                    .into(imageView);
        }
    }

    public static void loadCircleDefaultImage(Context context, final String url, ImageView imageView,int loadingImageId,int resize,boolean useBorder){
        if(!checkIsSafe(context))
            return;
        int defImageId = R.drawable.user_avatar_default;
        if(loadingImageId > 0){
            defImageId = loadingImageId;
        }
        if(imageView != null){
            String newurl =checkImagUrl(url);
            Glide.with(context)
                    .load(newurl)
                    .apply(new RequestOptions()
                            .transform(new GlideCircleTransform(context,useBorder))
                            .override(resize)
                            .placeholder(defImageId))
                    .into(imageView);
        }
    }

    public static String checkImagUrl(String imgUrl){
        if(!TextUtils.isEmpty(imgUrl)){
            if(imgUrl.startsWith("http://") || imgUrl.startsWith("https://")){

            }else if(imgUrl.startsWith("//")){
                imgUrl = "http:" + imgUrl;
            }else{
                imgUrl= "http://" + imgUrl;
            }
        }
        return imgUrl;
    }

    /**
     * activity是否销毁
     */
    public static boolean checkIsSafe(Context context){
        if(context == null)
            return false;
        // Activity.isDestroyed exists only from API 17, so older versions accept any non-null
        // context.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            return true;
        }else if(context instanceof Activity){
            return !((Activity) context).isDestroyed();
        }
        // On newer versions, a context that is not an Activity, such as the application, returns
        // false, so the load is skipped.
        return false;
    }
}
