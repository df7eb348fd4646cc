/*
 * Base activity that, when created, initializes logging, a context holder, the request manager
 * singleton and a bootstrap step, then, while resumed, listens for network changes and shows or
 * hides a network tip over the content view. Subclasses send HTTP requests through sendRequest,
 * which lazily creates one listener that forwards JSON, string and error responses to overridable
 * hooks. Request tags are kept so that releaseRequestManager, called from onDestroy, can cancel
 * them and detach the listener. It also offers one reusable centered toast and screen-size based
 * scaling helpers.
 */
package com.jd.jdvideoplayer.baseclass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.jd.jdvideoplayer.logging.Logger;
import com.jd.jdvideoplayer.network.NetworkStateListener;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.jdvideoplayer.network.RequestManager;
import com.jd.jdvideoplayer.network.RequestManager.RequestListener;
import com.jd.jdvideoplayer.common.ContextHolder;
import com.jd.jdvideoplayer.common.Bootstrap;
import com.jd.jdvideoplayer.common.DebugMonitor;
import com.jd.jdvideoplayer.http.VolleyRequest;
import com.jd.jdvideoplayer.http.VolleyError;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class RootActivity extends FragmentActivity {
    protected Context context;
    protected boolean tipEnabled = true;
    protected boolean networkConnected;
    /**
     * Stays null until ensureRequestManager runs; cancelPendingRequests touches it only when
     * requestManager is non-null, and both are set in that same step.
     */
    protected Set<Object> pendingRequests = null;
    protected RequestListener requestListener = null;
    private Handler handler = null;
    private RequestManager requestManager;
    private String toastText = "";
    private int screenHeight = 0;
    private int screenWidth = 0;
    private int reserved = 0;

    protected ViewGroup contentView;
    private Toast toast;
    private boolean networkCheckEnabled = true;

    private boolean monitorEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before the init calls because they receive it; later lifecycle code casts it back to
        // Activity to find the content view.
        context = this;

        // This global setup runs before super.onCreate, and again each time an activity built on
        // this class is created.
        Logger.init(getApplicationContext());
        ContextHolder.init(context);
        RequestManager.getInstance(context);
        Bootstrap.init(context);
        Bootstrap.start();

        super.onCreate(savedInstanceState);
        //monitor
        if (monitorEnabled == true) {
            DebugMonitor.attach(this);
            DebugMonitor.attach(this, 0);
        }
    }

    public String getClassSimpleName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(getClassSimpleName(), "onResume.... mContext" + context);
        // The listener registered here is unregistered in onPause, so network callbacks reach this
        // activity only while it is resumed.
        if (networkCheckEnabled && context != null) {
            NetworkUtils.registerListener(context, networkCallback);
            // A state of -1 counts as no connection at resume time, so the tip is shown at once
            // rather than after a callback.
            if (NetworkUtils.getNetworkState(context) == -1) {
                Logger.info(getClassSimpleName(), "Netwotk error....");
                // android.R.id.content is the framework container that holds the activity layout;
                // the tip is attached to and removed from this view.
                contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                NetworkUtils.showNetworkTip(context, contentView, tipEnabled);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(getClassSimpleName(), "onStop.... mContext" + context);
        if (networkCheckEnabled && context != null) {
            NetworkUtils.unregisterListener(context);
            // Hiding the tip here keeps it from staying on screen after the activity leaves the
            // foreground.
            contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            NetworkUtils.hideNetworkTip(contentView);
        }
    }

    @Override
    protected void onStop() {
        // The subclass hook runs before super.onStop, while onActivityStart runs after
        // super.onStart.
        this.onActivityStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels tracked requests and removes the listener before destruction, so no response is
        // forwarded to the hooks of a destroyed activity.
        this.releaseRequestManager();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (monitorEnabled == true)
            DebugMonitor.notifyFocus(this, hasFocus);
    }
    /**
     * Delegates to the framework, which in turn calls the one-argument onCreate above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * The null check makes repeated calls no-ops; after releaseRequestManager sets requestManager
     * to null, the next call builds a new tag set and a new listener.
     */
    protected void ensureRequestManager() {
        if (requestManager == null) {
            pendingRequests = new HashSet<Object>();
            requestManager = RequestManager.getInstance(getApplicationContext());
            // Calls go through RootActivity.this so that subclass overrides of the hooks receive
            // the responses.
            requestListener = new RequestListener() {

                @Override
                public void onJsonResponse(VolleyRequest<JSONObject> request, JSONObject result) {
                    RootActivity.this.onJsonResponse(request, result);
                }

                @Override
                public void onStringResponse(VolleyRequest<String> request, String response) {
                    RootActivity.this.onStringResponse(request, response);
                }

                @Override
                public void onErrorResponse(VolleyRequest<?> request, VolleyError error) {
                    RootActivity.this.onErrorResponse(request, error);
                }

            };

            requestManager.addListener(requestListener);
        }
    }

    /**
     * Nothing in this class removes a tag when its response arrives, so every tag sent since the
     * last clear is passed to cancelRequest.
     */
    protected void cancelPendingRequests() {
        if (requestManager != null) {
            for (Object pendingRequest : pendingRequests) {
                requestManager.cancelRequest(pendingRequest);
            }
            pendingRequests.clear();
        }
    }

    protected void releaseRequestManager() {
        cancelPendingRequests();
        if (requestManager != null) {
            requestManager.removeListener(requestListener);
            requestManager = null;
        }
    }

    /**
     * The tag is the key used for cancellation; because pendingRequests is a HashSet, two requests
     * sent with the same tag leave one entry, and cancelRequest is called once for it.
     */
    protected void sendRequest(int type, String url, JSONObject param, Object tag) {
        ensureRequestManager();
        pendingRequests.add(tag);
        requestManager.addRequest(type, url, param, tag);
    }

    protected void onStringResponse(VolleyRequest<String> request, String response) {
    }

    ;

    protected void onJsonResponse(VolleyRequest<JSONObject> request, JSONObject response) {
    }

    ;

    protected void onErrorResponse(VolleyRequest<?> request, VolleyError error) {
    }

    ;

    protected void onActivityStop() {
    }

    ;

    protected void onActivityStart() {
    }

    ;

    public void showToast(Context context, String str) {
        // cancelToast sets toast to null, so the following check always builds a new Toast;
        // toastText keeps the last message shown.
        cancelToast();
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        }
        toast.setText(str);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toastText = str;
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Scales against a 1280-pixel reference height: on a 1920-pixel-high screen, height 100 gives
     * (int)(1920 * 1.0f * 100 / 1280) = 150; the float factor keeps the product from being
     * truncated before the division.
     */
    public int scaleHeight(Context ctx, int height) {
        screenHeight = getScreenHeight(ctx);
        int tempHeight = (int) (screenHeight * 1.0f * height / 1280);
        return tempHeight;
    }

    /**
     * Uses the screen height against 754: on a 1920-pixel-high screen, width 100 gives
     * (int)(192000 / 754.0) = 254.
     */
    public int scaleWidth(Context ctx, int width) {
        screenHeight = getScreenHeight(ctx);
        int tempWidth = (int) (screenHeight * 1.0f * width / 754);
        return tempWidth;
    }

    /**
     * Queries the default display on every call and overwrites the cached field, so the value
     * follows rotation.
     */
    public int getScreenHeight(Context ctx) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        WindowManager localWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        screenHeight = localDisplayMetrics.heightPixels;
        return screenHeight;
    }

    public int getScreenWidth(Context ctx) {
        // Width is read once and cached while nonzero, so later calls return the first value even
        // after rotation.
        if (screenWidth == 0) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            WindowManager localWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
            screenWidth = localDisplayMetrics.widthPixels;
        }
        return screenWidth;
    }

    /*
     * network callback.
     */
    public final NetworkStateListener networkCallback = new NetworkStateListener() {

        // Types 1 and 2 count as connected and 0 as disconnected; any other type falls through the
        // switch and leaves networkConnected and the tip unchanged.
        @Override
        public void onNetworkStateChanged(int type, String name) {
            // Any exception, such as a failed Activity cast or a NetworkUtils failure, is logged
            // and swallowed, so the callback never throws back to its caller.
            try {
                switch (type) {
                    case 1:
                    case 2:
                        Logger.info(getClassSimpleName(), "wifi up ~~~~");
                        networkConnected = true;
                        if (context != null) {
                            contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                            NetworkUtils.hideNetworkTip(contentView);
                        }
                        break;
                    case 0:
                        Logger.info(getClassSimpleName(), "wifi down ~~~~");
                        networkConnected = false;
                        if (context != null) {
                            contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                            NetworkUtils.showNetworkTip(context, contentView, tipEnabled);
                        }
                        break;

                }
            } catch (Exception e) {
                Logger.error(getClassSimpleName(), "netcallback exception...");
            }
        }

    };

    /**
     * onResume and onPause each check this flag, so keep it unchanged between them or the pause
     * step will not unregister the listener added at resume.
     */
    public void setNetworkCheckEnabled(boolean enabled) {
        this.networkCheckEnabled = enabled;
    }

    /**
     * Takes effect only for the onCreate and focus checks that run after it is set.
     */
    public void setMonitorEnabled(boolean enabled) {
        this.monitorEnabled = enabled;
    }
}
