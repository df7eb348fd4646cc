// Stand-in for the Flutter v1 embedding (not served; no Flutter engine here): the view Flutter draws into; it stays
// empty.
package io.flutter.view;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {

    public interface Provider {
        FlutterView getFlutterView();
    }

    public FlutterView(Context context) {
        super(context);
    }
}
