/*
 * Stores the current area's room list and the user's game history in one local SQLite database
 * through greenDAO. A single instance, built on the application context, opens the writable
 * database once and keeps one DAO per table. Every public method is synchronized on that instance,
 * so reads and writes from different threads run one at a time. Rooms come back as RoomInfo
 * objects in id order, and history comes back in pages with the newest first.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.sqlite.HistoryIntoDao;
import com.dramevo.multiplayer.data.sqlite.RoomDb;
import com.dramevo.multiplayer.data.sqlite.RoomDbDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Rooms of the current area and the user's game history, kept in "mc-data-db". Pages are 1-based.
 */
public class DataManager {

    private static final int SCHEMA_VERSION = 1;
    private static DataManager instance;

    private RoomDbDao roomDao;
    private HistoryIntoDao historyDao;

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so an activity passed here
            // is not held for the life of the process.
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    private DataManager(Context context) {
        Database db = new OpenHelper(context, "mc-data-db").getWritableDb();
        DaoConfig roomConfig = new DaoConfig(db, RoomDbDao.class);
        // With no identity scope, each query builds fresh entity objects instead of returning
        // cached ones, so every read reflects the stored rows.
        roomConfig.initIdentityScope(IdentityScopeType.None);
        DaoConfig historyConfig = new DaoConfig(db, HistoryIntoDao.class);
        historyConfig.initIdentityScope(IdentityScopeType.None);
        roomDao = new RoomDbDao(roomConfig);
        historyDao = new HistoryIntoDao(historyConfig);
    }

    // rooms

    public synchronized long getRoomCount() {
        return roomDao.count();
    }

    public synchronized void insertRoom(RoomDb room) {
        // A room with an existing id replaces that row.
        roomDao.insertOrReplace(room);
    }

    public synchronized void clearRooms() {
        roomDao.deleteAll();
    }

    public synchronized List<RoomInfo> getRoomInfoList() {
        List<RoomInfo> list = new ArrayList<>();
        for (RoomDb room : roomDao.queryBuilder().orderAsc(RoomDbDao.Properties.Id).list()) {
            // The row id is narrowed to a short for RoomInfo.
            list.add(new RoomInfo(room.getRoomName(), room.getRoomDetail(), room.getId().shortValue(), room.getIp(), room.getPort()));
        }
        return list;
    }

    // history

    public synchronized void insertHistory(HistoryInto history) {
        historyDao.insertOrReplace(history);
    }

    public synchronized void clearHistory() {
        historyDao.deleteAll();
    }

    /**
     * Newest first.
     */
    public synchronized List<HistoryInto> getHistoryList(int pageNumber, int pageSize) {
        // pageNumber must be 1 or more: page 2 of size 20 skips 20 rows and returns rows 21 to 40.
        return historyDao.queryBuilder().orderDesc(HistoryIntoDao.Properties.Time)
                .offset((pageNumber - 1) * pageSize).limit(pageSize).list();
    }

    private static class OpenHelper extends DatabaseOpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only when the database file is first made, so both tables are created
            // without IF NOT EXISTS (false).
            RoomDbDao.createTable(db, false);
            HistoryIntoDao.createTable(db, false);
        }
    }
}
