/*
 * Receives the bytes read so far, the total length, and whether reading has ended.
 */
package com.jd.galnoto.http.downlaod.DownLoadListener;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
