/*
 * Places an anchor at a known margin in a plain activity and shows the popup above it. It then
 * works out, from the popup window's layout params, where the window manager would place the
 * popup, and compares that with the anchor's x on screen.
 */
package ui.copy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The copy popup opens above its anchor, at the anchor's left edge on screen. */
@RunWith(RobolectricTestRunner.class)
public class CopyPopupWindowTest {

    @Test
    public void showsAtTheAnchorsScreenX() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 100);
        params.leftMargin = 200;
        params.topMargin = 600;
        root.addView(anchor, params);
        activity.setContentView(root);
        // Lets layout run, so that getLocationOnScreen reads the anchor's laid-out position.
        ShadowLooper.idleMainLooper();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        CopyPopupWindow popup = new CopyPopupWindow(activity);
        popup.showAboveAnchor(anchor);
        // Where the window manager puts the popup on a 1080-wide screen.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        Rect frame = new Rect();
        // Gravity.apply places a popup-sized box in a 1080x1920 frame from the window's gravity
        // and x, y offsets; with the anchor's leftMargin of 200, location[0] is 200, so frame.left
        // must also come out as 200.
        Gravity.apply(lp.gravity, popup.getWidth(), popup.getHeight(), new Rect(0, 0, 1080, 1920), lp.x, lp.y, frame);
        assertEquals(200, location[0]);
        assertEquals(location[0], frame.left);
    }
}
