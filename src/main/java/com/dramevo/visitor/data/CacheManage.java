/*
 * Records guest visits in a local SQLite database through the generated DAO classes. getInstance
 * keeps one instance bound to the application context, and the database is opened once. A failure
 * to open is reported to MobclickAgent rather than thrown, which leaves db and visitorCacheDao
 * null.
 */
package com.dramevo.visitor.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.data.sqlite.VisitorCacheDao;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

/**
 * The games a guest joined, kept in the "mc-visitor-cache-db" database.
 */
public class CacheManage {

    private static CacheManage me = null;
    private Context mContext;
    private SQLiteDatabase db;
    private VisitorCacheDao visitorCacheDao;

    public static synchronized CacheManage getInstance() {
        // The method is synchronized, so two threads cannot both create and open an instance.
        if (me == null)
            me = new CacheManage(App.getInstance());

        return me;
    }

    public CacheManage(Context context) {
        mContext = context;

        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-visitor-cache-db", null);
            db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            visitorCacheDao = daoSession.getVisitorCacheDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "CacheManage SQLiteDatabase : " + e);
        }
    }

    /**
     * Records that the guest joined the given host's game now.
     */
    public void addVisitorCache(String hostName, GameData gameData) {
        // Each call inserts a new row, so visiting the same game twice gives two rows. The null id
        // leaves the key to the DAO, and the time is in milliseconds since the epoch.
        visitorCacheDao.insert(new VisitorCache(null, hostName, gameData.getId(), gameData.getName(), System.currentTimeMillis()));
    }

    public void clearDB() {
        try {
            if (db != null)
                db.execSQL("VACUUM");
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "VisitorCache SQLiteDatabase VACUUM");
        }
    }
}
