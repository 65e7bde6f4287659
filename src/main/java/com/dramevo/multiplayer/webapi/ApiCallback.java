/*
 * Callback with one method for a parsed result and one for an error message to show.
 */
package com.dramevo.multiplayer.webapi;

/** What a screen hears back from a WebApi call: the parsed body, or a message to show. */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onError(String message);
}
