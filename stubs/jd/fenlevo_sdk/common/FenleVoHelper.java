// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
// A non-empty account and password sign in; the session (pin and A2 ticket) is kept in the app's
// preferences until exitLogin, and CheckA2 answers from it (an A2 older than A2_LIFETIME_MS has
// expired). Results are delivered on the main thread, as the SDK does.
package jd.fenlevo_sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.UUID;

import jd.fenlevo_sdk.common.listener.OnCommonCallback;
import jd.fenlevo_sdk.common.listener.OnDataCallback;
import jd.fenlevo_sdk.common.listener.OnLoginCallback;
import jd.fenlevo_sdk.model.ClientInfo;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;
import jd.fenlevo_sdk.model.ReqJumpTokenResp;
import jd.fenlevo_sdk.util.MD5;

public class FenleVoHelper {
    public static final long A2_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;
    static final String PREFS = "fenlevo_sdk_session";
    static final String KEY_PIN = "pin";
    static final String KEY_A2 = "a2";
    static final String KEY_A2_TIME = "a2_time";
    private static final String JD_APP_PACKAGE = "com.jingdong.app.mall";

    private final Context context;
    private final ClientInfo clientInfo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int develop;
    private FenleVoExtendProxy extendProxy;

    private FenleVoHelper(Context context, ClientInfo clientInfo) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.clientInfo = clientInfo;
    }

    public static FenleVoHelper createInstance(Context context, ClientInfo clientInfo) {
        return new FenleVoHelper(context, clientInfo);
    }

    public void setDevelop(int develop) {
        this.develop = develop;
    }

    public void setFenleVoExtendProxy(FenleVoExtendProxy proxy) {
        this.extendProxy = proxy;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getPin() {
        return prefs().getString(KEY_PIN, "");
    }

    public String getA2() {
        return prefs().getString(KEY_A2, "");
    }

    public boolean isExistsA2() {
        return !TextUtils.isEmpty(getA2());
    }

    public boolean hasLogin() {
        return !TextUtils.isEmpty(getPin());
    }

    public void exitLogin() {
        prefs().edit().clear().apply();
    }

    /** No captcha is required by this stand-in, so the login may go ahead at once. */
    public void getCaptchaSid(int type, JSONObject checkInfo, final OnCommonCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void JDLoginWithPasswordNew(final String account, final String md5Password, String sid, String vt,
                                       final OnLoginCallback callback) {
        final boolean empty = TextUtils.isEmpty(account) || TextUtils.isEmpty(md5Password)
                || MD5.encrypt32("").equals(md5Password);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (empty) {
                    callback.onFail(new FailResult(0x01, "账号或密码不能为空", null, null));
                    return;
                }
                prefs().edit()
                        .putString(KEY_PIN, account)
                        .putString(KEY_A2, UUID.randomUUID().toString().replace("-", ""))
                        .putLong(KEY_A2_TIME, System.currentTimeMillis())
                        .apply();
                callback.onSuccess();
            }
        });
    }

    public void CheckA2(final OnCommonCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isExistsA2()) {
                    callback.onFail(new FailResult(0x0d, "A2不存在", null, null));
                } else if (System.currentTimeMillis() - prefs().getLong(KEY_A2_TIME, 0) > A2_LIFETIME_MS) {
                    callback.onFail(new FailResult(0x0e, "A2已过期", null, null));
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Hands out a one-time token for opening url as the signed-in user; fails without a session. */
    public void reqJumpToken(String json, final OnDataCallback<ReqJumpTokenResp> callback) {
        String to = "";
        try {
            to = new JSONObject(json).optString("to");
        } catch (Exception e) {
            // no target: answered below
        }
        final String target = to;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isExistsA2()) {
                    callback.onFail(new FailResult(13, "未登录", null, null));
                } else if (TextUtils.isEmpty(target)) {
                    callback.onError(new ErrorResult(-1, "参数错误"));
                } else {
                    callback.onSuccess(new ReqJumpTokenResp(target, UUID.randomUUID().toString().replace("-", "")));
                }
            }
        });
    }

    public boolean isJDAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(JD_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isJDAppSupportAPI() {
        return isJDAppInstalled();
    }

    /** Sign-in through the JD app is not available without that app and its server. */
    public void openJDApp(Context context, String uri, final OnCommonCallback callback) {
        postError(callback, "未安装京东APP");
    }

    public void loginWithToken(String token, final OnCommonCallback callback) {
        postError(callback, "不支持的登录方式");
    }

    public void h5BackToApp(String url, final OnCommonCallback callback) {
        postError(callback, "没有待完成的验证");
    }

    private void postError(final OnCommonCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new ErrorResult(-1, msg));
            }
        });
    }
}
