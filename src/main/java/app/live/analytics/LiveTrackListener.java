/*
 * Sets the callbacks a live-streaming analytics backend implements, with init first and then page
 * views, events, live start and stop, errors and other signals. The default methods are aliases
 * the screens call, each passing its arguments straight to one core callback: page-style forms go
 * to onPageView, plain two-string forms to onEvent, live-room forms to onLiveStart and the
 * int-and-string report to onError. An implementer only has to handle the core callbacks for every
 * alias to reach it.
 */
package app.live.analytics;

import android.content.Context;

import com.jd.galnoto.http.bean.LiveInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

public interface LiveTrackListener {
    /**
     * LiveTrackManager calls this once, with its channel string, after the privacy flag is set.
     */
    boolean init(Context context, String channel);

    void onLiveStart(LiveInfoBean bean,
                              String eventID,
                              String eventParam,
                              boolean isAudition,
                              HashMap<String, String> extParams);

    void onEffectsUsed(HashMap<String, String> extras);

    /**
     * No default method forwards here, so it is reached only by direct calls.
     */
    void onLiveStop(LiveInfoBean bean,
                             String eventID,
                             String eventParam,
                             boolean isAudition,
                             HashMap<String, String> extParams);

    void onPageView(String pageId, String eventID, String eventParam);

    void onState(int videoId);

    void onCode(int code);

    void onEvent(String eventId, String eventParam);

    void onEventJson(String key, JSONObject json);

    void onError(int pageType, String eventParam);

    void onMessage(String eventParam);

    void onProgress(long videoDuration, long videoSize);

    void onClose();

    // The forms the screens call: a page event (page id, event id, param), a plain event (event id,
    // param) and a live-room event (live, action, param, audition page or not, extras).

    default void trackPage(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void trackClick(String pageId, String eventId, String param) {
        // Clicks, exposures and the three-string sendEvent, sendClickEvent, trackEvent and track
        // are all recorded as page views, with nothing to tell them apart.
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
        // The two-string overloads of trackEvent, track, report, sendEvent and putValue all become
        // onEvent; only the argument count separates this from the three-string trackEvent.
        onEvent(eventId, param);
    }

    default void trackEvent(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void track(String pageId, String eventId, String param) {
        onPageView(pageId, eventId, param);
    }

    default void trackAppLaunch() {
        // Sends the fixed event id "app_launch" with an empty parameter.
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

    default void report(int pageType, String eventParam) {
        // Unlike report(String, String), this int-first overload goes to onError, so Java picks
        // the path by the argument types.
        onError(pageType, eventParam);
    }

    default void trackHelper(String info) {
        // The info string is sent as the parameter of the fixed event id "helper".
        onEvent("helper", info);
    }

    default void trackEvent(LiveInfoBean bean, String action, String param, boolean isAudition, HashMap<String, String> extras) {
        // Each live-room form, whatever its name, becomes a live-start event, with action as the
        // event id.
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
