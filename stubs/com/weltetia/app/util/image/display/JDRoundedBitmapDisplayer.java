// Stand-in for the maker's image toolkit (UIL based): shows the bitmap with rounded corners (UIL's rounded drawable).
package com.weltetia.app.util.image.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class JDRoundedBitmapDisplayer implements JDBitmapDisplayer {

    private final int cornerRadius;

    public JDRoundedBitmapDisplayer(int cornerRadiusPixels) {
        this.cornerRadius = cornerRadiusPixels;
    }

    @Override
    public void display(Bitmap bitmap, ImageView imageView, int loadedFrom) {
        if (bitmap == null || imageView == null) return;
        imageView.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadius, 0));
    }
}
