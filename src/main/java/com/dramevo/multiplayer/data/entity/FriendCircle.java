/*
 * Holds one record tied to a user: ids, name, type, time, like count, user and description URLs, a
 * description, kill count, ranking, gold, lv, a like flag and a list of CircleGoodUser entries.
 * Gson reads and writes each field under the key in its @SerializedName annotation, so the JSON
 * key names come from the annotations, not from the Java field names. Renaming a Java field keeps
 * the JSON format, but changing an annotation string changes it. Getters and setters are plain
 * field access with no checks.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes userLi, so the list and its CircleGoodUser
 * elements must be serializable or writeObject throws NotSerializableException.
 */
public class FriendCircle implements Serializable {
    @SerializedName("did")
    private String did;
    @SerializedName("id")
    private long id;
    //用户id
    @SerializedName("userId")
    private long userId;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    //时间
    @SerializedName("created")
    private long time;
    //点赞数目
    @SerializedName("goodNum")
    private int goodNum;
    @SerializedName("userUrl")
    private String userUrl;
    @SerializedName("descUrl")
    private String descUrl;
    //描述
    @SerializedName("descp")
    private String desc;
    //击杀数
    @SerializedName("kills")
    private int kills;
    //排名
    @SerializedName("ranking")
    private int ranking;
    //金币
    @SerializedName("gold")
    private long gold;
    //等级
    @SerializedName("lv")
    private int lv;
    //是否点过赞
    @SerializedName("isgood")
    private String isGood;
    /**
     * Stays null when the JSON has no "userLi" key, and getUserLi returns the stored list itself,
     * not a copy.
     */
    @SerializedName("userLi")
    private List<CircleGoodUser> userLi;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The value comes from the JSON key "created", not "time".
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    /**
     * The description travels under the JSON key "descp".
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getKills() {
        return kills;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    /**
     * The like flag is the raw "isgood" string, not a boolean, and is null when that key is
     * absent; setGood writes the same field.
     */
    public String isGood() {
        return isGood;
    }

    public void setGood(String good) {
        isGood = good;
    }

    public List<CircleGoodUser> getUserLi() {
        return userLi;
    }

    public void setUserLi(List<CircleGoodUser> userLi) {
        this.userLi = userLi;
    }
}
