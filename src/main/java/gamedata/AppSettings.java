/*
 * Wraps one private SharedPreferences file behind a process-wide singleton; setters store values
 * with apply and getters return the stored value or a 0 or null default. The region id and the
 * region JSON live under separate keys, and setting one does not change the other.
 */
package gamedata;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanlalin.game.entity.Region;

/**
 * The game-server settings of this device: the current region (its id and its JSON), the list of
 * regions last fetched, and the game mode. Kept in the shared preferences.
 */
public class AppSettings {

    private static final String PREF_NAME = "app_settings";
    private static final String REGION_ID = "regionId";
    private static final String REGION = "region";
    private static final String REGION_LIST = "regionList";
    private static final String MODE = "gameMode";

    private static AppSettings mMe;

    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        // Opened from the application context; only the preferences object is kept.
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (mMe == null) {
            mMe = new AppSettings(context);
        }
        return mMe;
    }

    public int getRegionId() {
        return prefs.getInt(REGION_ID, 0);
    }

    public void setRegionId(int regionId) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putInt(REGION_ID, regionId).apply();
    }

    /**
     * Stores the current region as JSON.
     */
    public void setRegion(String regionJson) {
        prefs.edit().putString(REGION, regionJson).apply();
    }

    /**
     * The id of the current region, or 0 when none is stored.
     */
    public int getRegion() {
        String json = prefs.getString(REGION, null);
        if (json == null) {
            return 0;
        }
        // The JSON is parsed on every call; a stored JSON null parses to null and gives 0.
        Region region = new Gson().fromJson(json, Region.class);
        return region == null ? 0 : region.getId();
    }

    /**
     * Stores the region list as JSON.
     */
    public void saveRegionList(String regionListJson) {
        prefs.edit().putString(REGION_LIST, regionListJson).apply();
    }

    public String getRegionList() {
        return prefs.getString(REGION_LIST, null);
    }

    /**
     * 0 when no mode was ever stored.
     */
    public int getMode() {
        return prefs.getInt(MODE, 0);
    }
}
