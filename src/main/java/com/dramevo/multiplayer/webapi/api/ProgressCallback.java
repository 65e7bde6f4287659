/*
 * Retrofit callback that turns non-2xx responses into onFailure with the HTTP status message, and
 * offers an overridable no-op onProgress hook fed by the progress body wrappers.
 */
package com.dramevo.multiplayer.webapi.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 传输进度监听
 */
public abstract class ProgressCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response.body());
        } else {
            onFailure(call,new Throwable(response.message()));
        }
    }
    public abstract void onSuccess(Call<T> call, T t);

    public void onProgress(long progress, long total) {}
}
