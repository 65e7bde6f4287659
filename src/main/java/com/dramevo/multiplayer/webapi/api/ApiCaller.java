/*
 * Contract for running an ApiCalls.ApiCall either asynchronously with a callback or as a blocking
 * call.
 */
package com.dramevo.multiplayer.webapi.api;

import retrofit2.Response;

import com.dramevo.multiplayer.webapi.ApiCallback;

import java.io.IOException;

public interface ApiCaller<T> {
    void enqueue(ApiCalls.ApiCall<T> apiCall, ApiCallback<T> apiCallback);
    Response<T> execute(ApiCalls.ApiCall<T> apiCall) throws IOException;
}
