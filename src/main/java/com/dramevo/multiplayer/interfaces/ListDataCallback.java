/*
 * Page callback whose flag is clear, not append: true means replace the shown list and false means
 * add to it.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

/**
 * Receives one page of a list: whether more pages follow, and whether the shown list is to be
 * cleared before this page is added.
 */
public interface ListDataCallback<T> {

    void onDataReceived(List<T> list, boolean hasMore, boolean clear);
}
