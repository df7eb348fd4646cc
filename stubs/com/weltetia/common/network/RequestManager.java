// Stand-in for the maker's common network helpers: runs HTTP SDK requests (com.weltetia.jdsdk.http.core.HttpRequest)
// on background threads.
package com.weltetia.common.network;

import com.weltetia.jdsdk.http.core.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void add(final HttpRequest request) {
        executor.execute(request::execute);
    }
}
