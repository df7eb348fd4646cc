/*
 * Shows a notice page in a WebView, using a notice address cached in BaseApplication.preferences
 * when there is one. With no cached address it builds a signed request with the Retrofit service
 * made in onCreate. It stores the returned help, notice and share values back into preferences and
 * UserManager, then loads the notice address if it is not empty. The key "noticeAddress" links the
 * two paths: a successful request fills it, so later visits load the page directly.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.R;
import com.jd.galnoto.manager.UserManager;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.http.HttpService;
import com.jd.galnoto.http.jdhttp.BackendHost;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import app.util.security.sign.SignUtils;
import com.jd.galnoto.http.bean.ServerParamBean;
import com.jd.galnoto.http.transformer.StringJsonParser;
import com.jd.galnoto.ui.base.BaseActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 查看公告
 */
public class NoticeActivity extends BaseActivity {

    /**
     * Log tag for both the parse-error and request-failure paths of getServerParam.
     */
    private static final String TAG = NoticeActivity.class.getSimpleName();

    /**
     * onCreate uses these right after setContentView, so the binding must have filled them by
     * then.
     */
    @BindView(R.id.header_back_iv)
    ImageView ivHeaderBack;
    @BindView(R.id.header_center_tv)
    TextView tvHeaderCenter;
    @BindView(R.id.notice_wv)
    WebView noticeWv;

    /**
     * Built in onCreate before getServerParam can run; getServerParam relies on it being non-null.
     */
    private HttpService httpService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        ivHeaderBack.setVisibility(View.VISIBLE);
        tvHeaderCenter.setText(getResources().getString(R.string.notice_title));

        // Must come before the branch below, because the else path calls getServerParam, which
        // uses this service. The scalars converter hands the body back as a raw String, which
        // getServerParam parses itself with JSONObject.
        httpService = new Retrofit.Builder()
                .baseUrl(BackendHost.url("https://live.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(HttpService.class);
        // Either null or empty counts as missing, because TextUtils.isEmpty checks for both and
        // sends the code to the network request.
        String noticeURL = BaseApplication.preferences.getString("noticeAddress");
        if (!TextUtils.isEmpty(noticeURL)) {
            showNoticeWebView(noticeURL);
        } else {
            getServerParam();
        }

    }

    /**
     * Only the header back icon is routed here, and it closes the screen.
     */
    @OnClick({R.id.header_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取server参数，如果Application里为空则去请求
     */
    private void getServerParam() {
        // The same timestamp goes into the query, the body map and the signed map, so all three
        // must use this one value.
        long t = System.currentTimeMillis();
        String fn = UrlConfig.OTHER_GET_HELP_AND_NOTICE_URL;
        // Body and signature both come from getMap over the same "{}" params, function name and
        // time, so changing one argument means changing it in both calls.
        httpService.getServerParamURL("YOUR_APP_ID", fn, String.valueOf(t), JDHttpUtils.getBody(JDHttpUtils.getMap("{}", fn, t), "{}"),
                SignUtils.sign(JDHttpUtils.getMap("{}", fn, t), "YOUR_APP_SECRET"), UrlConfig.BEF).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null or malformed body makes this throw inside the try; it is only logged
                    // and nothing is shown.
                    ServerParamBean serverParamBean = StringJsonParser.parseServerParam(new JSONObject(response.body()));
                    int H5shareOpen = serverParamBean.getShareOpen();
                    // Caching these lets the next onCreate skip the request; the notice address is
                    // read back under "noticeAddress".
                    BaseApplication.preferences.putString("helpDoc", serverParamBean.getHelpDoc());
                    BaseApplication.preferences.putString("noticeAddress", serverParamBean.getNoticeAddress());
                    BaseApplication.preferences.putInt("SHAREOPEN", H5shareOpen);

                    // The share flag is kept both in preferences and in the UserManager singleton.
                    UserManager.getInstance().setShareOpen(H5shareOpen);

                    // An empty address leaves the WebView blank, though the other values are still
                    // saved.
                    if (!TextUtils.isEmpty(serverParamBean.getNoticeAddress())){
                        showNoticeWebView(serverParamBean.getNoticeAddress());
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures are only logged; the page stays empty and nothing is cached.
                LogUtil.e(TAG, "失败" + t.getMessage());
            }
        });
    }

    private void showNoticeWebView(String noticeURL) {
        // File-URL cross access is turned off while JavaScript and DOM storage are on for the
        // notice page. The three named JavaScript interfaces are then removed from the view.
        WebSettings webSettings = noticeWv.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        noticeWv.removeJavascriptInterface("searchBoxJavaBridge_");
        noticeWv.removeJavascriptInterface("accessibility");
        noticeWv.removeJavascriptInterface("accessibilityTraversal");

        // The first load starts before the client is set; the client handles later navigations.
        noticeWv.loadUrl(noticeURL);

        noticeWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView, and returning true keeps it out of an
                // external browser.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
