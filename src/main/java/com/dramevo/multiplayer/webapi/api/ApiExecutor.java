/*
 * Runs ApiCalls.ApiCall requests and turns their outcomes into ApiCallback success or error calls
 * carrying localized messages. The asynchronous enqueue path receives the ApiCall's classified
 * result and posts most outcomes to the main thread through a Handler, so callbacks can touch the
 * UI. The synchronous execute path returns the Response or null instead of calling back. Both
 * paths treat an HTTP 401, or a 2xx body whose code is 401, as a lost session and may show a login
 * dialog, guarded by a process-wide flag.
 */
package com.dramevo.multiplayer.webapi.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.mojang.minecraftpe.MainActivity;

import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ApiExecutor<T> implements ApiCaller<T> {

    public static final String TAG = "ApiExecutor";

    private Context context;
    /**
     * Static, so it is shared by every executor: once any executor has shown the login dialog,
     * none shows it again, and nothing here sets it back to false.
     */
    public static boolean isLoginRedirected = false;

    public ApiExecutor(Context context) {
        this.context = context;
    }

    @Override
    public void enqueue(ApiCalls.ApiCall<T> apiCall, final ApiCallback<T> callback) {
        // Each branch below is invoked on whatever thread the ApiCall delivers on; UI work and
        // most callbacks are reposted to the main looper.
        apiCall.enqueue(new ApiCalls.ApiCallback<T>() {
            @Override
            public void onResponse(final Response<T> response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A 2xx response still counts as a failure when its body is an HttpResult
                        // or HttpResponse with code 401; isAuthorized then also requests the login
                        // prompt.
                        if (isAuthorized(response.body())) callback.onSuccess(response.body());
                        else if (callback != null) callback.onError(context.getString(R.string.error_client));
                    }
                });
            }

            @Override
            public void onUnauthorized(Response<?> response) {
                // onUnauthorized posts its dialog task first, so on the main looper it runs before
                // the error callback posted next.
                ApiExecutor.this.onUnauthorized();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onError(context.getString(R.string.error_client));
                    }
                });
            }

            @Override
            public void onClientError(Response<?> response) {
                ApiExecutor.this.onClientError(response, callback);
            }

            @Override
            public void onServerError(Response<?> response) {
                ApiExecutor.this.onServerError(response, callback);
            }

            @Override
            public void onFailure(final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Connectivity is checked when the task runs. With no network the user
                        // gets a toast and the notNetwork message; otherwise only the generic
                        // network error is reported and the exception text goes to
                        // logNetworkError.
                        if (NetworkUtil.getNetworkType(context) == NetType.emNotNetWork) {
                            ToastUtils2.showToast(context, context.getString(R.string.notNetwork));
                            callback.onError(context.getString(R.string.notNetwork));
                        } else {
                            callback.onError(context.getString(R.string.error_network_not_work));
                            logNetworkError(e.toString());
                        }
                    }
                });
                // Printed at once on the delivering thread, before the posted task runs.
                e.printStackTrace();
            }

            @Override
            public void onFailure(Throwable t) {
                // Unlike the other branches this one is not posted, so the callback runs on the
                // reporting thread and receives the raw exception message, which may be null.
                callback.onError(t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns false, and requests the login prompt, only when the body is an HttpResult or
     * HttpResponse with code 401; any other body, including null, counts as authorized.
     */
    public boolean isAuthorized(Object body) {
        if (body instanceof HttpResult && ((HttpResult) body).getCode() == 401) {
            onUnauthorized();
            return false;
        }
        if (body instanceof HttpResponse && (((HttpResponse) body).getCode() == 401)) {
            onUnauthorized();
            return false;
        }
        return true;
    }

    @Override
    public Response<T> execute(ApiCalls.ApiCall<T> apiCall) {
        Response<T> response;

        try {
            response = apiCall.execute();
        } catch (Exception e) {
            e.printStackTrace();
            logNetworkError(e.toString());
            return null;
        }

        int statusCode = response.code();

        if (statusCode >= 200 && statusCode < 300) {
            return isAuthorized(response.body()) ? response : null;
        }

        // Tested before the 4xx range so that an HTTP 401 never reaches onClientError.
        if (statusCode == 401) {
            onUnauthorized();
            return null;
        }

        if (statusCode >= 400 && statusCode < 500) {
            onClientError(response, null);
            return response;
        }

        if (statusCode >= 500 && statusCode < 600) {
            onServerFault(response);
            return response;
        }

        return null;
    }

    private void onUnauthorized() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown only when the context's class is exactly HomeActivity or
                // MainActivity, because a subclass name would not match, and no dialog has been
                // shown yet. The flag is set before showing it.
                if (!isLoginRedirected &&
                        (context.getClass().getName().equals(HomeActivity.class.getName())
                                || context.getClass().getName().equals(MainActivity.class.getName()))) {
                    isLoginRedirected = true;
                    CustomDialog.showLoginDialog(context);
                }
            }
        });

    }

    /**
     * Reports every 5xx as the generic server error on the main thread; the response content is
     * not read.
     */
    private void onServerError(final Response<?> response, final ApiCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(context.getString(R.string.error_server));
            }
        });
    }

    private void onServerFault(Response<?> response) {
    }

    private void onClientError(final Response<?> response, final ApiCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final ResponseBody errorBody = response.errorBody();

                // A 429 adds a rate-limit toast, then still falls through to the normal error
                // reporting below.
                if (response.code() == 429) {
                    ToastUtils2.showToast(context, context.getString(R.string.email_reset_frequent));
                }
                // execute passes a null callback, so synchronous client errors surface only as a
                // toast.
                if (callback == null) {
                    ToastUtils2.showToast(context, context.getString(R.string.error_client));
                } else {
                    if (errorBody != null) {
                        try {
                            // The raw error body text, not a localized message, is handed to the
                            // caller; string() consumes the body, so it can be read only once.
                            callback.onError(errorBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(context.getString(R.string.error_client));
                        }
                    } else {
                        callback.onError(context.getString(R.string.error_client));
                    }
                }
            }
        });
    }

    private void logNetworkError(final String exceptionMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!(context.getClass().getSimpleName().contains("MainActivity"))) {
                    if (NetworkUtil.getNetworkType(context) == NetType.emNotNetWork) {
                        return;
                    } else {
                        if (exceptionMessage.contains("UnknownHostException")) {
                            // 网络问题
                        }

                        if (exceptionMessage.contains("SocketException")) {
                            // 服务器断开连接
                        }

                        if (exceptionMessage.contains("Timeout")) {
                            // 请求超时
                        }
                    }
                }
            }
        });
    }
}
