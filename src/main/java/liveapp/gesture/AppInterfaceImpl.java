package liveapp.gesture;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jd.arbusiness.jack.AmApp;
import com.jd.arbusiness.jack.http.AmHttp;
import com.jd.arbusiness.jack.permission.AmPermissionHelper;
import com.jd.arbusiness.jack.ui.AmDialogFactory;

import com.jd.livecommon.util.LiveLog;
import g.q.f.util.MakeupHolder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import m.c0;
import m.d0;
import m.e0;
import m.x;
import m.z;

/**
 *
 * 解决与主应用通信问题
 * HTTP请求
 */
public class AppInterfaceImpl implements AmApp.AmInterface {

    public Application application;

    public static volatile AmApp.AmInterface instance;

    public AppInterfaceImpl() {
    }

    public AppInterfaceImpl(Application application) {
        this.application = application;
    }

    @Override
    public AmDialogFactory.AmDialog createDialogWithStyle1(Context context, CharSequence msg, String btn) throws IllegalArgumentException {
        return null;
    }

    @Override
    public AmDialogFactory.AmDialog createDialogWithStyle2(Context context, CharSequence msg, String cert, String btn) throws IllegalArgumentException {
        return null;
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return null;
    }

    public static synchronized AmApp.AmInterface getInstance(Application app) {
        if (instance == null) {
            instance = new AppInterfaceImpl(app);
        }
        return instance;
    }

    @Override
    public String get3DModelDirectory() {
        return application != null ? application.getExternalFilesDir(null).toString() : null;
    }

    @Override
    public boolean hasGrantedPermissions(Activity context, Bundle savedInstanceState, String[] permissions, boolean isAsyncLoad, AmPermissionHelper.AbstractPermissionResultCallBack callback) {
        // 视为已授予全部权限
        return true;
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // do nothing
    }

    @Override
    public Application getApplication() {
        return this.application;
    }

    @Override
    public void startRequest(String url, boolean freeze, boolean show, HashMap<String, String> params, AmHttp.AmOnHttpListener onHttpListener) {
        // 只处理非 freeze 的 GET 请求
        if (!freeze) {
            doGet(url, show, params, onHttpListener);
        }
    }

    private void doGet(String url, boolean show, HashMap<String, String> params, AmHttp.AmOnHttpListener onHttpListener) {
        StringBuilder postBuilder = new StringBuilder();
        try {
            String paramsString;
            if (params != null) {
                int i = 0;
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    if (i > 0) {
                        postBuilder.append("&");
                    }
                    postBuilder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                    i++;
                }
                paramsString = postBuilder.toString();
                url = String.format("%s?%s", url, paramsString);
            }

            m.e0 response = MakeupHolder.getInstance().a(new c0.a_2().q(url).f().b())
                    .execute();
            if (onHttpListener != null) {
                if(show) {
                    AmHttp.AmHttpResponse resultObj = new AmHttp.AmHttpResponse("file");
                    resultObj.inputStream = response.e().byteStream();
                    response.e().contentLength();
                    onHttpListener.onEnd(resultObj);
                } else {
                    if(response.m0()) {
                        AmHttp.AmHttpResponse resultObj = new AmHttp.AmHttpResponse(response.e().string());
                        onHttpListener.onEnd(resultObj);
                    } else {
                        onHttpListener.onError(new AmHttp.AmHttpError(new Throwable(response.toString())));
                    }
                }
            }
        } catch (Exception e) {
            if (onHttpListener != null) {
                onHttpListener.onError(new AmHttp.AmHttpError(e));
            }
        }
    }

    private void doPost(String url, HashMap<String, String> params) {
        try {
            StringBuilder postBuilder = new StringBuilder();
            Set<String> keys = params.keySet();
            int i = 0;
            for (String key : keys) {
                if (i > 0) {
                    postBuilder.append("&");
                }
                postBuilder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                i++;
            }
            url = String.format("%s", url);
            String paramsString = postBuilder.toString();
            d0 requestBody = d0.create(x.d("application/x-www-form-urlencoded; " +
                    "charset=utf-8"), paramsString);
            m.e0 response = new z()
                    .a(new c0.a_2().q(url).l(requestBody).b()).execute();
            if (response.m0()) {
                LiveLog.error("response ----->" + response.e().string());
            }
        } catch (Exception exception) {
            LiveLog.error(exception.toString());
        }
    }

}
