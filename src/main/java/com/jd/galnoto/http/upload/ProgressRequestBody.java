/*
 * Passes content type and length straight through to the wrapped body. While writing, it counts
 * the bytes that pass a ForwardingSink and calls the listener after each chunk.
 */
package com.jd.galnoto.http.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Wraps an upload body and reports the bytes written so far against the total length. */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final UploadProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, UploadProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // total is -1 when the wrapped body does not know its length, and the listener then
        // receives -1 as its total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // A new counter is created on each call, so a repeated writeTo starts again from zero.
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
        });
        delegate.writeTo(counting);
        // Flushing pushes the bytes still held in the Okio buffer through write; without it the
        // last progress call would fall short of total.
        counting.flush();
    }
}
