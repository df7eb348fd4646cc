package com.jd.lib.arvrlib.download.jack;

import com.jd.lib.arvrlib.download.VADownloadRequest;

import java.util.Map;

/**
 * Performs the HTTP request of a download.
 */
public interface AmPerformFileRequester {
    AmResponse performFileRequest(VADownloadRequest request, Map<String, String> headers) throws Exception;
}
