/*
 * Holds the signed-in user's profile, wallet and counters in one static instance. That instance is
 * stored as a Gson JSON string under StringConstant.USER_INFO in the private "account"
 * preferences. NewInstance loads the saved string lazily and falls back to an empty account, so it
 * never returns null. getObject returns only what is already in memory. Setters change memory
 * only; a change survives a restart only after setObject with a context or after saveUserInfo.
 * logout removes the saved copy, puts an empty account in place and clears the stores kept for the
 * account.
 */
package com.dramevo.multiplayer.data.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.data.sqlite.manage.TribeMemberManage;
import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.visitor.data.CacheManage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user. One instance is current; it is kept as JSON in the shared preferences, so
 * it survives a restart until logout. A user id of 0 means nobody is signed in.
 */
public class AccountCenter {

    /**
     * File name of the SharedPreferences that hold the saved account.
     */
    private static final String PREF_NAME = "account";

    /**
     * Current account. It is null until NewInstance, loadUserInfo or setObject fills it. Gson
     * skips static fields, so it is not part of the saved JSON.
     */
    private static AccountCenter mMe;

    /**
     * 0 on a fresh account, and isLogin treats 0 as signed out.
     */
    private long userId;
    private String token;
    private String nickName;
    private String picUrl;
    private int sex;
    private String birthday;
    private String details;
    private String email;
    private String phone;
    private String platform;
    private String deviceToken;
    private int lv;
    private int level;
    private long growth;
    /**
     * VIP level. 0 means not VIP, and any value above 0 counts as VIP in isVip.
     */
    private int vip;
    private String vipExpiredAt;
    private long diamonds;
    private long gold;
    private long charm;
    private long bigSpeaker;
    private long smallSpeaker;
    private long fansCount;
    private long followCount;
    private long friendCount;
    private int isManager;
    private boolean special;
    private String cupId;
    private String skinId;
    private Partner partner;
    private CultivateInfo cultivateInfo;
    /**
     * A Gson load runs the implicit no-arg constructor, so these lists and the map below start
     * empty. They keep that when the JSON has no such key.
     */
    private List<Honor> honor = new ArrayList<Honor>();
    private List<Gift> gifts;
    private List<PropsItem> props = new ArrayList<PropsItem>();
    /**
     * SuperPlayer records keyed by game type. putSuperPlayerAll merges into this map, replacing
     * entries with the same key and keeping the others.
     */
    private Map<String, SuperPlayer> superPlayers = new HashMap<String, SuperPlayer>();

    /**
     * The current account: the one in memory, else the saved one, else an empty one.
     */
    public static AccountCenter NewInstance() {
        // Loads from the app context only while nothing is in memory. After that the in-memory
        // object is used even if the saved copy changes.
        if (mMe == null) {
            loadUserInfo(App.getContext());
            if (mMe == null) {
                // No saved account: an empty one with userId 0 is used. It is not written to
                // preferences until saveUserInfo.
                mMe = new AccountCenter();
            }
        }
        return mMe;
    }

    /**
     * The account in memory, or null when none is loaded.
     */
    public static AccountCenter getObject() {
        return mMe;
    }

    /**
     * Replaces memory only; the saved copy keeps the previous account until saveUserInfo.
     */
    public static void setObject(AccountCenter account) {
        mMe = account;
    }

    /**
     * Replaces the account in memory and writes it to preferences at once.
     */
    public static void setObject(AccountCenter account, Context context) {
        mMe = account;
        saveUserInfo(context);
    }

    public static boolean isLogin() {
        // Goes through NewInstance, so it may load the saved account first. For example, after
        // logout the empty account has userId 0 and this returns false.
        return NewInstance().getUserId() != 0L;
    }

    public static void loadUserInfo(Context context) {
        String json = prefs(context).getString(StringConstant.USER_INFO, null);
        if (json != null) {
            // Replaces whatever account is in memory with the saved one. With no saved string,
            // memory is left as it was.
            mMe = new Gson().fromJson(json, AccountCenter.class);
        }
    }

    public static void saveUserInfo(Context context) {
        if (mMe != null) {
            // commit() writes synchronously. Nothing is written while no account is in memory, so
            // an existing saved copy stays as it was.
            prefs(context).edit().putString(StringConstant.USER_INFO, new Gson().toJson(mMe)).commit();
        }
    }

    /**
     * Forgets the signed-in user, saved copy included, the user's tribe and what is stored for
     * the account (friends, blacklist, requests, cloud maps, clan members, group chats and mail);
     * the guest cache and honours are compacted as closing the app does, and the installed game
     * versions stay.
     */
    public static void logout(Context context) {
        // The saved copy goes first, then memory gets a fresh empty account instead of null, so
        // later NewInstance calls neither reload the old user nor build another account.
        prefs(context).edit().remove(StringConstant.USER_INFO).commit();
        mMe = new AccountCenter();
        // The tribe is cleared both in TribeCenter memory and in the copy kept by
        // PreferenceHelper.
        TribeCenter.shareInstance().setTribe(null);
        PreferenceHelper.getInstance().setMyTribe(null);
        FriendCache.getInstance().clear();
        BlacklistManage.getInstance().removeBlackAll();
        RequestMessageDbManager.getInstance().removeMsgDb();
        CacheManage.getInstance().clearDB();
        CloudMapManage.getInstance().removeAllCloudMap();
        TribeMemberManage.newInstance().removeTribeMember();
        GroupChatCacheManage.newInstance().removeAll();
        MailManage.newInstance().removeAllMail();
        HonorManage.newInstance().clearDB();
    }

    public static void increaseFollowCount() {
        // Changes memory only; call saveUserInfo to keep the new count. It goes through
        // NewInstance, so it acts on the current account even before that account was loaded.
        NewInstance().followCount++;
    }

    public static void decreaseFollowCount() {
        NewInstance().followCount--;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public SuperPlayer getSuperPlayerByGameType(String gameType) {
        // Null for a game type that has no record.
        return superPlayers.get(gameType);
    }

    public void putSuperPlayerAll(Map<String, SuperPlayer> players) {
        // Keys already present are replaced by the entries passed in.
        superPlayers.putAll(players);
    }

    /**
     * Linear search of props by id. The first match wins, and null is returned when none matches.
     * itemId must not be null, since equals is called on it.
     */
    public PropsItem getPropsByItemId(String itemId) {
        for (PropsItem item : props) {
            if (itemId.equals(item.getPropsId())) {
                return item;
            }
        }
        return null;
    }

    public int getPropsQtyByItemId(String itemId) {
        PropsItem item = getPropsByItemId(itemId);
        // An item the user does not hold counts as 0.
        return item == null ? 0 : item.getQty();
    }

    public boolean isVip() {
        return vip > 0;
    }

    public void setVip(boolean isVip) {
        // false clears the level. true keeps any existing level and only lifts 0 to 1, so vip 3
        // stays 3 and vip 0 becomes 1.
        if (!isVip) {
            vip = 0;
        } else if (vip == 0) {
            vip = 1;
        }
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        // Raw level with no range check; isVip counts any value above 0.
        this.vip = vip;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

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

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getGrowth() {
        return growth;
    }

    public void setGrowth(long growth) {
        this.growth = growth;
    }

    public void setVipExpiredAt(String vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
    }

    public long getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(long diamonds) {
        this.diamonds = diamonds;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setCharm(long charm) {
        this.charm = charm;
    }

    public void setBigSpeaker(long bigSpeaker) {
        this.bigSpeaker = bigSpeaker;
    }

    public void setSmallSpeaker(long smallSpeaker) {
        this.smallSpeaker = smallSpeaker;
    }

    public long getFansCount() {
        return fansCount;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public long getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(long friendCount) {
        this.friendCount = friendCount;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public String getCupId() {
        return cupId;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public Partner getPartner() {
        return partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    public CultivateInfo getCultivateInfo() {
        return cultivateInfo;
    }

    public void setCultivateInfo(CultivateInfo cultivateInfo) {
        this.cultivateInfo = cultivateInfo;
    }

    public List<Honor> getHonor() {
        return honor;
    }

    public void setHonor(List<Honor> honor) {
        this.honor = honor;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }
}
