/*
 * Holds one user's game result: user id, type, kills, ranking, gold, a description, a description
 * URL and a game type, through getter and setter pairs.
 */
package com.dramevo.multiplayer.data.entity;

public class DynamicForm {
    /**
     * A boxed Long, so it is null until set, and unboxing getUserId() into a long then throws
     * NullPointerException.
     */
    private Long userId;
    private int type;
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    private int kills; //杀敌数
    private int ranking;
    /**
     * Boxed like userId, so the same null unboxing rule applies to getGold().
     */
    private Long gold;
    private String descp;
    private String descUrl;
    private String gameType;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * descp and descUrl are independent strings; setting one leaves the other unchanged.
     */
    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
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

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public Long getGold() {
        return gold;
    }

    public void setGold(Long gold) {
        this.gold = gold;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
