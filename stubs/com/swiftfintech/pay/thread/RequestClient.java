/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.thread.RequestClient (not served):
 * posts a JSON request to the pay server and reads its JSON answer.
 */
package com.swiftfintech.pay.thread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class RequestClient {
    private static final RequestClient instance = new RequestClient();

    public static RequestClient getInstance() {
        return instance;
    }

    public RequestResult post(String url, JSONObject parameters, Map<String, String> headers, String charset, String sign) {
        RequestResult result = new RequestResult();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=" + (charset == null ? "UTF-8" : charset));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet())
                    connection.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = connection.getOutputStream();
            out.write(parameters.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != 200) {
                result.error = "HTTP " + connection.getResponseCode();
                return result;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0)
                body.write(buffer, 0, n);
            in.close();
            result.data = new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            result.error = e.toString();
        }
        return result;
    }
}
