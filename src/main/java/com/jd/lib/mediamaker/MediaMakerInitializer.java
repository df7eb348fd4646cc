/*
 * Offers a static initialize hook whose body is empty, so calling it does nothing.
 */
package com.jd.lib.mediamaker;

import android.app.Application;

public class MediaMakerInitializer {

    public static void initialize(Application application) {
    }
}
