/*
 * Gives a banner-style ImageLoader its image views and loading: createImageView inflates a layout
 * and returns the circular image view inside it, and displayImage loads any path Glide accepts
 * into a view.
 */
package app.image.blur;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.library.YLCircleImageView;
import com.jd.galnoto.R;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

import java.util.zip.Inflater;

public class CircleImageLoader extends ImageLoader {
    public Inflater zipInflater;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide is bound to the application context, so the request follows the app's lifecycle,
        // not an activity's.
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.circle_image_layout, null);
        YLCircleImageView imageView = (YLCircleImageView) view.findViewById(R.id.ylcircleimage);
        ((ViewGroup) imageView.getParent()).removeAllViews();
        return imageView;
    }
}
