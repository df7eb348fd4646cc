/*
 * Resolve callbacks: a start notice, and success or failure reports carrying an HttpDnsEvent.
 */
package com.weltetia.sdk.jdhttpdns.listener;

import com.weltetia.sdk.jdhttpdns.pojo.HttpDnsEvent;

public interface InternalResolveListener {
    void onStart();

    void onSuccess(HttpDnsEvent event);

    void onFailure(HttpDnsEvent event);
}
