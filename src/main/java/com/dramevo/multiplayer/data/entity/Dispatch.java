package com.dramevo.multiplayer.data.entity;

import br.c_2;

/**
 * Public fields bound directly by key. Renaming a Java field is safe, but changing an annotation
 * value breaks the binding.
 */
public class Dispatch {

    /**
     * 返回码
     */
    @c_2(a = "code")
    public int code;

    /**
     * MC 服务器地址
     */
    @c_2(a = "gaddr")
    public String gAddr;

    /**
     * MC 服务器名字
     */
    @c_2(a = "name")
    public String name;

    /**
     * 地图名称
     */
    @c_2(a = "mname")
    public String mapName;

    /**
     * 地图下载地址
     */
    @c_2(a = "downurl")
    public String mapUrl;

    /**
     * 此次回应的服务器时间戳
     */
    @c_2(a = "timestamp")
    public long timestamp;

    /**
     * 校验值
     */
    @c_2(a = "signature")
    public String signature;

    /**
     * 聊天房间id
     */
    @c_2(a = "croomid")
    public String chatRoomId;
}
