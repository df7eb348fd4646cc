/*
 * Supplies callers with an ApiClient obtained from DefaultApiClient.getInstance().
 */
package api;

/**
 * api 客户端的工厂
 *
 */
public final class ClientFactory {
    public final static int TYPE_POST = 17;

    public static ApiClient create(int type) {
        return DefaultApiClient.getInstance();
    }
}
