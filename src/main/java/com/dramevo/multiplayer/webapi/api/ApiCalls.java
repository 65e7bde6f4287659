/*
 * A Retrofit call adapter that lets service interfaces return ApiCall instead of Call. Retrofit
 * asks ApiInterceptor about each method's return type, and for ApiCall<T> it gets an
 * ApiCallAdapter, whose adapt wraps the Retrofit Call in an ApiCallImpl. enqueue then sorts the
 * result by status and delivers it through the callback executor, while execute hands back the raw
 * Response.
 */
package com.dramevo.multiplayer.webapi.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Calls whose outcome is sorted by HTTP status before it reaches the caller: 2xx goes to
 * onResponse, 401 to onUnauthorized, other 4xx to onClientError, 5xx to onServerError, and a
 * request that never got an answer to onFailure.
 */
public class ApiCalls {

    public interface ApiCallback<T> {
        void onResponse(Response<T> response);

        void onUnauthorized(Response<?> response);

        void onClientError(Response<?> response);

        void onServerError(Response<?> response);

        void onFailure(IOException e);

        /**
         * Receives errors that are not IOExceptions, and also replies whose status fits no other
         * bucket, such as 304, wrapped in a RuntimeException.
         */
        void onFailure(Throwable t);
    }

    public interface ApiCall<T> {
        void enqueue(ApiCallback<T> callback);

        Response<T> execute() throws IOException;
    }

    /** The call adapter factory that ServiceGenerator registers: it turns ApiCall return types into calls. */
    public static class ApiInterceptor extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so the next
            // factory is tried.
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                // Thrown when the service is built, for a bare ApiCall with no type argument.
                throw new IllegalStateException("ApiCall must have a generic type (e.g., ApiCall<ResponseBody>)");
            }
            // The upper bound turns ApiCall<? extends Foo> into Foo, the type Retrofit converts
            // the body into.
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new ApiCallAdapter<>(responseType, retrofit.callbackExecutor());
        }
    }

    static class ApiCallAdapter<R> implements CallAdapter<R, ApiCall<R>> {
        private final Type responseType;
        private final Executor callbackExecutor;

        ApiCallAdapter(Type responseType, Executor callbackExecutor) {
            this.responseType = responseType;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public ApiCall<R> adapt(Call<R> call) {
            return new ApiCallImpl<>(call, callbackExecutor);
        }
    }

    /**
     * Wraps one Retrofit Call, which Retrofit lets run only once, so each ApiCall is either
     * enqueued or executed, not both and not twice.
     */
    static class ApiCallImpl<T> implements ApiCall<T> {
        private final Call<T> call;
        private final Executor callbackExecutor;

        ApiCallImpl(Call<T> call, Executor callbackExecutor) {
            this.call = call;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void enqueue(final ApiCallback<T> callback) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    run(new Runnable() {
                        @Override
                        public void run() {
                            int code = response.code();
                            if (code >= 200 && code < 300) {
                                callback.onResponse(response);
                            } else if (code == 401) {
                                callback.onUnauthorized(response);
                            } else if (code >= 400 && code < 500) {
                                callback.onClientError(response);
                            } else if (code >= 500 && code < 600) {
                                callback.onServerError(response);
                            } else {
                                callback.onFailure(new RuntimeException("Unexpected response " + response));
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    run(new Runnable() {
                        @Override
                        public void run() {
                            // Transport failures go to the IOException overload and anything else
                            // to the Throwable one.
                            if (t instanceof IOException) {
                                callback.onFailure((IOException) t);
                            } else {
                                callback.onFailure(t);
                            }
                        }
                    });
                }
            });
        }

        private void run(Runnable runnable) {
            // The executor can be null; the callback then runs on the thread that finished the
            // request.
            if (callbackExecutor != null) {
                callbackExecutor.execute(runnable);
            } else {
                runnable.run();
            }
        }

        @Override
        public Response<T> execute() throws IOException {
            // Runs on the calling thread and skips the status sorting: a 4xx or 5xx reply comes
            // back as a Response, and only transport failures throw.
            return call.execute();
        }
    }
}
