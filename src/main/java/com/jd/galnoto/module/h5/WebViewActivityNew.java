/*
 * Shows a web page in a bridge-enabled web view, taking the address and display options from a
 * serializable bean passed under the "data" extra. initData reads the bean, sets up the title bar
 * and adds an http scheme when it is missing. It then loads the address directly, or, for a
 * signed-in user whose bean asks for it on a matching host, first swaps it for a jump-token
 * address. Bridge handlers let the page close the activity, report a logout, or ask for one ID
 * image; that image is compressed and uploaded, and its URL goes back to the page through
 * window.callback. The idCardType field links each pick request to its later result and reply.
 */
package com.jd.galnoto.module.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CoverBean;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.model.CoverModel;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.presenter.AnchorPresenter;
import com.jd.galnoto.login.utils.ClientUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import app.base.BaseActivity2;
import app.media.picker.ImageFileUtils;
import app.ui.web.KeyboardHelper;
import app.tools.android.util.LogUtils2;
import com.jd.livecommon.utils.PermissionUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView.OnLoadFinishListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import jd.fenlevo_sdk.common.listener.OnDataCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;
import jd.fenlevo_sdk.model.ReqJumpTokenResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview显示
 */
public class WebViewActivityNew extends BaseActivity2<AnchorPresenter> {

    @BindView(R.id.webview_progress)
    public ProgressBar webviewProgress;

    @BindView(R.id.webview)
    public BridgeWebView webview;

    /**
     * Options for the page now shown. Each initData call replaces them, including the one from
     * onNewIntent, and onResume later reads the refresh flag from them.
     */
    public AppToH5Bean appToH5Bean;


    @Override
    public int setLayoutId() {
        return R.layout.activity_webview_new;
    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // With no intent or no bean there is nothing to show, so the activity closes; the returns
        // keep the later steps from using a null bean.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        appToH5Bean = (AppToH5Bean) intent.getSerializableExtra("data");
        if (appToH5Bean == null) {
            finish();
            return;
        }
        if (appToH5Bean.isHideNavigation()) {
            getTitleView().hideNavigationBar();
        }
        if (!TextUtils.isEmpty(appToH5Bean.getTitle())) {
            getTitleView().setNavigationTitle(appToH5Bean.getTitle());
        }
        // 跳转地址为空，不再往下执行
        if (TextUtils.isEmpty(appToH5Bean.getUrl())) {
            ToastUtils.showShort("url地址不能为空");
            return;
        }
        if (!appToH5Bean.getUrl().startsWith("http")) {
            appToH5Bean.setUrl("http://" + appToH5Bean.getUrl());
        }
        // A jump token is requested only when all three hold: the user is signed in, the bean asks
        // for it, and the host passes isJdUrl; every other case loads the address as it is.
        if (LoginHelper.isLogin()) {
            //需要jumpToken，加载链接
            if (appToH5Bean.needJumpToken() && isJdUrl(appToH5Bean.getUrl())) {
                loadUrlWithJumpToken(appToH5Bean.getUrl());
            } else {
                loadUrl(appToH5Bean.getUrl());
            }
        } else {
            loadUrl(appToH5Bean.getUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A web view that has not loaded anything reports no URL, and then nothing is reloaded.
        if (!TextUtils.isEmpty(webview.getUrl())) {
            Uri uri = Uri.parse(webview.getUrl());
            if(uri != null){
                //支付相关页面onResume时不进行刷新
                if("paybeta.m.jd.com".equals(uri.getHost()) || "pay.m.jd.com".equals(uri.getHost())){
                    return;
                }
            }
            // Reload on return only when the bean asks for it, and never for the two payment hosts
            // checked above.
            if(appToH5Bean.isRefresh()){
                webview.reload();
            }
        }
    }

    /**
     * 初始化视图
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initView() {
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        String ua = webview.getSettings().getUserAgentString();
        // Every request from this view then carries the default user agent followed by "; jdapp".
        webview.getSettings().setUserAgentString(ua + "; jdapp");
        //退出登录
        webview.registerHandler("logoutsuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils2.log(TAG, "logoutsuccess------:" + data);
                // The presenter queries the anchor info again; its result decides between closing
                // this page and going back to login (see loadPresenter).
                mPresenter.getAnchorInfo();
            }
        });
        webview.setOnLoadFinishListener(new OnLoadFinishListener() {
            @Override
            public void onLoadFinish() {
                // This also ends the progress shown by loadUrlWithJumpToken and onActivityResult.
                hideProgeress();
            }
        });
        registerExitEvent();
        registerIdCardChoiceEvent();
    }


    @Override
    public AnchorPresenter loadPresenter() {
        // Callbacks for getAnchorInfo, which the logoutsuccess bridge event starts: on success the
        // page just closes, on failure the login screen opens.
        return new AnchorPresenter(new AnchorContract.View() {
            @Override
            public void getAnchorInfoSuccess(UserInfoBean data) {
                finish();
            }

            @Override
            public void getAnchorInfoFail(String error) {
                //退出登录呢
                Intent intent = new Intent(WebViewActivityNew.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the current task, this one
                // included, so Back cannot return to the page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    public void loadUrl(String url) {
        if (webview == null) {
            return;
        }
        // JavaScript and DOM storage are switched on before each load, so the first load already
        // has them.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // the query may carry a login jump token, so it is kept out of the log
        String logUrl = url;
        if (logUrl != null && logUrl.indexOf('?') >= 0) {
            logUrl = logUrl.substring(0, logUrl.indexOf('?'));
        }
        LogUtils2.logInfo(TAG, "url:" + logUrl);
        webview.loadUrl(url);
    }

    /**
     * True when the address parses as a URL whose host, lowercased, ends with the dotted suffix
     * checked below. A host equal to the bare domain fails, because the suffix starts with a dot.
     * Empty or unparsable input gives false.
     */
    private boolean isJdUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            URL link = new URL(url);
            String host = link.getHost();
            if (host != null && host.toLowerCase(Locale.ROOT).endsWith(".jd.com")) {
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 退出当前界面
     */
    private void registerExitEvent() {
        webview.registerHandler("event_exit", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
    }

    public int idCardType = -1;

    /**
     * 图片选择事件监听
     */
    private void registerIdCardChoiceEvent() {
        webview.registerHandler("event_choice_idCard", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // A malformed payload throws and is ignored, so no picker opens; a payload
                    // without "type" gives 0 from optInt.
                    JSONObject object = new JSONObject(data);
                    int type = object.optInt("type");
                    pickMedia(type);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 启动当前界面
     *
     * @param mContext
     * @param data
     */
    public static void start5(Activity mContext, AppToH5Bean data) {
        Intent intent = new Intent(mContext, WebViewActivityNew.class);
        intent.putExtra("data", data);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance. The new intent then reaches
        // onNewIntent, which rereads "data" and loads the new page.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Shows progress while asking the SDK for a token. Whether the request fails, errors, or
     * returns nothing, the page still loads at its plain address, so the user always gets the
     * page, only without the token. If building the request JSON throws, nothing is loaded.
     */
    private void loadUrlWithJumpToken(final String to) {
        showProgeress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", to);
            ClientUtils.getFenleVoHelper().reqJumpToken(jsonObject.toString(), new OnDataCallback<ReqJumpTokenResp>() {

                @Override
                public void onSuccess(ReqJumpTokenResp reqJumpTokenResp) {
                    if(reqJumpTokenResp == null){
                        ToastUtils.showShort("跳转认证失败");
                        loadUrl(to);
                        return;
                    }
                    String url = null;
                    try {
                        url = reqJumpTokenResp.getUrl() + "?wjmpkey=" + reqJumpTokenResp.getToken() + "&to=" + URLEncoder.encode(to,"utf-8");
                        loadUrl(url);
                    } catch (UnsupportedEncodingException e) {
                        loadUrl(to);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(FailResult failResult) {
                    loadUrl(to);
                }

                @Override
                public void onError(ErrorResult errorResult) {
                    loadUrl(to);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code for the picker; onActivityResult handles only results carrying this code.
     */
    public static final int REQUEST_PICK_MEDIA = 1;

    /**
     * Passed to cameraOrVideoAction when the picker starts.
     */
    public static final int CODE_NONE = 0;

    /**
     * 默认选择
     */
    public static final int CODE_DEFAULT_PICK = 1;

    /**
     * 唤起相册选择图片
     * @param type   证件类型
     */
    public void pickMedia(int type) {
        // The type is stored before the permission check. The picker opens only when both storage
        // permissions are already held; otherwise this call only asks for them and the page has to
        // send the event again.
        idCardType = type;
        String[] permissions=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            //进行权限请求
            PermissionUtils.requestPermissions(this, permissions);
        }else {
            // Album images only, one item, no editing, no camera action and nothing saved back to
            // the album; the result comes back to onActivityResult under REQUEST_PICK_MEDIA.
            MediaPicker.builder()
                    .needEditorMedia(false)
                    .allowMediaType(MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO)
                    .cameraOrVideoAction(CODE_NONE)
                    .canSelectMediaCount(1)
                    .enableSaveToAlbum(false, false)
                    .start(this, REQUEST_PICK_MEDIA);
        }
    }

    /** requestCode == REQUEST_PICK_MEDIA 时，KEY_PARAM 中为 ArrayList<LocalMedia>
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_MEDIA && data!=null && resultCode == RESULT_OK) {
            // "break method" leaves this labeled block, skipping the upload when there is no path
            // or no recorded type.
            method:
            {
                {// 强转
                    List<LocalMedia> tmpList = data.getParcelableArrayListExtra("KEY_PARAM");
                    final String path;
                    // Only the first item counts, since the picker allows one; an empty list leads
                    // to an empty path and no upload.
                    if (tmpList.size() > 0) {
                        path = tmpList.get(0).getPath();
                    } else {
                        path = "";
                    }

                    if (TextUtils.isEmpty(path)) {
                        break method;
                    }
                    // 未记录证件类型时不上传
                    if(idCardType < 0){
                        break method;
                    }
                    // Progress shown here is hidden by uploadCover2's success or failure callback.
                    showProgeress();
                    String readPath = ImageFileUtils.compressBitmapFile(this, path);
                    uploadCover2(readPath);
                }
            }
        }
    }

    public void uploadCover2(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        // The model is built on the current presenter and reports back through the InfoHint
        // callbacks below.
        CoverModel coverModel = new CoverModel(mPresenter);
        coverModel.uploadCover(filePath, new CoverModel.InfoHint() {
            @Override
            public void successInfo(CoverBean coverBean) {
                // Progress is hidden either way, but the page hears back only when a bean arrives;
                // a failure sends the page nothing.
                if(coverBean != null){
                    uploadSuccess(coverBean);
                }
                hideProgeress();
            }

            @Override
            public void failInfo(String error) {
                hideProgeress();
            }

            @Override
            public void onProgress(long progress, long max) {

            }
        });
    }

    private void uploadSuccess(CoverBean coverBean){
        try {
            // The page receives
            // {"businessType":"onIDCardChoiced","params":{"type":<idCardType>,"content":<image
            // URL>}}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("businessType", "onIDCardChoiced");

            JSONObject params = new JSONObject();
            params.put("type", idCardType);
            params.put("content", coverBean.getImgurl());
            jsonObject.put("params", params);
            String result = jsonObject.toString();
            // 转义后放入单引号的 JS 字符串
            String escaped = result.replace("\\", "\\\\").replace("'", "\\'");
            webview.loadUrl("javascript:window.callback('"+escaped+"')");
        } catch (Exception e) {
            LogUtils2.log("", e.getLocalizedMessage());
        }
    }

    /**
     * 监听物理返回键
     */
    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when there is none left.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardHelper.assistActivity(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // start5 reuses this instance when it is on top: show the page of the new bean
        setIntent(intent);
        // initData rereads "data" from the intent set just above, so the title, the flags and the
        // address follow the new bean.
        initData();
    }
}
