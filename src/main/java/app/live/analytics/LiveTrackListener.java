package app.live.analytics;

import android.content.Context;

import com.jd.galnoto.http.bean.LiveInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Callbacks for live-session tracking; LiveTrackManager keeps one shared implementation.
 */
public interface LiveTrackListener {
    /**
     * LiveTrackManager calls this only after privacy consent, and again on later calls if it
     * threw.
     */
    boolean init(Context context, String channel);

    void onLiveStart(LiveInfoBean bean,
                              String screenStatus,
                              String centerPlayerStatus,
                              boolean isFollow,
                              HashMap<String, String> extras);

    void onExtraInfo(HashMap<String, String> extras);

    void onLiveStop(LiveInfoBean bean,
                             String screenStatus,
                             String centerPlayerStatus,
                             boolean isFollow,
                             HashMap<String, String> extras);

    void onPageView(String screenName, String businessName, String businessType);

    void onState(int state);

    void onCode(int code);

    void onEvent(String key, String json);

    void onEventJson(String key, JSONObject json);

    void onError(int code, String msg);

    void onMessage(String s);

    void onProgress(long currentDuration, long totalDuration);

    void onClose();
}
