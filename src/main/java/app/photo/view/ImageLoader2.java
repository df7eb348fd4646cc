/*
 * Routes image loading through one process-wide ImageLoader2 whose integer mode picks the backend:
 * a Glide or plain ImageView path, or a Fresco SimpleDraweeView path. Callers may install their
 * own DraweeImageLoader or ImageViewLoader, and loadImage prefers an installed loader over the
 * built-in fallback. The setters return the shared instance so configuration calls can be chained
 * after getInstance().
 */
package app.photo.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.bumptech.glide.Glide;

public class ImageLoader2 {

    public static final int MODE_GLIDE = 1;
    public static final int MODE_FRESCO = 2;
    public static final int MODE_FRESCO_ONLY = 3;
    public static final int MODE_CUSTOM = 4;

    public static ImageLoader2 instance;

    public DraweeImageLoader draweeLoader;
    public ImageViewLoader imageViewLoader;
    /**
     * Starts in Fresco mode, so views built before any setMode call use the SimpleDraweeView path.
     */
    public int mode = MODE_FRESCO;

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each building one.
     */
    public static ImageLoader2 getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ImageLoader2.class) {
            if (instance == null) {
                instance = new ImageLoader2();
            }
            return instance;
        }
    }

    /**
     * The view is cast to ImageView or SimpleDraweeView according to the mode, so passing the
     * other kind throws ClassCastException. An unlisted mode value, such as 0, takes the default
     * branch, which shares the MODE_CUSTOM path.
     */
    public <T> void loadImage(Context context, T view, String url) {
        switch (mode) {
            default:
            case MODE_CUSTOM:
                // Custom and Fresco-only modes do nothing when no loader is installed, unlike the
                // Fresco and Glide modes below.
                if (imageViewLoader != null) {
                    imageViewLoader.loadImage(context, (ImageView) view, url);
                }
                break;
            case MODE_FRESCO_ONLY:
                if (draweeLoader != null) {
                    draweeLoader.loadImage(context, (SimpleDraweeView) view, url);
                }
                break;
            case MODE_FRESCO:
                if (draweeLoader != null) {
                    draweeLoader.loadImage(context, (SimpleDraweeView) view, url);
                } else {
                    ((SimpleDraweeView) view).setImageURI(Uri.parse(url));
                }
                break;
            case MODE_GLIDE:
                if (imageViewLoader != null) {
                    imageViewLoader.loadImage(context, (ImageView) view, url);
                } else {
                    // no custom loader set: use the default image request loader
                    Glide.with(context).load(url).into((ImageView) view);
                }
                break;
        }
    }

    /**
     * Returns the shared instance rather than this, so chaining only works on the object from
     * getInstance().
     */
    public ImageLoader2 setMode(int mode) {
        this.mode = mode;
        return instance;
    }

    /**
     * True for every mode except the two Fresco ones, unknown values included. For example,
     * MODE_GLIDE (1) and MODE_CUSTOM (4) both give true.
     */
    public boolean isPlainImageMode() {
        if (mode == MODE_FRESCO || mode == MODE_FRESCO_ONLY) {
            return false;
        }
        return true;
    }

    public ImageLoader2 setDraweeLoader(DraweeImageLoader loader) {
        this.draweeLoader = loader;
        return instance;
    }

    public ImageLoader2 setImageViewLoader(ImageViewLoader loader) {
        this.imageViewLoader = loader;
        return instance;
    }
}
