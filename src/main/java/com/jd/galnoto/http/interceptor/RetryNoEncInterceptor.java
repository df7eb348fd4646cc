/*
 * Inspects each response after it returns and records whether its status was 604 in UrlConfig
 * flags. The header and ef interceptors read those flags on later requests. When a logged-in user
 * receives one of five x-api-wl-message codes, the interceptor logs out and opens a fresh login
 * screen.
 */
package com.jd.galnoto.http.interceptor;

import android.content.Intent;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.helper.LoginHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryNoEncInterceptor implements Interceptor {

    /**
     * Time of the last forced login jump. It is volatile and updated under the instance lock so
     * that concurrent calls see it.
     */
    public volatile long lastJumpLoginTime;
    /**
     * Login jumps happen at least 10,000 ms apart, so a burst of such responses opens the login
     * screen once.
     */
    public final int MIN_JUMP_LOGIN_DELAY_TIME = 10 * 1000;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        //604加密黑名单
        UrlConfig.ISNOT604 = response.code() != 604;
        if (UrlConfig.ISNOT604 && UrlConfig.ENCODEFROMMOBILE)
            UrlConfig.BEF = "1";
        else
            UrlConfig.BEF = "0";
        String wlRetryMessage = response.header("x-api-wl-message");
        long currentTime = System.currentTimeMillis();
        synchronized (this) {
        // Example: a header value of 12 arriving at 25,000 ms, after a jump at 10,000 ms, triggers
        // because 15,000 ≥ 10,000, provided the user is logged in.
        if (wlRetryMessage != null && currentTime - lastJumpLoginTime >= MIN_JUMP_LOGIN_DELAY_TIME
                && LoginHelper.isLogin() && (wlRetryMessage.equals("11") || wlRetryMessage.equals("12")
                || wlRetryMessage.equals("13") || wlRetryMessage.equals("14") || wlRetryMessage.equals("72"))) {
            lastJumpLoginTime = currentTime;
            LoginHelper.getInstance().logoutAndClear();
            Intent intent = new Intent(MyBaseApplication.getInstance(), LoginActivity.class);
            // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
            // drops the existing task, so Back does not return to screens from the ended session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MyBaseApplication.getInstance().startActivity(intent);
        }
        }
        return response;
    }
}
