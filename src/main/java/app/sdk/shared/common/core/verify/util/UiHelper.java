package app.sdk.shared.common.core.verify.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Screen helpers of the verify pages: dp sizes become pixels at the density initScreen read.
 */
public class UiHelper {
    private static float density;

    /** Reads the activity's display density; toPx falls back to the activity's own until then. */
    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    public static int toPx(Activity activity, int dp) {
        float scale = density > 0 ? density : activity.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /** Drops the font's extra top and bottom padding, so the sizes set in dp are the text's own. */
    public static void adaptTextView(TextView textView) {
        textView.setIncludeFontPadding(false);
    }

    public static void adaptButton(Button button) {
        button.setIncludeFontPadding(false);
        button.setPadding(0, 0, 0, 0);
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
