/*
 * Wraps one private SharedPreferences file behind a lazily made singleton. It holds the typed
 * getters and setters, account status read from AccountCenter, the chosen map and skin, the game
 * version choice, and server data cached as JSON strings. Most cache writers store the server JSON
 * unchanged, and the readers parse it again with Gson on every read through fromJson and
 * listFromJson, so the stored text is the only state. Most writes use apply, which returns at
 * once; the map and skin writers use commit so they can report success.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings and cached server data, in one SharedPreferences file. Cached objects are
 * kept as JSON; the loaders keep the times they were fetched and decide when to fetch again.
 */
public class PreferenceHelper {

    /**
     * Name of the single preferences file; every key below lives in it.
     */
    private static final String PREF_NAME = "multiplayer";

    private static final String MC_VERSION_ID = "mcVersionId";
    private static final String VERSION_CODE = "versionCode";
    private static final String VERSION_INDEX = "versionIndex";
    private static final String OCCUPATIONS = "occupations";
    private static final String HONOR_WALL = "honorWall";
    private static final String TRIBE_TERRITORY_PRICES = "tribeTerritoryPrices";
    private static final String REALMS = "realms";
    private static final String GAME_VERSION_SUPPORT = "gameVersionSupport";
    private static final String MINI_GAME_INTRODUCTION = "miniGameIntroduction";
    private static final String SUPER_PLAYER_PAGE = "superPlayerPage";
    private static final String THANKS_LIST = "thanksList";
    private static final String TRIBE_ENTRY_DISABLED = "tribeEntryDisabled";
    private static final String SELECT_MAP_ID = "selectMapId";
    private static final String SELECT_MAP_NAME = "selectMapName";
    private static final String SELECT_MAP_SIZE = "selectMapSize";
    private static final String SELECT_MAP_MODE = "selectMapMode";
    private static final String SELECT_MAP_VERSION = "selectMapVersion";
    private static final String SELECT_MAP_PIC_URL = "selectMapPicUrl";
    private static final String CURRENT_SKIN = "currentSkin";

    /**
     * Created on first use from App.getContext, so App must be able to hand out a context by then.
     */
    private static PreferenceHelper mMe;

    private final SharedPreferences prefs;
    /**
     * One Gson instance serves every read and write of the cache.
     */
    private final Gson gson = new Gson();

    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that threads racing on first use still share one instance.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (mMe == null) {
            mMe = new PreferenceHelper(App.getContext());
        }
        return mMe;
    }

    //---------------- key / value ----------------

    /**
     * Stores a Boolean, Integer, Long, Float or String under its own type; any other value as its
     * text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // The boxed types are tested before null, so a null value reaches the remove branch; for
        // example, put(k, 3) stores an int, put(k, null) deletes k, and a Double such as 1.5 is
        // stored as the string "1.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory now and writes to disk in the background, so a read right after
        // sees the new value.
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * A key that was never written reads as 0.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Same as getLong.
     */
    public long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    /**
     * A key never set reads as the empty string: callers compare it or take its length.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String readString(String key) {
        return getString(key);
    }

    //---------------- account ----------------

    public boolean isLogin() {
        // Account state lives in AccountCenter, not in this file.
        return AccountCenter.isLogin();
    }

    /**
     * Nobody is signed in, so the app runs on the guest (visitor) account.
     */
    public boolean isVisitor() {
        return !AccountCenter.isLogin();
    }

    /**
     * Another name for isVisitor, as is isGuest.
     */
    public boolean isVisitorMode() {
        return isVisitor();
    }

    public boolean isGuest() {
        return isVisitor();
    }

    public boolean isAdEnabled() {
        // A missing flag means no ads; the tribe-entry flag below also defaults to false.
        return getBoolean(StringConstant.IS_SHOW_AD, false);
    }

    public boolean isTribeEntryDisabled() {
        return getBoolean(TRIBE_ENTRY_DISABLED, false);
    }

    /**
     * Unread counts are ints stored under keys the caller chooses, and a key that was never
     * written gives 0.
     */
    public int getUnreadCount(String key) {
        return getInt(key, 0);
    }

    /**
     * The map picked for the next room.
     */
    public void saveMapInfo(long mapId, String name, long size, String mode, int version, String picUrl) {
        // All six fields go through one editor, so readers see them change together.
        prefs.edit()
                .putLong(SELECT_MAP_ID, mapId)
                .putString(SELECT_MAP_NAME, name)
                .putLong(SELECT_MAP_SIZE, size)
                .putString(SELECT_MAP_MODE, mode)
                .putInt(SELECT_MAP_VERSION, version)
                .putString(SELECT_MAP_PIC_URL, picUrl)
                .apply();
    }

    /** Keeps a downloaded market map as the map for the next room; true once it is stored. */
    public boolean isMapReady(long mapId, String name, long size, Integer type, long version, String picUrl) {
        // Writes the same keys as saveMapInfo: the type goes in as its decimal text under the mode
        // key, and the version is narrowed to int for the int key. commit completes the write
        // before returning, and its result becomes the return value.
        return prefs.edit()
                .putLong(SELECT_MAP_ID, mapId)
                .putString(SELECT_MAP_NAME, name)
                .putLong(SELECT_MAP_SIZE, size)
                .putString(SELECT_MAP_MODE, String.valueOf(type))
                .putInt(SELECT_MAP_VERSION, (int) version)
                .putString(SELECT_MAP_PIC_URL, picUrl)
                .commit();
    }

    /** The market skin in use, as its id followed by its name; null when none was used. */
    public String getCurrentSkin() {
        return getString(CURRENT_SKIN, null);
    }

    /** Records a market skin as the one in use; true once it is stored. */
    public boolean useSkin(Long id, String name, Long size, Integer type, String picUrl) {
        // Only the id and the name are joined into the text, so 12 and "Steve" give "12Steve"; the
        // other arguments are not stored.
        return prefs.edit().putString(CURRENT_SKIN, id + name).commit();
    }

    //---------------- game version ----------------

    public int getMcVersionId() {
        // 0 means no version is switched to, and the local-version state below is derived from it.
        return getInt(MC_VERSION_ID, 0);
    }

    public void setMcVersionId(int id) {
        // The id is boxed to an Integer, so put stores it with putInt.
        put(MC_VERSION_ID, id);
    }

    /** The version switched to, the one the game starts with: the same setting as mcVersionId. */
    public int getSelectedMcVersionId() {
        return getMcVersionId();
    }

    public void setSelectedMcVersionId(int id) {
        setMcVersionId(id);
    }

    /**
     * The zip of the game version saved by setMcVersionId, which callers pass as mcVersionId.
     */
    public String getUpdateZipPath(long mcVersionId) {
        // Reads one fixed key whatever the argument, and gives null when no path was ever saved.
        return getString(StringConstant.MC_VERSION_PATH, null);
    }

    public void setConfigInfo(String configInfo) {
        putString(StringConstant.START_MC_INFO, configInfo);
    }

    public int getVersionCode() {
        return getInt(VERSION_CODE, 0);
    }

    public void setVersionCode(int versionCode) {
        put(VERSION_CODE, versionCode);
    }

    public void setVersionIndex(int index) {
        put(VERSION_INDEX, index);
    }

    /** 0 while the installed game is in use (no version switched to), else 1. */
    public int getLocalVersionState() {
        // For example, a stored id of 7 gives state 1, and no stored id gives 0.
        return getMcVersionId() == 0 ? 0 : 1;
    }

    /** State 0 goes back to the installed game: the version switched to is dropped. */
    public void setLocalVersionState(int state) {
        // Any other state leaves the stored id as it is.
        if (state == 0) {
            setMcVersionId(0);
        }
    }

    //---------------- cached server data ----------------

    private <T> T fromJson(String key, Type type) {
        // A missing key gives null, and a malformed value makes Gson throw to the caller; the
        // caller's target type fixes T without a check.
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    private <T> List<T> listFromJson(String key, Type type) {
        List<T> list = fromJson(key, type);
        // The list readers never return null, so callers can iterate at once.
        return list == null ? new ArrayList<T>() : list;
    }

    public PropsMall getPropsMall() {
        // The value is stored by savePropsMall or its alias putPropsMall, both of which keep the
        // server JSON unparsed.
        return fromJson(StringConstant.PROPS_MALL_CONFIG_INFO, PropsMall.class);
    }

    public void savePropsMall(String json) {
        putString(StringConstant.PROPS_MALL_CONFIG_INFO, json);
    }

    public void putPropsMall(String json) {
        savePropsMall(json);
    }

    public Map<String, PropsItem> getCachedProps() {
        // A map of all props by key, which is empty rather than null when nothing is cached.
        Map<String, PropsItem> map = fromJson(StringConstant.ALL_PROPS_INFO, new TypeToken<Map<String, PropsItem>>() {
        }.getType());
        return map == null ? new HashMap<String, PropsItem>() : map;
    }

    public void savePropsJson(String json) {
        putString(StringConstant.ALL_PROPS_INFO, json);
    }

    public List<PropsItem> getPropsList() {
        // Returns a copy of the values, so changing the list leaves the cache alone.
        return new ArrayList<PropsItem>(getCachedProps().values());
    }

    public List<Occupation> getCachedOccupations() {
        return listFromJson(OCCUPATIONS, new TypeToken<List<Occupation>>() {
        }.getType());
    }

    public List<Occupation> getOccupationList() {
        return getCachedOccupations();
    }

    public void saveOccupationsJson(String json) {
        putString(OCCUPATIONS, json);
    }

    public List<HonorWall> getCachedHonorWall() {
        return listFromJson(HONOR_WALL, new TypeToken<List<HonorWall>>() {
        }.getType());
    }

    public void saveHonorWallJson(String json) {
        putString(HONOR_WALL, json);
    }

    public List<PropsItem> getGiftItems() {
        // Gifts reuse the PropsItem shape under their own key.
        return listFromJson(StringConstant.GIFT_INFO, new TypeToken<List<PropsItem>>() {
        }.getType());
    }

    public void saveGiftItems(String json) {
        putString(StringConstant.GIFT_INFO, json);
    }

    public Tribe getCachedTribe() {
        return fromJson(StringConstant.TRIBE_INFO, Tribe.class);
    }

    public Tribe getTribe() {
        return getCachedTribe();
    }

    public void setMyTribe(Tribe tribe) {
        // A null tribe goes through put, which removes the key, so getCachedTribe then reads null.
        put(StringConstant.TRIBE_INFO, tribe == null ? null : gson.toJson(tribe));
    }

    /** The stored notice, or an empty one (no time window, so never shown) when none is stored. */
    public Notice getNotice() {
        Notice notice = fromJson(StringConstant.NOTICE_INFO, Notice.class);
        return notice == null ? new Notice() : notice;
    }

    public void setNotice(Notice notice) {
        // A null notice clears the key, and the next getNotice then builds an empty Notice.
        put(StringConstant.NOTICE_INFO, notice == null ? null : gson.toJson(notice));
    }

    public void saveNotice(Notice notice) {
        setNotice(notice);
    }

    public void putNotice(Notice notice) {
        setNotice(notice);
    }

    public VipConfig getVipConfig() {
        return fromJson(StringConstant.VIP_CONFIG, VipConfig.class);
    }

    public void putVipConfig(VipConfig vipConfig) {
        put(StringConstant.VIP_CONFIG, vipConfig == null ? null : gson.toJson(vipConfig));
    }

    public void clearVipCache() {
        // Has the same effect as putVipConfig(null).
        prefs.edit().remove(StringConstant.VIP_CONFIG).apply();
    }

    public List<VipPrice> getTribeTerritoryPrices() {
        return listFromJson(TRIBE_TERRITORY_PRICES, new TypeToken<List<VipPrice>>() {
        }.getType());
    }

    public void putTribeTerritoryPrices(String json) {
        putString(TRIBE_TERRITORY_PRICES, json);
    }

    public List<Realms> getRealms() {
        // Unlike the list readers, this gives null when nothing is cached.
        return fromJson(REALMS, new TypeToken<List<Realms>>() {
        }.getType());
    }

    public void cacheRealms(List<Realms> realms) {
        // Gson writes a null list as the text null, which reads back as null.
        putString(REALMS, gson.toJson(realms));
    }

    public GameVersionSupport getGameVersionSupport() {
        return fromJson(GAME_VERSION_SUPPORT, GameVersionSupport.class);
    }

    public void setGameVersionSupport(String json) {
        putString(GAME_VERSION_SUPPORT, json);
    }

    /**
     * The introduction of a mini game in the current language, else in en_US; null when none is
     * stored.
     */
    public MiniGameIntroduction getMiniGameIntroduction(String gameType) {
        Map<String, Map<String, MiniGameIntroduction>> map = fromJson(MINI_GAME_INTRODUCTION,
                new TypeToken<Map<String, Map<String, MiniGameIntroduction>>>() {
                }.getType());
        // The outer key is the game type and the inner key is the language code.
        return byLanguage(map, gameType);
    }

    public void setMiniGameIntroduction(String json) {
        putString(MINI_GAME_INTRODUCTION, json);
    }

    /**
     * The stored super-player pages of a game type in the current language, else in en_US; null
     * when none are stored.
     */
    public List<SuperPlayerPage> getCachedPages(String gameType) {
        Map<String, Map<String, List<SuperPlayerPage>>> map = fromJson(SUPER_PLAYER_PAGE,
                new TypeToken<Map<String, Map<String, List<SuperPlayerPage>>>>() {
                }.getType());
        return byLanguage(map, gameType);
    }

    public void setSuperPlayerPage(String json) {
        putString(SUPER_PLAYER_PAGE, json);
    }

    private static <T> T byLanguage(Map<String, Map<String, T>> map, String gameType) {
        // A missing game type gives null before any language lookup.
        if (map == null || map.get(gameType) == null) {
            return null;
        }
        Map<String, T> byLanguage = map.get(gameType);
        // The lookup key is whatever ToastUtils2.getLanguageCode returns; when there is no entry
        // for it but there is one for en_US, the en_US entry is returned, and when there is
        // neither, the result is null.
        T value = byLanguage.get(ToastUtils2.getLanguageCode());
        return value == null ? byLanguage.get("en_US") : value;
    }

    public void setThanksList(String json) {
        putString(THANKS_LIST, json);
    }

    public void setMyGiftRanks(String json) {
        putString(StringConstant.MY_GIFT_TANKS, json);
    }

    public void saveActivitiesConfig(List<ActivityTab> activities) {
        // Serialises the tab list here, unlike most writers, which take JSON that is already
        // built.
        putString(StringConstant.ACTIVITIES_CONFIG, gson.toJson(activities));
    }

    public String getCloudConfigJson() {
        // Gives empty text, not null, when no config is stored.
        return getString(StringConstant.CLOUD_CREATE_CONFIG);
    }
}
