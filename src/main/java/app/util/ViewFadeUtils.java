/*
 * Shows and hides views with a 400 ms alpha animation, skipping views already in the target state.
 */
package app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFadeUtils {
    public static void fadeIn(View view) {
        fadeAnimate(view, 0f, 1f, 400);
        // The view is enabled even when fadeAnimate skipped the animation because it was already
        // visible.
        view.setEnabled(true);
    }

    public static void fadeAnimate(View view, float from, float to, long time) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation fadeIn = new AlphaAnimation(from, to);
        fadeIn.setDuration(time);
        view.startAnimation(fadeIn);
    }

    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setEnabled(false);
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(400);
        view.startAnimation(fadeOut);
        // The view is disabled before it fades and made GONE in the same call.
        view.setVisibility(View.GONE);
    }
}
