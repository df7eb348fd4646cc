/*
 * Supplies the host-side services an AmApp module asks for, mostly as stubs: the dialog factories
 * and shared preferences return null, and every permission check reports success. Network requests
 * do the real work: startRequest turns non-freeze calls into a blocking GET on the client from
 * HttpClientHolder and reports the result through the listener on the caller's thread. A single
 * instance is kept in a static field, created by getInstance with the first Application passed in.
 */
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
import app.zalrevex.HttpClientHolder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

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

    /**
     * Later calls return the first instance and ignore their argument; the no-argument constructor
     * leaves application null, so get3DModelDirectory returns null for such an instance.
     */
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

    /**
     * When freeze is set, nothing is sent and the listener is never called.
     */
    @Override
    public void startRequest(String url, boolean freeze, boolean show, HashMap<String, String> params, AmHttp.AmOnHttpListener onHttpListener) {
        // 只处理非 freeze 的 GET 请求
        if (!freeze) {
            doGet(url, show, params, onHttpListener);
        }
    }

    /**
     * Runs on the caller's thread and blocks in execute() until the response arrives or fails.
     */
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
                    // Pairs follow HashMap iteration order and only values are URL-encoded, e.g.
                    // {q: "a b"} gives "q=a+b"; a null value makes encode throw, which reaches
                    // onError.
                    postBuilder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                    i++;
                }
                paramsString = postBuilder.toString();
                // With params null, the URL is requested unchanged; otherwise the query is
                // appended after a '?'.
                url = String.format("%s?%s", url, paramsString);
            }

            Response response = HttpClientHolder.getClient().newCall(new Request.Builder().url(url).get().build())
                    .execute();
            if (onHttpListener != null) {
                if(show) {
                    // In show mode, the raw body stream goes to the listener without a status
                    // check, and the response stays open for the listener to consume.
                    AmHttp.AmHttpResponse resultObj = new AmHttp.AmHttpResponse("file");
                    resultObj.inputStream = response.body().byteStream();
                    response.body().contentLength();
                    onHttpListener.onEnd(resultObj);
                } else {
                    if(response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it.
                        AmHttp.AmHttpResponse resultObj = new AmHttp.AmHttpResponse(response.body().string());
                        onHttpListener.onEnd(resultObj);
                    } else {
                        response.close();
                        // The error carries only the response's toString summary, not its body.
                        onHttpListener.onError(new AmHttp.AmHttpError(new Throwable(response.toString())));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown while building the URL, connecting or reading, including IO
            // failures, becomes onError when a listener exists.
            if (onHttpListener != null) {
                onHttpListener.onError(new AmHttp.AmHttpError(e));
            }
        }
    }

    /**
     * Sends params as a form-urlencoded POST on a new OkHttpClient and only logs the outcome; a
     * null params map throws inside the try and is logged.
     */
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
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; " +
                    "charset=utf-8"), paramsString);
            Response response = new OkHttpClient()
                    .newCall(new Request.Builder().url(url).post(requestBody).build()).execute();
            if (response.isSuccessful()) {
                LiveLog.error("response ----->" + response.body().string());
            }
        } catch (Exception exception) {
            LiveLog.error(exception.toString());
        }
    }

}
