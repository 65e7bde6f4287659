/*
 * Decodes an HttpResponse2 body as UTF-8 text, returning null for a null response or when decoding
 * throws.
 */
package com.youdao.sdk.other;

public final class ResponseBodyReader {

    public static String read(HttpResponse2 response) {
        String body = null;
        if (response != null) {
            try {
                body = new String(response.getBody(), "UTF-8");
            } catch (Exception e) {
            }
        }
        return body;
    }
}
