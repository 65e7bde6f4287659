/*
 * Callback pair used to report item updates and item closings.
 */
package com.lanlalin.game.interfaces;

/**
 * 公告更新及关闭监听器
 */
public interface IBulletinUpdateListener<T> {

    /**
     * 公告数据更新
     */
    void onItemUpdate(T obj,String room,String root);

    void onItemClose(T obj,String room);
}
