/*
 * Shows a web page described by an AppToH5Bean in a bridge-enabled WebView, and lets the page call
 * native code to log out, close the screen or pick an ID card photo. initData reads the bean,
 * fixes the URL scheme and loads the page. A logged-in user opening an own-domain page with
 * needJumpToken set first gets a jump token and a redirect URL carrying it. The ID card flow runs
 * from chooseIdCard through the photo picker, takeSuccess and an upload to notifyIdCardChosen,
 * which passes the uploaded image URL back to the page, with idCardType carried along that chain.
 */
package com.jd.galnoto.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CoverBean;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.model.CoverModel;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.presenter.AnchorPresenter;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.PhotoUtils;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.util.PermissionUtils2;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import jd.fenlevo_sdk.common.listener.OnDataCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;
import jd.fenlevo_sdk.model.ReqJumpTokenResp;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivityNew extends MyBaseAcitivty implements TakePhoto.TakeResultListener {
    private static final int REQUEST_CODE_PLACEHOLDER = 0;
    private static final int REQUEST_CODE_SECOND = 1;
    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.webview_progress)
    ProgressBar webviewProgress;
    protected AppToH5Bean bean;
    /**
     * Stays at -1 until the page asks for an ID card, and takeSuccess ignores photos while it is
     * negative.
     */
    private int idCardType = -1;

    /**
     * With CLEAR_TOP and SINGLE_TOP, any activities above an existing instance are closed and that
     * instance handles the intent.
     */
    public static void start(Activity context, AppToH5Bean bean) {
        Intent intent = new Intent(context, WebViewActivityNew.class);
        intent.putExtra("data", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.h5.WebViewActivityNew");
        // This also creates the helper field that chooseIdCard uses directly rather than through
        // getTakePhoto.
        this.getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The resizer reads the content view's first child, so this call follows super.onCreate.
        SoftKeyboardResizer.attach(this);
    }

    private TakePhoto takePhoto;

    /**
     * Creates one helper per activity on first use, with this activity as both context and result
     * listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    @SuppressLint(value = {"AddJavascriptInterface", "SetJavaScriptEnabled"})
    protected void initView() {
        super.initView();
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        String originalAgent = webview.getSettings().getUserAgentString();
        webview.getSettings().setUserAgentString(originalAgent + "; jdapp");
        webview.registerHandler("logoutsuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                Logger2.log(TAG, "logoutsuccess------:" + data);
                // On the page's logout signal, the anchor info is fetched again. Success just
                // closes this screen, while failure opens LoginActivity in a new task that
                // replaces the whole back stack.
                new AnchorPresenter((new AnchorContract.View() {
                    @Override
                    public void getAnchorInfoSuccess(UserInfoBean data) {
                        finish();
                    }

                    @Override
                    public void getAnchorInfoFail(String data) {
                        Intent intent = new Intent(WebViewActivityNew.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })).getAnchorInfo();
            }
        });

        registerExitHandler();
        registerIdCardHandler();
    }


    private void registerExitHandler() {
        webview.registerHandler("event_exit", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callback) {
                //退出当前页面
                finish();
            }
        });
    }

    private void registerIdCardHandler() {
        webview.registerHandler("event_choice_idCard", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                //call native idCard choice
                try {
                    // Malformed JSON is dropped silently, and a missing type reads as 0, which
                    // passes the takeSuccess check.
                    JSONObject params = new JSONObject(data);
                    int type = params.optInt("type");
                    chooseIdCard(type);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * The type is stored first so takeSuccess can report it. Without storage permission this only
     * requests it and returns, so the picker is not opened on this call.
     */
    void chooseIdCard(int type) {
        idCardType = type;

        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermission = PermissionUtils2.hasPermissions(this, permissions);
        if (!hasPermission) {
            PermissionUtils2.requestPermissions(this, permissions);
            return;
        }
        PhotoUtils.takeCroppedPhoto(takePhoto, 3, false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A missing bean closes the screen before any view state is touched.
        bean = (AppToH5Bean) intent.getSerializableExtra("data");
        if (bean == null) {
            finish();
            return;
        }
        if (bean.isHideNavigation()) {
            hideNavigationBar();
        }

        if (!TextUtils.isEmpty(bean.getTitle())) {
            setNavigationTitle(bean.getTitle());
        }

        // An empty URL shows a toast and leaves the screen open with nothing loaded.
        if (TextUtils.isEmpty(bean.getUrl())) {
            ToastUtils.showShort("url地址不能为空");
            return;
        }
        if (!bean.getUrl().startsWith("http")) {
            bean.setUrl("http://" + bean.getUrl());
        }

        if (LoginHelper.isLogin()) {
            // needJumpToken and the host check must both hold, and a logged-out user always gets
            // the plain URL.
            if (bean.needJumpToken() && isOwnDomain(bean.getUrl())) {
                loadWithJumpToken(bean.getUrl());
            } else
                loadUrl(bean.getUrl());
        } else {
            loadUrl(bean.getUrl());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // start reuses this instance when it is on top: show the page of the new bean
        setIntent(intent);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages on the two pay hosts are never reloaded on resume; other pages reload only when
        // the bean asks for a refresh.
        if (!TextUtils.isEmpty(webview.getUrl())) {
            Uri uri = Uri.parse(webview.getUrl());
            if (uri != null && ("paybeta.m.store.example".equals(uri.getHost()) || "pay.m.store.example".equals(uri.getHost()))) ;
            else if (bean.isRefresh())
                webview.reload();
        }
    }

    public void loadUrl(String url) {
        if (webview == null) {
            return;
        }
        // JavaScript and DOM storage are enabled before every load, including the jump-token
        // redirect and its fallbacks.
        webview.getSettings()
                .setJavaScriptEnabled(true);
        webview.getSettings()
                .setDomStorageEnabled(true);
        // the query may carry a login jump token, so it is kept out of the log
        String logUrl = url;
        if (logUrl != null && logUrl.indexOf('?') >= 0) {
            logUrl = logUrl.substring(0, logUrl.indexOf('?'));
        }
        Logger2.print(TAG, "url:" + logUrl);
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and leaves the screen only when there is
        // none.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Requests a jump token for the target URL with the body {"action":"to","to":url}; the
     * callbacks then load either the redirect or the plain URL.
     */
    private void loadWithJumpToken(final String url) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("action", "to");
            jobj.put("to", url);

            ClientUtils.getFenleVoHelper().reqJumpToken(jobj.toString(), new OnDataCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleJumpToken((ReqJumpTokenResp) o);
                }

                public void handleJumpToken(ReqJumpTokenResp resp) {
                    // A null response shows a toast and loads nothing, unlike onError and onFail,
                    // which fall back to the plain URL.
                    if (resp == null) {
                        ToastUtils.showShort("跳转认证失败");
                        return;
                    }

                    try {
                        String redirect = resp.getUrl() + "?wjmpkey=" + resp.getToken() + "&to=" + URLEncoder
                                .encode(url, "utf-8");
                        loadUrl(redirect);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorResult result) {
                    loadUrl(url);
                }

                @Override
                public void onFail(FailResult result) {
                    loadUrl(url);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host match ignores case and checks only the suffix, so b.a.store.example passes but
     * store.example itself does not because of the leading dot. A malformed URL gives false.
     */
    private boolean isOwnDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            URL u = new URL(url);
            String host = u.getHost();
            if (host != null && host.toLowerCase().endsWith(".store.example")) {
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto, which handles its picker and crop results and reports
        // back through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        if (idCardType < 0) {
            return;
        }
        String filepath = result.getImage()
                .getOriginalPath();
        // Both upload callbacks hide this progress indicator again.
        showProgeress();
        uploadCover2(filepath);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    public void uploadCover2(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        CoverModel model = new CoverModel();
        model.uploadCover(filepath, new CoverModel.InfoHint() {
            @Override
            public void successInfo(CoverBean resBean) {
                // A null result skips the page callback but still hides progress.
                if (resBean != null) {
                    notifyIdCardChosen(resBean);
                }
                hideProgeress();
            }

            @Override
            public void failInfo(String error) {
                // On upload failure only the progress is hidden, and the page receives nothing.
                hideProgeress();
            }

            @Override
            public void onProgress(long current, long total) {
            }
        });
    }

    /**
     * Builds {"businessType":"onIDCardChoiced","params":{"type":idCardType,"content":imgurl}} and
     * passes it as a string argument to the page's window.callback.
     */
    private void notifyIdCardChosen(CoverBean bean) {
        try {
            JSONObject params = new JSONObject();
            params.put("businessType", "onIDCardChoiced");


            JSONObject param = new JSONObject();
            param.put("type", this.idCardType);
            param.put("content", bean.getImgurl());


            params.put("params", param);


            String sendData = params.toString();
            // keep the data inside the single-quoted JavaScript string literal
            String escapedData = sendData.replace("'", "\\'");

            webview.loadUrl("javascript:window.callback('" + escapedData + "')");
        } catch (Exception e) {
            Logger2.log("", e.getLocalizedMessage());
        }
    }
}
