/*
 * Adds cookie, risk-client, package and, when available, risk-extension headers to every request,
 * keeping its method and body. Which cookie is sent depends on UrlConfig flags that
 * RetryNoEncInterceptor updates from earlier responses.
 */
package com.jd.galnoto.http.interceptor;

import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.DeviceFingerUtils;
import com.weltetia.app.mall.bundle.jdrhsdk.api.JDRiskHandleManager;

import app.base.BaseApplication;
import app.model.ParsedResult;
import app.live.config.LiveConstants;
import app.tools.android.common.AppUtil;
import app.util.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body());

        // The composed cookie is built from the login key, the risk token and the device
        // fingerprint only when the last response was not 604 and mobile encoding is on. In every
        // other case JDHttpUtils.getSafeCookie is used.
        if (UrlConfig.ISNOT604 && UrlConfig.ENCODEFROMMOBILE) {
            try {
                builder.addHeader("cookie","wskey=" + LoginHelper.getA2()+ ";whwswswws="+";x-rp-evtoken="+JDRiskHandleManager.getInstance().getRiskHandleToken()+";unionwsws="+ DeviceFingerUtils.getMergeLogo(BaseApplication.getContext())+";");
                builder.addHeader("J-E-C",JDHttpUtils.getJECValue());
            } catch (Exception e) {
                builder.addHeader("cookie",JDHttpUtils.getSafeCookie());
            }
        } else {
            builder.addHeader("cookie",JDHttpUtils.getSafeCookie());
        }

        builder.addHeader("X-Rp-Client", "" + JDRiskHandleManager.getInstance().getRiskHandleVersion());
        builder.addHeader("X-Referer-Package", "" + AppUtil.getPackageName());

        // Both values are set together by RiskHandleInterceptor.checkResult. The rpId key carries
        // the disposal rpId and evToken carries the id passed to checkResult, because of how that
        // method fills the two fields.
        if (!StringUtils.isEmpty(LiveConstants.ACCOUNT_TOKEN) && !StringUtils.isEmpty(LiveConstants.ACCOUNT_NAME)) {
            ParsedResult extObj = new ParsedResult();
            extObj.put("rpId",LiveConstants.ACCOUNT_TOKEN);
            extObj.put("evToken",LiveConstants.ACCOUNT_NAME);
            builder.addHeader("X-Rp-Ext", extObj.toString());
        }

        Request request = builder.build();

        return chain.proceed(request);
    }
}
