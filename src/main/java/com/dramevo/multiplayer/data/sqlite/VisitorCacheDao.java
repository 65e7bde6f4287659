/*
 * Maps VisitorCache objects to the VISITOR_CACHE table for greenDAO's AbstractDao. AbstractDao
 * calls bindValues to fill statements, readKey and readEntity to rebuild keys and objects from
 * cursor rows, and updateKeyAfterInsert to copy back the new row id. Columns keep one order across
 * the Property ordinals, CREATE TABLE, the bind indexes and the cursor offsets. The three text
 * columns are nullable and skipped when null, while TIME is NOT NULL and is always bound and read
 * without a null check.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VISITOR_CACHE".
*/
public class VisitorCacheDao extends AbstractDao<VisitorCache, Long> {

    public static final String TABLENAME = "VISITOR_CACHE";

    /**
     * Properties of entity VisitorCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HostName = new Property(1, String.class, "hostName", false, "HOST_NAME");
        public final static Property GameId = new Property(2, String.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(3, String.class, "gameName", false, "GAME_NAME");
        /**
         * long.class rather than Long.class: time is a primitive, which is why its column is
         * declared NOT NULL.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }


    public VisitorCacheDao(DaoConfig config) {
        super(config);
    }
    
    public VisitorCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "VISITOR_CACHE", so repeated calls
        // leave an existing table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VISITOR_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOST_NAME\" TEXT," + // 1: hostName
                "\"GAME_ID\" TEXT," + // 2: gameId
                "\"GAME_NAME\" TEXT," + // 3: gameName
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISITOR_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitorCache entity) {
        // Clears old bindings so skipped nullable fields go in as NULL rather than as values from
        // a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is ordinal 0 plus one; a null id stays unbound, letting SQLite assign the
            // INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
 
        String hostName = entity.getHostName();
        if (hostName != null) {
            stmt.bindString(2, hostName);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(3, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(4, gameName);
        }
        // Always bound because TIME is NOT NULL; a VisitorCache that never had setTime called
        // stores 0.
        stmt.bindLong(5, entity.getTime());
    }

    /**
     * Repeats the DatabaseStatement overload for the platform statement type; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitorCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hostName = entity.getHostName();
        if (hostName != null) {
            stmt.bindString(2, hostName);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(3, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(4, gameName);
        }
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VisitorCache readEntity(Cursor cursor, int offset) {
        // time is read with getLong and no isNull check, since the NOT NULL column cannot hold
        // NULL.
        VisitorCache entity = new VisitorCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hostName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gameName
            cursor.getLong(offset + 4) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VisitorCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHostName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGameId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGameName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Reads time without a null check, the same as the constructing readEntity.
        entity.setTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VisitorCache entity, long rowId) {
        // An insert that got row id 12 leaves the entity's id at 12, so hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VisitorCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VisitorCache entity) {
        // Requires a non-null entity; only getKey accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
