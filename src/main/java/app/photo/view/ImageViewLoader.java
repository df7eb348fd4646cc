package app.photo.view;

import android.content.Context;
import android.widget.ImageView;

/** Loads an image url into a plain ImageView (ImageLoader2's GLIDE and CUSTOM modes). */
public interface ImageViewLoader {
    void loadImage(Context context, ImageView view, String url);
}
