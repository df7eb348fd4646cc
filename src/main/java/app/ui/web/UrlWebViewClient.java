/*
 * WebViewClient that intercepts some navigations and reports page loads and errors to an optional
 * listener. shouldOverrideUrlLoading swallows empty URLs and lets handleUrl claim the rest. When
 * handleUrl returns true the URL is not loaded; otherwise the superclass decides. handleUrl may
 * finish the activity, open the dialer or launch external intents through the activity passed in.
 */
package app.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * WebViewClient处理
 */
public class UrlWebViewClient extends WebViewClient {

    public Activity activity;
    public WebEventListener listener;

    public UrlWebViewClient(Activity activity, WebEventListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returns true when the URL was consumed here. Query parameters and the second prefix check
     * use the raw URL, while the later prefix checks run on the decoded copy.
     */
    private boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isback = false;

        String newUrl = url.toLowerCase();

        String backAction = "";
        String backSkuId = "";
        String backVenderId = "";
        Uri uri = null;
        // Any parse failure leaves backAction empty, so the login branch below is skipped.
        try {
            uri = Uri.parse(url);
            backAction = uri.getQueryParameter("action");

            backSkuId = uri.getQueryParameter("skuId");
            backVenderId = uri.getQueryParameter("venderId");

        } catch (Exception e) {
            backAction = "";
        }

        // A malformed percent sequence throws IllegalArgumentException, which is caught, leaving
        // url undecoded.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The login action finishes the activity but does not return. A login URL can still match
        // the scheme checks below, and otherwise handleUrl returns false.
        if (!TextUtils.isEmpty(backAction) && "login".equals(backAction)) {
            activity.finish();
        } else if (newUrl.startsWith("openapp.fengkongfinish")) {
            isback = true;
            return isback;
        }else if(url.startsWith("https://passport.example/user/login.action")) {
            String tmpUrl = "";
            if(url.indexOf("returnurl") > 0) {
                tmpUrl = url.substring(url.indexOf("returnurl=") + 10);
            }

            try {
                tmpUrl = URLDecoder.decode(tmpUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            isback = true;
            return isback;
        }

        // Everything after the first colon becomes the number; for example, "tel:123" dials "123".
        if (url.startsWith("telephone:") || url.startsWith("tel:")) {
            isback = true;
            url = url.substring(url.indexOf(":") + 1);
            try {
                // If the dialer cannot start, the error is only printed and the URL still counts
                // as handled.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", url, null));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("copy:")) {
                isback = true;
                String copyStr = url.substring(url.indexOf(":") + 1);
                copyToClipboard(copyStr);
        } else if (url.startsWith("livevideo://login")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Uses the Uri parsed from the raw URL, not the decoded string. The activity
                // finishes even if the launch throws.
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finish();
            isback = true;

        } else if (url.startsWith("weixin:")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isback = true;
        }
        return isback;
    }

    private void copyToClipboard(String copyStr) {

    }


    /**
     * The listener is notified before the superclass runs; onReceivedError uses the reverse order.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if(listener != null){
            listener.onPageLoaded(view, url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if(listener != null){
            listener.onPageError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Empty URLs are reported as handled, so the web view never tries to load them.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (handleUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    public interface WebEventListener {
        void onPageError(WebView webView, int errorCode, String description, String failingUrl);
        void onPageLoaded(WebView webView, String url);
    }
}
