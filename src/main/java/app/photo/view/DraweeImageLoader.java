package app.photo.view;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/** Loads an image url into a Fresco SimpleDraweeView (ImageLoader2's FRESCO modes). */
public interface DraweeImageLoader {
    void loadImage(Context context, SimpleDraweeView view, String url);
}
