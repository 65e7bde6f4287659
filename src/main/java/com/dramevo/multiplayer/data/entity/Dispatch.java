/*
 * Server dispatch reply read by Gson into public fields with no getters. Each field maps to a
 * short JSON key and defaults to 0 or null when the key is absent.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are assigned directly, so any code can change them after parsing.
 */
public class Dispatch {

    /**
     * 返回码
     */
    @SerializedName("code")
    public int code;

    /**
     * MC 服务器地址
     */
    @SerializedName("gaddr")
    public String gAddr;

    /**
     * MC 服务器名字
     */
    @SerializedName("name")
    public String name;

    /**
     * 地图名称
     */
    @SerializedName("mname")
    public String mapName;

    /**
     * 地图下载地址
     */
    @SerializedName("downurl")
    public String mapUrl;

    /**
     * 此次回应的服务器时间戳
     */
    @SerializedName("timestamp")
    public long timestamp;

    /**
     * 校验值
     */
    @SerializedName("signature")
    public String signature;

    /**
     * 聊天房间id
     */
    @SerializedName("croomid")
    public String chatRoomId;
}
