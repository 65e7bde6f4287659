/*
 * Callback that hands over a whole list of items at once.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

/**
 * Receives a loaded list.
 */
public interface ListReceiver<T> {

    void receive(List<T> list);
}
