/*
 * Keeps an in-memory list of regions parsed from the JSON AppSettings stores and answers address
 * lookups against it. All methods share the instance lock, so a lookup never interleaves with load
 * or reset.
 */
package gamedata;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlalin.game.entity.Region;
import com.dramevo.multiplayer.webapi.ServerHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The game servers of every region, read from the region list AppSettings keeps. load reads it
 * into memory; reset drops it, so the next load reads it again.
 */
public class GameDataManager {

    private static GameDataManager mMe;

    private final Context mContext;
    private List<Region> regions = new ArrayList<Region>();
    private boolean loaded;

    private GameDataManager(Context context) {
        // Holds the application context, not the caller's.
        mContext = context.getApplicationContext();
    }

    public static synchronized GameDataManager getInstance(Context context) {
        if (mMe == null) {
            mMe = new GameDataManager(context);
        }
        return mMe;
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized void load() {
        String json = AppSettings.getInstance(mContext).getRegionList();
        // The TypeToken subclass carries the generic List<Region> type that erasure would drop;
        // absent JSON or a JSON null leaves the list empty.
        List<Region> list = json == null ? null : new Gson().<List<Region>>fromJson(json, new TypeToken<List<Region>>() {
        }.getType());
        regions = list == null ? new ArrayList<Region>() : list;
        // loaded is true only when at least one region was read.
        loaded = !regions.isEmpty();
    }

    public synchronized void reset() {
        regions = new ArrayList<Region>();
        loaded = false;
    }

    /**
     * The address of the server that lets players into the rooms of the given region, or null
     * when that region is not among the loaded ones.
     */
    public synchronized String getRegionAddress(int regionId) {
        // Linear scan; with duplicate ids the first listed region wins.
        for (Region region : regions) {
            if (region.getId() == regionId) {
                return ServerHost.url(region.getHallEnter());
            }
        }
        return null;
    }
}
