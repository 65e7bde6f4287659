/*
 * Callback for a full reload, and for a switch to another version value of type T.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told to reload its content from the start.
 */
public interface OnRefreshListener<T> {

    void onRefresh();

    /** The version (of the game) now switched to. */
    void onVersionChanged(T version);
}
