/*
 * Shows the help-center page in a WebView. The page address is read from
 * BaseApplication.appComponents under "helpDoc". When that is empty, a signed request through a
 * Retrofit HttpService fetches server parameters and stores the help address, notice address and
 * share flag in that store and in UserManager. The page is then shown. So the network call happens
 * only while no help address is stored.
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
 * 帮助中心
 */
public class HelpActivity extends BaseActivity {

    private static final String TAG = HelpActivity.class.getSimpleName();

    @BindView(R.id.header_back_iv)
    ImageView header_back_iv;
    @BindView(R.id.header_center_tv)
    TextView header_center_tv;
    @BindView(R.id.help_wv)
    WebView help_wv;

    /**
     * Created in onCreate before getServerParam can use it.
     */
    private HttpService httpService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        header_back_iv.setVisibility(View.VISIBLE);
        header_center_tv.setText(getResources().getString(R.string.help_center_title));

        // The scalars converter hands the body over as a raw String, which onResponse parses into
        // JSON itself.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendHost.url("https://live.example/"))
                .addConverterFactory(ScalarsConverterFactory.create()) // 解析方法
                .build();
        httpService = retrofit.create(HttpService.class);
        String helpDoc = BaseApplication.appComponents.getString("helpDoc");
        if (!TextUtils.isEmpty(helpDoc)) {
            showHelpWebView(helpDoc);

        } else {
            getServerParam();
        }
    }

    @OnClick({R.id.header_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
        }
    }

    private void getServerParam() {
        // The same timestamp goes into the request parameter, the body and the signed map, so all
        // three must use this one value.
        long t = System.currentTimeMillis();
        String fn = UrlConfig.OTHER_GET_HELP_AND_NOTICE_URL;
        // The map is built twice from the same "{}", function name and timestamp, once for the
        // body and once for the signature, so any change to one call must be made to the other.
        httpService.getServerParamURL("YOUR_APP_ID", fn, String.valueOf(t), JDHttpUtils.getBody(JDHttpUtils.getMap("{}", fn, t), "{}"),
                SignUtils.sign(JDHttpUtils.getMap("{}", fn, t), "YOUR_APP_SECRET"), UrlConfig.BEF).enqueue(new Callback<String>() {
            // Retrofit delivers these callbacks on the Android main thread, so showHelpWebView may
            // touch views here.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null or non-JSON body makes this throw, and the catch below only logs it,
                    // leaving the page blank.
                    JSONObject jsonData = new JSONObject(response.body());
                    ServerParamBean serverParamBean = StringJsonParser.parseServerParam(jsonData);
                    int share = serverParamBean.getShareOpen();

                    // Stored even when empty, in which case the next open requests the parameters
                    // again.
                    BaseApplication.appComponents.putString("helpDoc", serverParamBean.getHelpDoc());
                    BaseApplication.appComponents.putString("noticeAddress", serverParamBean.getNoticeAddress());
                    BaseApplication.appComponents.putInt("SHAREOPEN", share);
                    // The share flag is kept in both the store and UserManager.
                    UserManager.getInstance().setShareOpen(share);

                    if (!TextUtils.isEmpty(serverParamBean.getHelpDoc())) {
                        showHelpWebView(serverParamBean.getHelpDoc());
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the user sees no message.
                    LogUtil.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure is likewise only logged.
                LogUtil.e(TAG, "失败" + t.getMessage());
            }
        });
    }

    /**
     * Same WebView settings as the general web screen, but no error view is swapped in on a load
     * failure.
     */
    private void showHelpWebView(String helpURL) {
        WebSettings webSettings = help_wv.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        help_wv.removeJavascriptInterface("searchBoxJavaBridge_");
        help_wv.removeJavascriptInterface("accessibility");
        help_wv.removeJavascriptInterface("accessibilityTraversal");
        help_wv.loadUrl(helpURL);
        //设置此方法可在WebView中打开链接，反之用浏览器打开
        help_wv.setWebViewClient(new WebViewClient() {
            @Override
            @Deprecated
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps every followed link inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
