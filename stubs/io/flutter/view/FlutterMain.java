// Stand-in for the Flutter v1 embedding (not served): engine start-up; there is no engine to load here.
package io.flutter.view;

import android.content.Context;

public final class FlutterMain {

    private static boolean started;

    private FlutterMain() {
    }

    public static void startInitialization(Context applicationContext) {
        started = true;
    }
}
