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

    void onEffectsUsed(HashMap<String, String> extras);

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

    // The forms the screens call: a page event (page id, event id, param), a plain event (event id,
    // param) and a live-room event (live, action, param, audition page or not, extras).

    default void trackPage(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void trackClick(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void trackExposure(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void sendEvent(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void sendClickEvent(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void trackEvent(String eventId, String param) {
        onEvent(eventId, param);
    }

    default void trackEvent(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void track(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void trackAppLaunch() {
        onEvent("app_launch", "");
    }

    default void track(String eventId, String param) {
        onEvent(eventId, param);
    }

    default void report(String eventId, String param) {
        onEvent(eventId, param);
    }

    default void sendEvent(String eventId, String param) {
        onEvent(eventId, param);
    }

    default void putValue(String eventId, String param) {
        onEvent(eventId, param);
    }

    default void report(int code, String msg) {
        onError(code, msg);
    }

    default void trackHelper(String info) {
        onEvent("helper", info);
    }

    default void trackEvent(LiveInfoBean bean, String action, String param, boolean isAudition, HashMap<String, String> extras) {
        onLiveStart(bean, action, param, isAudition, extras);
    }

    default void trackLiveEvent(LiveInfoBean bean, String action, String param, boolean isAudition, HashMap<String, String> extras) {
        onLiveStart(bean, action, param, isAudition, extras);
    }

    default void track(LiveInfoBean bean, String action, String param, boolean isAudition, HashMap<String, String> extras) {
        onLiveStart(bean, action, param, isAudition, extras);
    }

    default void reportEvent(LiveInfoBean bean, String action, String param, boolean isAudition, HashMap<String, String> extras) {
        onLiveStart(bean, action, param, isAudition, extras);
    }

    default void sendClickEvent(LiveInfoBean bean, String action, String param, boolean isAudition, HashMap<String, String> extras) {
        onLiveStart(bean, action, param, isAudition, extras);
    }
}
