/*
 * Defines the abstract HTTP client contract and the request description it consumes. Callers get a
 * builder from newConfigBuilder, chain setters that write straight into one ApiClientConfig, and
 * pass the result to execute for an HttpResponse or to executeSync with a Callback2. A config
 * starts with 10000 for each timeout, TYPE_POST as request type, and null headers, params, body
 * and tag.
 */
package api;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * api 客户端
 *
 */
public abstract class ApiClient {
    /**
     * Request type codes; a new config starts with TYPE_POST (17).
     */
    public final static int TYPE_GET = 16;
    public final static int TYPE_POST = 17;

    /**
     * Draws from a fresh Random on each call: nextInt(10000) gives 0 to 9999, so ids always fall
     * between 90000 and 99999 and repeats are possible.
     */
    public int generateRequestId(String requestTag) {
        return new Random().nextInt(10000) + 90000;
    }

    public abstract HttpResponse execute(ApiClientConfig config);

    public abstract void setTimeout(int timeout);

    public static class ApiClientConfig {
        public int getRequestType() {
            return requestType;
        }

        public String getUrl() {
            return url;
        }

        public int getWriteTimeout() {
            return writeTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public boolean isDebug() {
            return debug;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public int getMethod() {
            return method;
        }

        public String getBody() {
            return body;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Defaults of 10000 each; the builder's timeout setters overwrite them exactly as given,
         * with no unit conversion here.
         */
        public int writeTimeout = 10000;
        public int readTimeout = 10000;
        public int connectTimeout = 10000;

        public int requestType = TYPE_POST;

        public boolean debug;

        public String url;
        /**
         * headers and params stay null until the first addHeader or addParam call creates them, so
         * getHeaders and getParams can return null.
         */
        public Map<String, String> headers;
        public Map<String, String> params;
        public String body;
        public String tag;

        /**
         * Stays 0 unless method(int) is called; the TYPE_POST default belongs to requestType, not
         * to this field.
         */
        public int method;

        public ApiClientConfig() { /*called by ApiClientConfigBuilder */ }

        public static class ApiClientConfigBuilder {
            public ApiClientConfig config;

            public ApiClientConfigBuilder() {
                config = new ApiClientConfig();
            }

            public ApiClientConfigBuilder url(String url) {
                config.url = url;
                return this;
            }

            /**
             * Adding an existing key again replaces its earlier value, as HashMap.put does;
             * addParam behaves the same way.
             */
            public ApiClientConfigBuilder addHeader(String key, String value) {
                if (config.headers == null) {
                    config.headers = new HashMap<>();
                }
                config.headers.put(key, value);
                return this;
            }

            public ApiClientConfigBuilder tag(String tag) {
                config.tag = tag;
                return this;
            }

            public ApiClientConfigBuilder addParam(String key, String value) {
                if (config.params == null) {
                    config.params = new HashMap<>();
                }
                config.params.put(key, value);
                return this;
            }

            public ApiClientConfigBuilder body(String body) {
                config.body = body;
                return this;
            }

            public ApiClientConfigBuilder requestType(int type) {
                config.requestType = type;
                return this;
            }

            public ApiClientConfigBuilder connectTimeout(int timeout) {
                config.connectTimeout = timeout;
                return this;
            }

            public ApiClientConfigBuilder writeTimeout(int timeout) {
                config.writeTimeout = timeout;
                return this;
            }

            public ApiClientConfigBuilder readTimeout(int timeout) {
                config.readTimeout = timeout;
                return this;
            }

            /**
             * Sets debug to true; a new config starts with it false.
             */
            public ApiClientConfigBuilder debug() {
                config.debug = true;
                return this;
            }

            public ApiClientConfigBuilder method(int method) {
                config.method = method;
                return this;
            }

            /**
             * Returns the live config, not a copy, so setter calls made on the builder afterwards
             * still change it.
             */
            public ApiClientConfig build() {
                return config;
            }
        }
    }

    public abstract void close();

    public abstract int executeSync(ApiClientConfig config, Callback2 callback);

    /**
     * Each call gives a fresh builder wrapping a new config.
     */
    public static ApiClientConfig.ApiClientConfigBuilder newConfigBuilder() {
        return new ApiClientConfig.ApiClientConfigBuilder();
    }
}
