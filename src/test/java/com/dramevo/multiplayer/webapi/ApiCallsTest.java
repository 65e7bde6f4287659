package com.dramevo.multiplayer.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.webapi.api.ApiCalls;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** The call adapter sorts each answer by its HTTP status before a caller sees it. */
public class ApiCallsTest {

    interface Probe {
        @GET("/probe")
        ApiCalls.ApiCall<HttpResult> probe();
    }

    private static String outcome(final int status, final String body) throws Exception {
        Interceptor answer = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                if (status < 0) {
                    throw new IOException("network lost");
                }
                return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(status).message("status " + status)
                        .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
            }
        };
        Probe probe = new Retrofit.Builder().baseUrl("http://probe.example")
                .client(new OkHttpClient.Builder().addInterceptor(answer).build())
                .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Probe.class);
        final String[] seen = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        probe.probe().enqueue(new ApiCalls.ApiCallback<HttpResult>() {
            public void onResponse(Response<HttpResult> response) {
                seen[0] = "ok " + response.body().getCode();
                done.countDown();
            }

            public void onUnauthorized(Response<?> response) {
                seen[0] = "unauthorized";
                done.countDown();
            }

            public void onClientError(Response<?> response) {
                try {
                    seen[0] = "client " + response.errorBody().string();
                } catch (IOException e) {
                    seen[0] = "client ?";
                }
                done.countDown();
            }

            public void onServerError(Response<?> response) {
                seen[0] = "server " + response.code();
                done.countDown();
            }

            public void onFailure(IOException e) {
                seen[0] = "io " + e.getMessage();
                done.countDown();
            }

            public void onFailure(Throwable t) {
                seen[0] = "other";
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return seen[0];
    }

    @Test
    public void answersGoToTheCallbackForTheirStatus() throws Exception {
        assertEquals("ok 1", outcome(200, "{\"code\":1}"));
        assertEquals("unauthorized", outcome(401, "{}"));
        assertEquals("client nikeName exist", outcome(400, "nikeName exist"));
        assertEquals("server 503", outcome(503, "{}"));
        assertEquals("io network lost", outcome(-1, ""));
    }
}
