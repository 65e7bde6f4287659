/*
 * One-method generic callback; the type parameter fixes what postData receives.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Hands the result of a background task back to the caller.
 */
public interface ResultCallback<T> {

    void postData(T data);
}
