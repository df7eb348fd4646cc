package app.live.analytics;

import android.content.Context;

import com.jd.galnoto.ui.base.MyBaseApplication;

import app.tools.common.util.SpUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * Keeps one shared LiveTrackListener and initializes it at most once, only after the stored
 * privacy flag is true.
 */
public class LiveTrackManager {

    public final static String TAG = "b";
    public static boolean initialized = false;
    public static LiveTrackListener instance;
    public static String channel = "YOUR_APP_CHANNEL";

    /**
     * Initializes the tracking SDK if needed and returns the shared listener.
     */
    public static synchronized LiveTrackListener getInstance() {
        // Each call retries init, so tracking starts on the first call after consent, even though
        // the same object is returned before then.
        initSdk(MyBaseApplication.getContext());
        return instance;
    }

    public static synchronized void initSdk(Context context) {
        if (null == instance) {
            instance = new LiveAnalyticsReporter();
        }
        try {
            // The flag is set only after init returns, so a throwing init is logged and tried
            // again on the next call.
            if (isPrivacyAgreed() && !initialized) {
                instance.init(context, channel);
                initialized = true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "mta init failed: " + e.toString());
        }
    }

    public static boolean isPrivacyAgreed() {
        // Reads the stored "privacyIsAgree" boolean through SpUtils.
        return SpUtils.getInstance().getBoolean("privacyIsAgree");
    }
}
