/*
 * Single-method callback through which a loader passes back one result of type T.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Hands a loaded result back to the caller, usually on the main thread.
 */
public interface DataCallback<T> {

    void postData(T data);
}
