/*
 * Reports a request's outcome by request id: onSuccess carries the value, onError a reason code
 * such as the negative ERROR_ constants.
 */
package api;

/**
 * 结果回调
 *
 */
public interface Callback2<T> {
    void onSuccess(int requestId, T t);

    void onError(int requestId, int reason, String message);

    public final static int ERROR_NETWORK = -2;
    public final static int ERROR_TIMEOUT = -3;
    public final static int ERROR_SERVER = -4;
    public final static int ERROR_PARSE = -5;
}
