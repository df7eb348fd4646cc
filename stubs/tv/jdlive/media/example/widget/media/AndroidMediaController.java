// Stand-in for the JD live media player engine (tv.jdlive.media; not available): its media controller, the
// platform MediaController.
package tv.jdlive.media.example.widget.media;

import android.content.Context;
import android.widget.MediaController;

public class AndroidMediaController extends MediaController {
    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
