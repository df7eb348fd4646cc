/*
 * Callback that receives an ApiRequest paired with an ApiResponse.
 */
package app.net.util;

import app.network.request.ApiRequest;
import app.network.request.ApiResponse;

public interface ResultHandler {
    void handle(ApiRequest request, ApiResponse response);
}
