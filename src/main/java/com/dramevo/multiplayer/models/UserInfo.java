/*
 * Server-side profile bean that is read-only except for nickName, picUrl, sex and details, the
 * four fields with setters, so those are the only values code can change after parsing. Everything
 * else keeps the Java default (zero, false or null) unless reflection fills it. The list getters
 * hand out the stored lists themselves, so a caller that edits one changes what every other reader
 * of this UserInfo sees.
 */
package com.dramevo.multiplayer.models;

import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.Honor;
import java.util.List;

/**
 * A user's profile as the server sends it, with counts, wealth, clan, partner, honors, gifts and
 * decorations.
 */
public class UserInfo {
    private long userId;
    private String nickName;
    private String picUrl;
    private int sex;
    private String birthday;
    private String details;
    private String email;
    private String deviceToken;
    private int lv;
    private int level;
    private int growth;
    /**
     * The int vip and the flag isVip below are separate fields; neither getter derives from the
     * other.
     */
    private int vip;
    private boolean isVip;
    private String vipExpiredAt;
    private boolean isSpecial;
    private String cupId;
    private int skinId;
    private int isManager;
    private int charm;
    /**
     * Diamonds are an int while gold is a long, so only gold can hold amounts beyond
     * Integer.MAX_VALUE.
     */
    private int diamonds;
    private long gold;
    private int bigSpeaker;
    private int smallSpeaker;
    private int fansCount;
    private int followCount;
    private int friendCount;
    private int circleNum;
    /**
     * Kept as a long; nothing here fixes its unit.
     */
    private long gameTimeAvg;
    private boolean isFollow;
    private boolean isFriend;
    private long clanId;
    private String clanName;
    private int clanLv;
    /**
     * Null unless filled; getPartner returns it as is, so callers must handle a profile without a
     * partner.
     */
    private Partner partner;
    private List<Honor> honor;
    private List<Gift> gifts;
    private List<DressItem> dressList;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * One of the four setters; it replaces the parsed value in this object only.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getLv() {
        return lv;
    }

    public int getLevel() {
        return level;
    }

    public int getGrowth() {
        return growth;
    }

    public int getVip() {
        return vip;
    }

    /**
     * Named isVip() here, while the follow and friend flags use getIsFollow and getIsFriend.
     */
    public boolean isVip() {
        return isVip;
    }

    public String getVipExpiredAt() {
        return vipExpiredAt;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public String getCupId() {
        return cupId;
    }

    public int getSkinId() {
        return skinId;
    }

    /**
     * An int rather than a boolean; this class gives its values no meaning.
     */
    public int getIsManager() {
        return isManager;
    }

    public int getCharm() {
        return charm;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public long getGold() {
        return gold;
    }

    public int getBigSpeaker() {
        return bigSpeaker;
    }

    public int getSmallSpeaker() {
        return smallSpeaker;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public long getGameTimeAvg() {
        return gameTimeAvg;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    public long getClanId() {
        return clanId;
    }

    public String getClanName() {
        return clanName;
    }

    public int getClanLv() {
        return clanLv;
    }

    public Partner getPartner() {
        return partner;
    }

    /**
     * Null when unset, not an empty list, so callers that iterate must check first.
     */
    public List<Honor> getHonor() {
        return honor;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public List<DressItem> getDressList() {
        return dressList;
    }
}
