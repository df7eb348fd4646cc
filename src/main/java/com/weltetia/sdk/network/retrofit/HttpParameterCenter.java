package com.weltetia.sdk.network.retrofit;

public class HttpParameterCenter {
    private static HttpParameterCenter instance;
    /**
     * 以字符串的形式拼接在url串后面的额外参数
     */
    private StringBuilder mExtraParameterBuilder = new StringBuilder();
    private Signature mSignature;

    public static HttpParameterCenter getInstance() {
        if (instance == null)
            instance = new HttpParameterCenter();
        return instance;
    }


    /**
     * 为url添加额外的参数，已包含的参数不再重复添加
     *
     * @param param 参数的格式类似如此：aa=bb
     */
    public void addParameter(String param) {
        if (param == null || param.length() == 0) {
            return;
        }
        // Whole-entry match between "&" separators: with "a=11" stored, "a=1" is still added, and
        // an empty param is always ignored.
        if (("&" + mExtraParameterBuilder + "&").indexOf("&" + param + "&") >= 0) {
            return;
        }
        // Separator only between entries, so "a=1" then "b=2" yields "a=1&b=2" with no leading
        // "&".
        if (mExtraParameterBuilder.length() > 0) {
            mExtraParameterBuilder.append("&");
        }
        mExtraParameterBuilder.append(param);
    }

    public String getParameterString() {
        return mExtraParameterBuilder.toString();
    }

    public void registSignature(Signature signature) {
        // Replaces any earlier signature; null clears it.
        this.mSignature = signature;
    }

    public Signature getSignature() {
        return mSignature;
    }

    /**
     * 对请求数据进行签名的接口
     */
    public interface Signature {
        /**
         * 对请求数据进行签名
         *
         * @param signString 字符串，用类似“&”把参数列表拼成一个字符串
         * @param loginKey 登陆key
         * @param timestamp 时间戳
         * @param functionId 签名用的key，基本上就是接口名
         * @param requestData 网络请求的时候要发出去的字符串
         */
        String getSignature(String signString, String loginKey, String timestamp, String functionId, String requestData);
    }

}
