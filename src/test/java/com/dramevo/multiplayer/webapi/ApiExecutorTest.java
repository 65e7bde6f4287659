/*
 * Drives ApiExecutor with Retrofit calls whose answers come from an OkHttp interceptor instead of
 * the network, so each status code, body or IOException can be chosen per call. Each test hands
 * the call to ApiExecutor.enqueue and then drains the main looper until the ApiCallback reports.
 * The checks cover which callback fires, on which thread, and with what message. Unauthorized
 * answers arrive in two forms, an HTTP 401 and a 200 whose JSON code is 401. Those answers are
 * also checked for the login prompt, which is gated by the static ApiExecutor.isLoginRedirected
 * flag.
 */
package com.dramevo.multiplayer.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.webapi.api.ApiCalls;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.mojang.minecraftpe.MainActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** What a screen hears from ApiExecutor for each kind of answer. */
@RunWith(RobolectricTestRunner.class)
public class ApiExecutorTest {

    /**
     * A one-endpoint Retrofit interface; its return type only works because answering() registers
     * ApiCalls.ApiInterceptor as the call adapter factory.
     */
    interface Probe {
        @GET("/probe")
        ApiCalls.ApiCall<HttpResult> probe();
    }

    /**
     * A negative status stands for a lost connection; any other status becomes a response with
     * that code and the given body as JSON.
     */
    private static ApiCalls.ApiCall<HttpResult> answering(final int status, final String body) {
        Interceptor answer = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                if (status < 0) {
                    throw new IOException("network lost");
                }
                // The interceptor never calls chain.proceed, so no request leaves the process and
                // the base URL below is only needed to satisfy Retrofit.
                return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(status).message("status " + status)
                        .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
            }
        };
        return new Retrofit.Builder().baseUrl("http://probe.example")
                .client(new OkHttpClient.Builder().addInterceptor(answer).build())
                .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Probe.class).probe();
    }

    /** Runs the call and returns what the callback heard, waiting on the UI thread's queue. */
    private static String outcome(Activity activity, ApiCalls.ApiCall<HttpResult> call) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result back to this method.
        final String[] heard = new String[1];
        new ApiExecutor<HttpResult>(activity).enqueue(call, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                // Recording the looper shows whether ApiExecutor moved the result onto the UI
                // thread before calling back.
                heard[0] = "success " + data.getCode() + (Looper.myLooper() == Looper.getMainLooper() ? " on ui" : " off ui");
            }

            @Override
            public void onError(String message) {
                heard[0] = "error " + message;
            }
        });
        // Polls for up to 5 seconds, running queued main-looper tasks each round; if no callback
        // fired, null is returned and the caller's assertEquals fails.
        long end = System.currentTimeMillis() + 5000;
        while (heard[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return heard[0];
    }

    @Test
    public void successArrivesOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson reads code 1 out of the body into HttpResult, so the expected text is "success 1 on
        // ui".
        assertEquals("success 1 on ui", outcome(activity, answering(200, "{\"code\":1}")));
    }

    @Test
    public void unauthorizedShowsTheLoginPromptOnce() throws Exception {
        // The flag is static and outlives a single test, so it is cleared first; otherwise an
        // earlier prompt could leave it set and no dialog would appear.
        ApiExecutor.isLoginRedirected = false;
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two rounds of both unauthorized forms make four answers, yet only one dialog is
        // expected.
        for (int i = 0; i < 2; i++) {
            // A null callback is passed because only the dialog count matters here.
            new ApiExecutor<HttpResult>(game).enqueue(answering(401, "{}"), null);
            new ApiExecutor<HttpResult>(game).enqueue(answering(200, "{\"code\":401}"), null);
        }
        // With no callback to signal completion, the main looper is drained for a fixed second.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unauthorizedAnswersEndInOnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both unauthorized forms must end in the same error_client text.
        String error = "error " + activity.getString(R.string.error_client);
        assertEquals(error, outcome(activity, answering(401, "{}")));
        assertEquals(error, outcome(activity, answering(200, "{\"code\":401}")));
    }

    @Test
    public void clientErrorHandsTheBodyToOnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For a 400 answer the raw body, not a resource string, is what reaches onError.
        assertEquals("error nikeName exist", outcome(activity, answering(400, "nikeName exist")));
    }

    @Test
    public void serverErrorAndLostNetworkGiveTheirMessages() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("error " + activity.getString(R.string.error_server), outcome(activity, answering(503, "{}")));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network is what makes the thrown IOException map to the notNetwork
        // message.
        shadowOf(cm).setActiveNetworkInfo(null);
        String lost = outcome(activity, answering(-1, ""));
        // The heard text is the assertion message, so a failure shows what actually arrived.
        assertTrue(lost, lost.equals("error " + activity.getString(R.string.notNetwork)));
    }
}
