/*
 * Carries an HttpURLConnection together with a connected flag as one result.
 */
package api;

import java.net.HttpURLConnection;

/**
 * 建立链接的返回值
 */
public class ConnectionHolder {
    public HttpURLConnection connection;
    public boolean connected;
}
