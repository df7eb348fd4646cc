// Stand-in for the maker's image toolkit (UIL based): shows a loaded bitmap in an image view; loadedFrom is
// 0 network, 1 disk, 2 memory.
package com.weltetia.app.util.image.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface JDBitmapDisplayer {
    void display(Bitmap bitmap, ImageView imageView, int loadedFrom);
}
