// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): a WebView whose pages call registered Java handlers
// through window.WebViewJavascriptBridge.callHandler(name, data, callback); the handler's answer goes back to the
// page's callback. The load-finish listener is the app maker's addition to the library.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},id=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){var i='cb_'+(++id);if(cb)cbs[i]=cb;"
            + "_jsBridge.callHandler(n,typeof d==='string'?d:JSON.stringify(d||''),i);},"
            + "_callback:function(i,d){var cb=cbs[i];if(cb){delete cbs[i];cb(d);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnLoadFinishListener onLoadFinishListener;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Gateway(), "_jsBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl(BRIDGE_JS);
                if (onLoadFinishListener != null) onLoadFinishListener.onLoadFinish();
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    public interface OnLoadFinishListener {
        void onLoadFinish();
    }

    private final class Gateway {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler == null) return;
                handler.handler(data, answer -> {
                    String quoted = JSONObject.quote(answer == null ? "" : answer);
                    loadUrl("javascript:WebViewJavascriptBridge._callback('" + callbackId + "'," + quoted + ")");
                });
            });
        }
    }
}
