/*
 * Wraps an OkHttp response body so that reading it reports download progress to an optional
 * ProgressCallback. Type and length are delegated. The first call to source builds a counting
 * source around the wrapped body's source, and each read adds the bytes received before onProgress
 * gets the running total and the reported length.
 */
package com.dramevo.multiplayer.webapi.api;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody<T> extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressCallback<T> progressCallback;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressCallback<T> progressCallback) {
        this.responseBody = responseBody;
        this.progressCallback = progressCallback;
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
        // Cached so repeated source calls share one stream and one counter instead of restarting
        // the count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long byteRead = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds nothing, yet onProgress still fires
                // once more with the final total; a length of -1 means the server sent none.
                totalBytesRead += byteRead != -1 ? byteRead : 0;
                if (progressCallback != null) {
                    progressCallback.onProgress(totalBytesRead, responseBody.contentLength());
                }
                return byteRead;
            }
        };
    }

}
