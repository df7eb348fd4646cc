package app.livehelper;

import android.content.Context;

import com.jd.galnoto.http.RequestCallback;
import com.jd.galnoto.http.bean.QueryHelperBean;
import com.jd.galnoto.module.login.bean.AppInfoBean;

/**
 * The live-assistant state of the signed-in pin: whether it is an anchor that has assistants
 * (status 1) or an assistant that starts lives for an anchor (status 2), and, when bound, the
 * anchor's platform it acts on. Requests sent while bound carry pinType 2.
 */
public class LiveHelperManager {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ANCHOR = 1;
    public static final int STATUS_HELPER = 2;

    private static volatile LiveHelperManager instance;

    private final LiveHelperRepository repository = new LiveHelperRepository();
    private volatile int status = STATUS_NONE;
    private volatile AppInfoBean helperInfo;

    public static LiveHelperManager getInstance() {
        if (instance == null) {
            synchronized (LiveHelperManager.class) {
                if (instance == null) {
                    instance = new LiveHelperManager();
                }
            }
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    /** True while the pin acts as an assistant; the anchor's platform is saved once the helper screen has it. */
    public boolean isBound() {
        return status == STATUS_HELPER;
    }

    public AppInfoBean getHelperInfo() {
        return helperInfo;
    }

    public void saveHelperInfo(AppInfoBean info) {
        helperInfo = info;
    }

    /** Assistants work on platforms that have an app id. */
    public boolean isValidCode(Integer appId) {
        return appId != null && appId > 0;
    }

    public void unbindHelper() {
        status = STATUS_NONE;
        helperInfo = null;
    }

    /** Reloads the status from the backend; the callback (may be null) hears the outcome. */
    public void refreshStatus(Context context, final RequestCallback callback) {
        repository.checkStatus(new RequestCallback<QueryHelperBean>() {
            @Override
            public void onSuccess(QueryHelperBean result) {
                status = result == null ? STATUS_NONE : result.getStatus();
                if (status != STATUS_HELPER) {
                    helperInfo = null;
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Object error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /** Reloads the status and answers whether the pin is bound as an assistant. */
    public void checkAndBind(Context context, final RequestCallback<Boolean> callback) {
        refreshStatus(context, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(status == STATUS_HELPER);
                }
            }

            @Override
            public void onError(Object error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
