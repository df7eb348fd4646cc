/*
 * Intercepts WebView navigations and turns some URL schemes and query actions into native
 * behavior, and forwards page-finished and load-error events to an optional PageStateListener.
 * shouldOverrideUrlLoading asks shouldHandleUrl first. A true result consumes the navigation so
 * the WebView does not load it, while false falls back to the default WebViewClient handling. The
 * activity given to the constructor is used both to start intents and to finish itself, so it must
 * be non-null when a handled URL arrives.
 */
package com.jd.galnoto.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PageNavigationClient extends WebViewClient {
    private Activity activity;
    /**
     * May be null; both forwarding callbacks check it before calling.
     */
    private PageStateListener listener;

    public PageNavigationClient(Activity activity, PageStateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty or null URL is consumed rather than loaded.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if(shouldHandleUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        // The listener hears of a finished page before the default handling runs, whereas errors
        // are forwarded after it.
        if(listener != null) {
            listener.onPageFinished2(view, url);
        }
        super.onPageFinished(view, url);
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if(listener != null) {
            listener.onReceivedError2(view, errorCode, description, failingUrl);
        }
    }

    
    private boolean shouldHandleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The lowercase copy is taken before decoding, so the openapp check matches the raw URL in
        // any letter case, while the later prefix checks use the decoded, case-sensitive URL.
        String smallUrl = url.toLowerCase();
        Uri uri = null;
        String action = "";
        // getQueryParameter throws on opaque URIs such as tel:123, so the catch leaves action
        // empty while uri keeps its parsed value. A missing parameter gives null, which the
        // isEmpty check also treats as no action.
        try {
            uri = Uri.parse(url);
            action = uri.getQueryParameter("action");
            String skuId = uri.getQueryParameter("skuId");
            String venderId = uri.getQueryParameter("venderId");
        } catch (Exception e) {
            action = "";
        }

        try {
            // A malformed percent sequence such as a trailing % throws IllegalArgumentException,
            // and url then stays undecoded.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
            e1.printStackTrace();
        }

        if (!TextUtils.isEmpty(action) && "login".equals(action)) {
            activity.finish();
        } else if (smallUrl.startsWith("openapp.fengkongfinish")) {
            if (uri == null) {
                return true;
            }
            return true;
        } else if (url.startsWith("https://passport.m.store.example/user/login.action")) {
            String redirect = "";
            if (url.indexOf("returnurl") > 0) {
                redirect = url.substring(url.indexOf("returnurl=") + 10);// 从returnurl截取出来
            }

            try {
                redirect = URLDecoder.decode(redirect, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        
        if(url.startsWith("telephone:") || url.startsWith("tel:")){
        	// Everything after the first colon is taken, so "tel:123" gives "123", and the dialer opens with it.
        	String phone = url.substring(url.indexOf(":") + 1);
            try {
                // If no app can take ACTION_DIAL, the failure is only logged and the URL is still
                // consumed.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        
        if(url.startsWith("copy:")){
        	// This splits at the first colon as in the phone case, so copy:abc yields abc.
        	String msg = url.substring(url.indexOf(":") + 1);
        	copyText(msg);
            return true;
        } else if(url.startsWith("livevideo://login")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");   
                // This reuses the Uri parsed from the raw, undecoded URL, unlike the weixin
                // branch, which parses the decoded one.
                Uri content_url = uri;
                intent.setData(content_url);   
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);   
            } catch(Exception e) {
                e.printStackTrace();
            }
            // The screen finishes even when starting the intent failed.
            activity.finish();
            return true;
        } else if(url.startsWith("weixin:")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");   
                Uri content_url = Uri.parse(url);   
                intent.setData(content_url);   
                activity.startActivity(intent);   
            } catch(Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // false hands the URL back to the default WebViewClient behavior.
        return false;
    }
    
    
    private void copyText(String msg){
    }

    public interface PageStateListener {
        void onReceivedError2(WebView view, int errorCode, String description,
                String failingUrl);
        void onPageFinished2(WebView webView, String url);
    }
}
