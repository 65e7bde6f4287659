/*
 * Generic callback that hands one loaded value of type T to its receiver.
 */
package com.lanlalin.game.interfaces;

public interface LoadDataListener<T> {

    /**
     * 传递数据
     */
    void postDate(T data);
}
