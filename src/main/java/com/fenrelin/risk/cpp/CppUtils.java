/*
 * Wraps device-identity, integrity, human-verification and HTTP calls from outside libraries so
 * that most of them turn any thrown error into an empty string, a fixed error string or false
 * instead of propagating it. httpPost sends a JSON body and returns the response message only on
 * status 200. doHash hex-encodes a digest. The two preference helpers go through SharedPrefs, and
 * the writer refuses empty keys or values.
 */
package com.fenrelin.risk.cpp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jd.sec.LogoManager;
import com.jdjr.acr.ACRequestManager;
import com.jdjr.acr.IntegrityCheck;
import com.weltetia.sdk.baseinfo.BaseInfo;

import api.ApiClient;
import api.ClientFactory;
import api.HttpResponse;
import sdk.security.common.storage.prefs.SharedPrefs;

import java.security.MessageDigest;

/**
 * cpp相关jar包的方法反射 提供http调用
 */
public class CppUtils {
    /**
     * 获取硬件信息
     *
     * @param context
     * @return 字符串
     */
    public static String getCuid(Context context) {
        // An empty string comes back when the fingerprint library is absent or fails, because
        // catching Throwable also covers linkage errors.
        String deviceFinger = "";
        try {
            deviceFinger = LogoManager.getInstance(context.getApplicationContext()).getLogo();
        } catch (Throwable e) {
        }
        return deviceFinger;
    }

    /**
     * WiFi MAC地址
     *
     * @param context
     * @return 字符串
     */
    public static String getMacAddress(Context context) {
        String macAdress = "";
        try {
            macAdress = BaseInfo.getWifiMacAddressForDeviceFinger();
        } catch (Throwable e) {
        }
        return macAdress;
    }

    /**
     * http调用
     *
     * @param url
     * @param body
     * @param connectTimeout
     * @param readTimeout
     * @return 字符串
     */
    public static String httpPost(String url, String body, int connectTimeout, int readTimeout) {
        // This is the default result when the request throws or the status is not 200, so callers
        // get this text rather than null.
        String result = "ERR0R_FAIL_HTTP_EXCEPTION";
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(body)) {
                result = "ERR0R_FAIL_ERROR_PARAM";
                return result;
            }
            // The body is passed to the builder as the request tag, and readTimeout sets both the
            // write and the read limits.
            ApiClient.ApiClientConfig config = new ApiClient.ApiClientConfig.ApiClientConfigBuilder()
                    .connectTimeout(connectTimeout)
                    .writeTimeout(readTimeout)
                    .readTimeout(readTimeout)
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-type", "application/json;charset=utf-8")
                    .debug()
                    .tag(body)
                    .url(url)
                    .build();
            HttpResponse response = ClientFactory.create(17).execute(config);
            // Any other status keeps the exception string, so a 404 and a network failure look the
            // same to callers.
            if (200 == response.getCode()) {
                result = response.getMessage();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 完整性校验
     *
     * @param context
     * @return 字符串
     */
    public static String integrityCheck(Context context) {
        String result = "";
        try {
            result = new IntegrityCheck(context).check();
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 人机
     *
     * @param context
     * @param a
     * @param b
     * @return
     */
    public static String manMachineString(Context context, String a, String b) {
        String result = "";
        // The class and the ACRequest method are probed by reflection first, so a missing library
        // is detected before any call is made.
        boolean isSuppport = true;
        try {
            Class.forName("com.jdjr.acr.ACRequestManager");
            ACRequestManager.class.getMethod("ACRequest");
        } catch (Throwable e) {
            isSuppport = false;
        }
        if (isSuppport) {
            try {
                byte[] data = ACRequestManager.newInstance(context, a, b).ACRequest();
                // Null or empty data leaves the result empty. URL_SAFE without NO_WRAP keeps
                // padding and appends a line break to the encoded text.
                if (data != null && data.length > 0) {
                    result = new String(Base64.encode(data, Base64.URL_SAFE));
                }
            } catch (Throwable e) {
            }
        }
        return result;
    }

    /**
     * sha256摘要 取16进制值
     *
     * @param strText
     * @return
     */
    public static String doHash(String strText) {
        StringBuffer hexString = new StringBuffer();
        try {
            // If the digest or hashing fails, the exception is printed and the still-empty buffer
            // is returned as an empty string.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            // getBytes uses the platform default charset, and a null strText throws
            // NullPointerException, which the catch below handles.
            messageDigest.update(strText.getBytes());
            byte byteData[] = messageDigest.digest();
            if (byteData != null && byteData.length > 0) {
                for (int i = 0; i < byteData.length; i++) {
                    // Masking with 0xFF turns a signed byte such as -1 into 255. Values below 0x10
                    // get a leading zero so each byte gives exactly two hex digits, for example 10
                    // becomes "0a".
                    int temp = byteData[i] & 0xFF;
                    if (temp < 0x10) {
                        hexString.append("0");
                    }
                    hexString.append(Integer.toHexString(temp));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    /**
     * 存储key-value在sharedpreference文件中
     *
     * @param context       上下文对象
     * @param contextionKey 键
     * @param contextionVal 值
     * @return true 操作成功, 返回false操作失败
     */
    public static boolean putSharedPreference(Context context,
                                              String contextionKey, String contextionVal) {
        try {
            // Empty keys or values are rejected before storage, so an empty value can never be
            // written through this method.
            if (TextUtils.isEmpty(contextionKey) || TextUtils.isEmpty(contextionVal)) {
                return false;
            }
            return SharedPrefs.putString(context, contextionKey, contextionVal);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取sharedpreference文件中的值
     *
     * @param context       上下文对象
     * @param contextionKey 键
     * @param defaultVal    默认值
     * @return 键对应的值
     */
    public static String getSharedPreference(Context context,
                                             String contextionKey, String defaultVal) {
        // Unlike the writer, this has no empty check or exception catch, so any error from
        // SharedPrefs reaches the caller.
        return SharedPrefs.getString(context, contextionKey, defaultVal);
    }
}
