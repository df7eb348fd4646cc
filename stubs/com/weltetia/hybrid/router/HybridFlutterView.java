// Stand-in for the maker's Flutter hybrid router: the Flutter view a container shows (no engine, so it stays empty).
package com.weltetia.hybrid.router;

import android.content.Context;

import io.flutter.view.FlutterView;

public class HybridFlutterView extends FlutterView {

    public HybridFlutterView(Context context) {
        super(context);
    }
}
