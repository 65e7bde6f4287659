/*
 * Maps RoomDb objects to ROOM_DB rows for greenDAO, with the SQLite row id in _id as key and four
 * nullable TEXT columns. The binders write Properties ordinal n to parameter n+1, and the readers
 * take it from column offset+n. After an insert, the new row id is copied back into the entity.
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
 * DAO for table "ROOM_DB".
*/
public class RoomDbDao extends AbstractDao<RoomDb, Long> {

    public static final String TABLENAME = "ROOM_DB";

    /**
     * Properties of entity RoomDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the only key column and the only one that is not TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomName = new Property(1, String.class, "roomName", false, "ROOM_NAME");
        public final static Property RoomDetail = new Property(2, String.class, "roomDetail", false, "ROOM_DETAIL");
        public final static Property Ip = new Property(3, String.class, "ip", false, "IP");
        public final static Property Port = new Property(4, String.class, "port", false, "PORT");
    }


    public RoomDbDao(DaoConfig config) {
        super(config);
    }
    
    public RoomDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets repeated creation succeed.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint; every other column accepts NULL, matching the null checks
        // in the binders.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ROOM_NAME\" TEXT," + // 1: roomName
                "\"ROOM_DETAIL\" TEXT," + // 2: roomDetail
                "\"IP\" TEXT," + // 3: ip
                "\"PORT\" TEXT);"); // 4: port
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomDb entity) {
        // All five fields are nullable, so any parameter may be left unbound; clearing first makes
        // those NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        // A null id leaves the parameter NULL, so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(2, roomName);
        }
 
        String roomDetail = entity.getRoomDetail();
        if (roomDetail != null) {
            stmt.bindString(3, roomDetail);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(4, ip);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(5, port);
        }
    }

    /**
     * Identical mapping for a raw Android SQLiteStatement; both overloads must agree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(2, roomName);
        }
 
        String roomDetail = entity.getRoomDetail();
        if (roomDetail != null) {
            stmt.bindString(3, roomDetail);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(4, ip);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(5, port);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; only _id is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomDb readEntity(Cursor cursor, int offset) {
        // Positional arguments must follow RoomDb's constructor order; the four strings share one
        // type, so a mistake here compiles.
        RoomDb entity = new RoomDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomDetail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // port
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoomDb entity, int offset) {
        // Refills an existing object with the same column mapping as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Copies SQLite's row id into the entity: an insert given row id 12 leaves getId() returning
     * 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(RoomDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoomDb entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so the argument must not be null; true once id is set.
     */
    @Override
    public boolean hasKey(RoomDb entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true because all fields have setters, so readEntity can refresh an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
