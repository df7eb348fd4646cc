package com.jd.galnoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric creates the Application from the manifest, starts the launcher activity
 * with the launch intent, lets the main looper run, saves a PNG of what the window shows under target/ and prints
 * the texts on screen. The backend stand-in (stubs/backend) is started first and the app is pointed at it. Not a test: surefire runs it only when asked for by name (-Dtest=RunApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    static {
        try {
            backend.standin.BackendStandIn.shared();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host's part a device gives: the native library dir, which Fresco's SoLoader (started by AppInitializer.initSdks) reads. */
    public static void host() {
        // The native library directory is pointed at the app's cache directory, so reading it
        // yields an existing path.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    @Test
    public void start() throws Exception {
        host();
        // The intent is resolved from the manifest's launcher entry. If there were none, launch
        // would be null and getComponent below would throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        // Runs the main looper's tasks due within the next five seconds, including delayed posts,
        // before the first screenshot is taken.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        show(controller.get(), "launcher");

        // A person agrees to the privacy dialog (when it shows) and follows to the screen that is started next.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog step is optional. If no dialog shows, or the btn_agree id is missing
        // (getIdentifier returns 0 and findViewById finds nothing), no click happens.
        if (dialog != null && dialog.isShowing()) {
            int agree = controller.get().getResources().getIdentifier("btn_agree", "id", controller.get().getPackageName());
            View button = dialog.findViewById(agree);
            if (button != null) {
                System.out.println("clicking: " + ((TextView) button).getText());
                button.performClick();
                ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
        // Robolectric only records the intent an activity starts; it does not create the activity.
        // The next screen is therefore built by hand from that intent.
        Intent next = org.robolectric.Shadows.shadowOf(controller.get()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(nextClass, next).setup().get();
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            show(shown, "next");
        }
    }

    /**
     * Lays out and draws the window's decor view into a 1080 by 1920 bitmap, then overlays the
     * latest dialog if it is showing.
     */
    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            // The dialog gets 4/5 of the width, 864 px, and up to the full height. Translating by
            // w/10, 108 px, centers it horizontally. A dialog measured at 600 px tall is shifted
            // down (1920 − 600) / 2 = 660 px.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(w * 4 / 5, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            // This fills the screenshot with semi-transparent black (alpha 0x99) under the dialog,
            // so the screen behind it appears dimmed.
            canvas.drawColor(0x99000000);
            canvas.translate(w / 10f, (h - dialogView.getMeasuredHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, and a rerun with the same name overwrites
        // the file.
        File out = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen " + activity.getClass().getName() + " saved to " + out.getPath());
        printTexts(root);
        if (dialogView != null) {
            System.out.println("dialog:");
            printTexts(dialogView);
        }
    }

    private static void printTexts(View view) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Texts print depth-first in child order, so the output follows the view tree.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
