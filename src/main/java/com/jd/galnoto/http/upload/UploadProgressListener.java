/*
 * Callback contract for reporting upload progress as bytes sent out of total bytes.
 */
package com.jd.galnoto.http.upload;

//我们新建一个UploadProgressListener，用于进度回调。
public interface UploadProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
