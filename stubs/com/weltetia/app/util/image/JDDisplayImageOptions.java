// Stand-in for the maker's image toolkit (UIL based): how a loaded image is shown; becomes UIL display options.
package com.weltetia.app.util.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.weltetia.app.util.image.display.JDBitmapDisplayer;

public class JDDisplayImageOptions {

    private JDBitmapDisplayer displayer;

    public JDDisplayImageOptions displayer(JDBitmapDisplayer bitmapDisplayer) {
        this.displayer = bitmapDisplayer;
        return this;
    }

    public DisplayImageOptions toOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (displayer != null) {
            final JDBitmapDisplayer shown = displayer;
            builder.displayer((bitmap, imageAware, loadedFrom) -> {
                if (imageAware instanceof ImageViewAware && imageAware.getWrappedView() != null) {
                    int from = loadedFrom == LoadedFrom.NETWORK ? 0 : loadedFrom == LoadedFrom.DISC_CACHE ? 1 : 2;
                    shown.display(bitmap, (android.widget.ImageView) imageAware.getWrappedView(), from);
                } else {
                    imageAware.setImageBitmap(bitmap);
                }
            });
        }
        return builder.build();
    }
}
