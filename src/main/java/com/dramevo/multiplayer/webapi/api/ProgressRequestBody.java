/*
 * Wraps another OkHttp request body and reports upload progress to a ProgressCallback while it is
 * written. Length and type are delegated unchanged. writeTo places a counting sink between the
 * wrapped body and the network sink, and each chunk adds its byte count before onProgress receives
 * the running total and the content length.
 */
package com.dramevo.multiplayer.webapi.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody<T> extends RequestBody {

    private RequestBody requestBody;

    private BufferedSink bufferedSink;

    private ProgressCallback<T> progressCallback;

    public ProgressRequestBody(RequestBody requestBody, ProgressCallback<T> progressCallback) {
        this.requestBody = requestBody;
        this.progressCallback = progressCallback;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bufferedSink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(bufferedSink);
        // Flushes the buffer so the final bytes reach the real sink and the last onProgress call
        // fires before writeTo returns.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first chunk and cached; while it is 0 it is asked
                // again on each write, and an unknown length of -1 is passed on as it is.
                if (contentLength == 0L) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                progressCallback.onProgress(bytesWritten, contentLength);
            }
        };
    }
}
