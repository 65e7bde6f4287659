/*
 * Maps HistoryInto objects to HISTORY_INTO rows and back. Properties, the column list in
 * createTable, the bind positions in bindValues and the cursor offsets in readEntity all follow
 * the same order from 0 to 5, with each bind position one above its ordinal. The key is a nullable
 * _id integer primary key. SQLite can therefore assign it on insert, and updateKeyAfterInsert
 * copies it onto the object, so later updates and deletes find the row.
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
 * DAO for table "HISTORY_INTO".
*/
public class HistoryIntoDao extends AbstractDao<HistoryInto, Long> {

    public static final String TABLENAME = "HISTORY_INTO";

    /**
     * Properties of entity HistoryInto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID, and it is the only column here that may be
         * left NULL on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GameId = new Property(1, String.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(2, String.class, "gameName", false, "GAME_NAME");
        public final static Property HostId = new Property(3, long.class, "hostId", false, "HOST_ID");
        public final static Property HostName = new Property(4, String.class, "hostName", false, "HOST_NAME");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }


    public HistoryIntoDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryIntoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_INTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GAME_ID\" TEXT," + // 1: gameId
                "\"GAME_NAME\" TEXT," + // 2: gameName
                "\"HOST_ID\" INTEGER NOT NULL ," + // 3: hostId
                "\"HOST_NAME\" TEXT," + // 4: hostName
                "\"TIME\" INTEGER NOT NULL );"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_INTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryInto entity) {
        // Clearing matters most for the id. When it is null, position 1 stays unbound and the
        // insert stores NULL into the integer primary key, so SQLite picks a new row id instead of
        // reusing one left from an earlier row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(2, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }
        // hostId and time are primitive and their columns are NOT NULL, so they are always bound,
        // 0 included.
        stmt.bindLong(4, entity.getHostId());
 
        String hostName = entity.getHostName();
        if (hostName != null) {
            stmt.bindString(5, hostName);
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryInto entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(2, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }
        stmt.bindLong(4, entity.getHostId());
 
        String hostName = entity.getHostName();
        if (hostName != null) {
            stmt.bindString(5, hostName);
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryInto readEntity(Cursor cursor, int offset) {
        // Builds the entity through the full constructor, whose argument order must match the
        // column order.
        HistoryInto entity = new HistoryInto( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gameId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameName
            cursor.getLong(offset + 3), // hostId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hostName
            cursor.getLong(offset + 5) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryInto entity, int offset) {
        // Refills an existing object with the same mapping as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGameName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHostId(cursor.getLong(offset + 3));
        entity.setHostName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryInto entity, long rowId) {
        // Example: saving an entry whose id is null and which SQLite stores as row 42 sets getId()
        // to 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryInto entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryInto entity) {
        // A null id means the object has not been stored yet, so it is treated as new.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
