package com.lanlalin.bulletin.interfaces;

/**
 * The parameters are named type here, while the handler names them gameId.
 */
public interface IBulletinUpdateListener {

    /***
     * 更新指定的公告
     * @param type
     * @param message
     */
    public void onItemUpdate(String type,String message);

    /***
     * 关闭指定的公告
     * @param type
     */
    public void onItemClose(String type);

}
