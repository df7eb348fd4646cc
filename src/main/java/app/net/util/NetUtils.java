/*
 * Turns a textual IPv4 or IPv6 address into an InetAddress carrying a given host name, and splits
 * and rejoins URL query strings as lists of key=value pieces. Address failures print a stack trace
 * and yield null instead of throwing. Query parsing falls back to an empty list, and joining an
 * empty or null list gives null.
 */
package app.net.util;

import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

import app.ipv6.Ipv6Parser;

public class NetUtils
{
    /**
     * 传参网络地址，转INetAddress对象
     *
     * @param domain     域名
     * @param ipAddr     可以是ipv4或ipv6地址
     * @return 解析失败时返回null
     */
    public static InetAddress createInetAddress(String domain, String ipAddr)
    {
        // Null or empty input returns null at once, without using the domain.
        if (TextUtils.isEmpty(ipAddr)) {
            return null;
        }
        InetAddress dnsAddress = null;
        try {
            if (InetAddressUtils.isIPv4Address(ipAddr)) {
                String[] ipSegments = ipAddr.split("\\.");
                byte[] ipBytes = new byte[4];
                for (int i = 0; i < 4; i++) {
                    // The mask and cast map 0..255 into a signed byte, e.g. "192" becomes -64; the
                    // exact bytes are kept.
                    ipBytes[i] = (byte) (Integer.parseInt(ipSegments[i]) & 0xff);
                }
                try {
                    // getByAddress with raw bytes performs no DNS lookup; the domain is only
                    // attached as the host name.
                    dnsAddress = InetAddress.getByAddress(domain, ipBytes);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            } else {
                /** if IPV6 */
                String ipV6Address = ipAddr;
                // Strips URL-style brackets, e.g. "[::1]" becomes "::1".
                if (ipV6Address.startsWith("[") && ipV6Address.endsWith("]")) {
                    ipV6Address = ipV6Address.substring(1, ipV6Address
                            .length() - 1);
                }
                Ipv6Parser parser = Ipv6Parser.parse(ipV6Address);
                byte[] bytes16 = parser.containerWithoutTop();
                byte[] realBytes16 = new byte[16];
                // Only the first 16 bytes of the parser's output are copied; a shorter array
                // throws, which the outer catch turns into a null result.
                System.arraycopy(bytes16, 0, realBytes16, 0, 16);
                try {
                    dnsAddress = Inet6Address.getByAddress(domain, realBytes16);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            // Catching Throwable covers bad numbers, short segment arrays and parser errors alike,
            // so every failure ends as null.
            e.printStackTrace();
        }
        return dnsAddress;
    }

    /** 解析URL里面的参数列表
     * @return List(key=value,key2=value2) 返回key=value或key2=value2列表
     */
    public static List<String> parseQuery(URL url)
    {
        List<String> list = new ArrayList<>();
        try {
            final String query = url.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // Splits on each "&" with no decoding: "a=1&b=2" gives ["a=1", "b=2"], "a&&b"
                // keeps an empty middle piece, and String.split drops a trailing empty piece, so
                // "a=1&" gives ["a=1"].
                list.addAll(Arrays.asList(query.split("&")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Takes a list of items holding key-value pairs and return a query string
     */
    public static String joinQuery(List<String> params)
    {
        if (null != params && params.size() > 0) {
            StringBuilder queryBuilder = new StringBuilder();
            for (String query : params) {
                queryBuilder.append(query);
                queryBuilder.append("&");
            }
            String queryString = queryBuilder.toString();

            if (queryString.endsWith("&")) {
                // Removes the one trailing separator, e.g. ["a=1", "b=2"] gives "a=1&b=2", the
                // reverse of parseQuery.
                queryString = queryString.substring(0, queryString.length() - 1);
            }
            return queryString;
        }
        return null;
    }

}
