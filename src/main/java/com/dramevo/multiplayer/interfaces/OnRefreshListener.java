package com.dramevo.multiplayer.interfaces;

/**
 * Told to reload its content from the start.
 */
public interface OnRefreshListener<T> {

    void onRefresh();
}
