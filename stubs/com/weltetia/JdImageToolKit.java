// Stand-in for the maker's image toolkit (UIL based): starts the served Universal Image Loader.
package com.weltetia;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class JdImageToolKit {

    private static Context context;

    private JdImageToolKit() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static synchronized void initialize(Builder builder) {
        context = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    /** Starts the loader with defaults from the given context if nothing started it yet. */
    public static synchronized boolean ensureInitialized(Context fallback) {
        if (!ImageLoader.getInstance().isInited()) {
            Context ctx = context != null ? context : fallback;
            if (ctx == null) return false;
            initialize(new Builder(ctx));
        }
        return true;
    }

    public static final class Builder {
        final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            return this;
        }
    }
}
