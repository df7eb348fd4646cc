/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress. Content type and length pass
 * straight through to the wrapped body, while source() gives a buffered source whose reads go
 * through a counting ForwardingSource that reports to the DownloadProgressListener.
 */
package com.jd.galnoto.http.downlaod.DownLoadListener;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class DownloadResponseBody extends ResponseBody {

    private ResponseBody responseBody;

    private DownloadProgressListener progressListener;

    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one stream and one running total
        // instead of each starting again from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Kept inside the anonymous source, so it counts from 0 for this body only; for
            // example, reads of 8192 and then 1808 bytes report 8192 and then 10000.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // 读到数据末尾时 read() 返回 -1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // With no listener, bytes are still counted and returned unchanged.
                if (null != progressListener) {
                    // 上报已读取的总字节数，bytesRead 为 -1 表示读取完成
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
