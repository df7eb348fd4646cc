/*
 * Resolves a domain over HTTPS and parses the JSON answer into IpModel entries. doResovle calls
 * requests, which first asks RequestWrapper for a URL built on the fixed address. If that attempt
 * fails, requests reports to the internal listener and retries once against the resolver domain.
 * performRequest sends each attempt through one OkHttpClient per instance, with 10 s connect and
 * 15 s read timeouts and no automatic connection retry, so the fallback in requests is the only
 * retry.
 */
package com.weltetia.sdk.jdhttpdns.core;

import android.text.TextUtils;

import com.weltetia.sdk.jdhttpdns.JDHttpDnsToolkit;
import com.weltetia.sdk.jdhttpdns.config.HttpDnsConfig;
import com.weltetia.sdk.jdhttpdns.pojo.HttpDnsEvent;
import com.weltetia.sdk.jdhttpdns.pojo.IpModel;
import com.weltetia.sdk.jdhttpdns.utils.DNSLog;
import com.weltetia.sdk.jdhttpdns.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.ProtocolVersion;
import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求工具
 */
public class NetworkHelper {
    private final static int CONNECT_TIMEOUT = 10 * 1000;
    private final static int READ_TIMEOUT = 15 * 1000;
    private OkHttpClient mOkHttpClient = null;

    public NetworkHelper() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * 域名解析的统一处理
     */
    public String requests(String host, String account) throws Exception {
        // This is false on the first pass against DNS_VIP and set true after one failure, so the
        // loop below runs at most twice.
        boolean downGrade = false;//降级标记
        HashMap<String, String> headers = new HashMap<String, String>();
        while (true) {
            //关闭长连接
            headers.put("Connection", "close");
            //编码字符集配置
            headers.put("Charset", "UTF-8");
            //HttpDns参数配置
            headers.put("hdns", account);

            RequestWrapper wrapper = RequestWrapper.downgradeFilter(host, downGrade);
            // Host is set only on the address-based first attempt, naming either the third-party
            // or the default resolver domain; the downgraded URL already carries the domain
            // itself.
            if (!wrapper.hasDownGrade)
                headers.put("Host", JDHttpDnsToolkit.getInstance().isThirdPartApp() ? HttpDnsConfig.DNS_DOMAIN_THIRD_PARTY : HttpDnsConfig.DNS_DOMAIN);

            try {
                return performRequest(wrapper.url, headers);
            } catch (Exception e) {
                if (DNSLog.D) {
                    e.printStackTrace();
                }

                // A second failure propagates to the caller and ends the loop.
                if (downGrade) { //已经降到备份地址了，则向上层抛异常
                    throw e;
                }

                // Listener errors are swallowed so they cannot stop the fallback attempt.
                try {
                    HttpDnsImpl.internalResolveListener.onFailure(new HttpDnsEvent(wrapper.url, e, false));
                } catch (Throwable err) {
                    if (DNSLog.D) {
                        err.printStackTrace();
                    }
                }

                downGrade = true;//降备份地址重试
                // Clearing drops the first attempt's Host header; the next pass re-adds only
                // Connection, Charset and hdns.
                headers.clear();
            }
        }
    }


    /**
     * Sends a GET with the given headers and returns the body text only for a 2xx status,
     * otherwise null; network errors are thrown to requests.
     */
    public String performRequest(String url, HashMap<String, String> head) throws Exception {
        DNSLog.d("HttpDns Okhttp Request Url : " + url);
        Request.Builder requestBuilder = new Request.Builder().url(url);

        Iterator iterator = head.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            requestBuilder.addHeader(key, head.get(key));
            DNSLog.d(key + " : " + head.get(key));
        }

        // FORCE_NETWORK bypasses any HTTP cache, so each answer comes from the server.
        Request req = requestBuilder.cacheControl(CacheControl.FORCE_NETWORK).build();

        if (head.containsKey("Host") && !TextUtils.isEmpty(head.get("Host"))) {
            req.header("Host");
        }

        Response response = mOkHttpClient.newCall(req).execute();
        try {
        //获取协议版本信息
        ProtocolVersion result = null;
        // The negotiated protocol is mapped to a ProtocolVersion only for the debug log below.
        if (response.protocol().compareTo(Protocol.HTTP_1_1) == 0) {
            result = new ProtocolVersion("HTTP", 1, 1);
        } else if (response.protocol().compareTo(Protocol.HTTP_1_0) == 0) {
            result = new ProtocolVersion("HTTP", 1, 0);
        } else if (response.protocol().compareTo(Protocol.SPDY_3) == 0) {
            result = new ProtocolVersion("SPDY", 3, 1);
        } else if (response.protocol().compareTo(Protocol.HTTP_2) == 0) {
            result = new ProtocolVersion("HTTP", 2, 0);
        }

        DNSLog.d("protocal Version : " + result.toString());

        String result2 = null;
        if (response.isSuccessful()) {
            result2 = response.body().string();
            DNSLog.d("Httpdns Response :" + result2);
        }
        return result2;
        } finally {
            // Closing in finally releases the connection whether or not the body was read.
            response.close();
        }
    }


    /**
     * 域名解析
     */
    public List<IpModel> doResovle(final String pHost, final String account) throws Exception {
        List<IpModel> ipModels = new ArrayList<IpModel>();
        String resultData = "";
        resultData = requests(pHost, account);
        DNSLog.d("result:" + resultData);
        // A null body (non-2xx) or an empty one yields an empty list rather than an error.
        if (TextUtils.isEmpty(resultData)) {
            return ipModels;
        }

        JSONArray jsonTxt;
        try {
            jsonTxt = new JSONArray(resultData);
            if (jsonTxt == null) {
                return ipModels;
            }

            for (int i = 0; i < jsonTxt.length(); i++) {
                JSONObject jsonObj = jsonTxt.getJSONObject(i);
                if (jsonObj == null) {
                    continue;
                }

                String ip = jsonObj.optString("ip");
                if (!TextUtils.isEmpty(ip)) {
                    ip = ip.trim();
                }
                // Entries whose trimmed ip is empty or neither IPv4 nor IPv6 are skipped.
                if (!validIPAddress(ip)) {
                    continue;
                }

                String host = jsonObj.optString("host");
                if (!TextUtils.isEmpty(host)) {
                    host = host.trim();
                }

                String ttl = jsonObj.optString("ttl");
                if (!TextUtils.isEmpty(ttl)) {
                    ttl = ttl.trim();
                }

                String port = jsonObj.optString("port");
                if (!TextUtils.isEmpty(port)) {
                    port = port.trim();
                }

                // Each entry is stamped with the current time at parse.
                IpModel ipModel = new IpModel(host, ip, ttl, port, TimeUtils.getCurrentTime());
                ipModels.add(ipModel);
            }
        } catch (Exception ex) {
            if (DNSLog.D) {
                ex.printStackTrace();
            }
        }

        return ipModels;
    }


    private String stringFromat(String content) {
        if (!TextUtils.isEmpty(content)) {
            content = content.trim();
        }
        return content;
    }

    /**
     * 验证是否为IP地址
     */
    public boolean validIPAddress(String ipAddress) {
        // Null or empty input yields false before the format checks run.
        return !TextUtils.isEmpty(ipAddress) && (InetAddressUtils.isIPv4Address(ipAddress) || InetAddressUtils.isIPv6Address(ipAddress));
    }

}
