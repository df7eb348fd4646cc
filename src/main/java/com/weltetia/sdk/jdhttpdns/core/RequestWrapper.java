/*
 * Builds the HTTPS resolver URL for a domain and records whether it is the fallback attempt.
 * downgradeFilter picks the host part (DNS_VIP first, DNS_DOMAIN once downgraded) and the path,
 * then getUrl joins them. For third-party apps, getUrl also inserts the account id and appends a
 * timestamp and an HMAC-SHA256 signature.
 */
package com.weltetia.sdk.jdhttpdns.core;

import android.text.TextUtils;

import com.weltetia.sdk.jdhttpdns.JDHttpDnsToolkit;
import com.weltetia.sdk.jdhttpdns.config.HttpDnsConfig;

/**
 * 请求地址包装：
 * 请求模式为Https：默认请求 DNS_VIP ,降级时改请求 DNS_DOMAIN 。
 * <p>
 * 构成：
 * 1.{@link HttpDnsConfig#DNS_DOMAIN}
 * 2.{@link HttpDnsConfig#DNS_VIP}
 * 3.{@link HttpDnsConfig#SCHEMA_HTTPS}
 */
public class RequestWrapper {

    /**
     * NetworkHelper.requests reads this to decide whether to send a Host header.
     */
    public boolean hasDownGrade;
    public String url;

    private RequestWrapper(boolean hasDownGrade, String url) {
        this.hasDownGrade = hasDownGrade;
        this.url = url;
    }

    public static RequestWrapper downgradeFilter(String dnHost, boolean hasDownGrade) {
        RequestWrapper rapper = null;
        if (!hasDownGrade) {
            String url = getUrl(HttpDnsConfig.SCHEMA_HTTPS, HttpDnsConfig.DNS_VIP, TextUtils.equals(HttpDnsConfig.PREDOWNLOAD_HOST, dnHost) ? "/p/" : "/d?dn=", dnHost);
            rapper = new RequestWrapper(false, url);
        } else {
            String url = getUrl(HttpDnsConfig.SCHEMA_HTTPS, HttpDnsConfig.DNS_DOMAIN, TextUtils.equals(HttpDnsConfig.PREDOWNLOAD_HOST, dnHost) ? "/p/" : "/d?dn=", dnHost);
            rapper = new RequestWrapper(true, url);
        }
        return rapper;
    }

    /**
     * Returns null if any argument is empty. The last argument is the domain passed in from
     * downgradeFilter.
     */
    public static String getUrl(String schema, String host, String path, String account) {
        String url = null;
        if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(account)) {
            StringBuffer urlBuilder = new StringBuffer();
            urlBuilder.append(schema).append(host);

            if (!JDHttpDnsToolkit.getInstance().isThirdPartApp()) {
                urlBuilder.append(path).append(account);
            } else {
                // The third-party form is scheme and host, then "/" and the account id, the path
                // and domain, then "&m=hmac_sha256&t=<millis>&s=<signature>".
                urlBuilder.append("/").append(JDHttpDnsToolkit.getInstance().getAccountId()).append(path);
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // The signature covers "<domain>-<millis>" keyed with the secret key, binding it
                // to that domain and timestamp.
                String sign = SignatureHelper.HMACSHA256((account + "-" + timeStamp).getBytes(), JDHttpDnsToolkit.getInstance().getSecretKey().getBytes());
                urlBuilder.append(account);
                urlBuilder.append(new StringBuilder().append("&m=").append("hmac_sha256").toString());
                urlBuilder.append("&t=" + timeStamp);
                urlBuilder.append("&s=" + sign);
            }
            url = urlBuilder.toString();
        }
        return url;
    }
}
