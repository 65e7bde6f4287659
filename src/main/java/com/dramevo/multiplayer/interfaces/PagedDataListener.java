/*
 * Has the same parameters as ILoadDataListener, but its method is named postData, like
 * DataCallback's.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

/**
 * Receives one page of a list, whether more pages follow, and whether it is appended to the
 * pages already shown.
 */
public interface PagedDataListener<T> {

    void postData(List<T> data, boolean hasMore, boolean append);
}
