/*
 * Single-method callback for a page of items; its two flags say whether more pages follow and
 * whether to add this one.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

/**
 * Receives one loaded page of a list, whether more pages follow, and whether it is appended.
 */
public interface ILoadDataListener<T> {

    void onDataLoaded(List<T> data, boolean hasMore, boolean append);
}
