/*
 * Maps ServerRoom objects to rows of the SERVER_ROOM SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _id column. createTable and dropTable manage the table itself. The base class
 * calls bindValues to write an entity into a prepared insert or update statement, and readKey and
 * readEntity to turn cursor rows back into objects. Column order is shared by every part: the
 * Properties ordinals, the CREATE TABLE column list, the 1-based bind positions (ordinal + 1) and
 * the cursor offsets (offset + ordinal) must stay in step, so adding or reordering a column means
 * changing all of them.
 */
package com.cd.minecraft.mclauncher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SERVER_ROOM".
*/
public class ServerRoomDao extends AbstractDao<ServerRoom, Long> {

    public static final String TABLENAME = "SERVER_ROOM";

    /**
     * Properties of entity ServerRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions that readEntity adds to its offset; only Id is
         * flagged as primary key, and it uses the "_id" column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerRoomId = new Property(1, String.class, "serverRoomId", false, "SERVER_ROOM_ID");
        public final static Property ServerRoomName = new Property(2, String.class, "serverRoomName", false, "SERVER_ROOM_NAME");
        public final static Property ServerCount = new Property(3, String.class, "serverCount", false, "SERVER_COUNT");
        public final static Property PlayerCount = new Property(4, String.class, "playerCount", false, "PLAYER_COUNT");
        public final static Property ServerRoomTag = new Property(5, String.class, "serverRoomTag", false, "SERVER_ROOM_TAG");
        public final static Property ServerRoom = new Property(6, String.class, "serverRoom", false, "SERVER_ROOM");
    };


    public ServerRoomDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to AbstractDao along with the table config.
     */
    public ServerRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SERVER_ROOM'
        // (...), so calling it when the table already exists does nothing instead of raising an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid alias, so inserting NULL into _id
        // lets SQLite choose the id; SERVER_ROOM_ID is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "'SERVER_ROOM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SERVER_ROOM_ID' TEXT NOT NULL ," + // 1: serverRoomId
                "'SERVER_ROOM_NAME' TEXT," + // 2: serverRoomName
                "'SERVER_COUNT' TEXT," + // 3: serverCount
                "'PLAYER_COUNT' TEXT," + // 4: playerCount
                "'SERVER_ROOM_TAG' TEXT," + // 5: serverRoomTag
                "'SERVER_ROOM' TEXT);"); // 6: serverRoom
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SERVER_ROOM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ServerRoom entity) {
        // The statement is reused across entities, so clearing first is needed: any parameter
        // skipped below for a null field is then bound as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the rowid, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check here because the column is NOT NULL: serverRoomId must be set before
        // writing, and Android's bindString rejects a null value with IllegalArgumentException.
        stmt.bindString(2, entity.getServerRoomId());
 
        String serverRoomName = entity.getServerRoomName();
        if (serverRoomName != null) {
            stmt.bindString(3, serverRoomName);
        }
 
        String serverCount = entity.getServerCount();
        if (serverCount != null) {
            stmt.bindString(4, serverCount);
        }
 
        String playerCount = entity.getPlayerCount();
        if (playerCount != null) {
            stmt.bindString(5, playerCount);
        }
 
        String serverRoomTag = entity.getServerRoomTag();
        if (serverRoomTag != null) {
            stmt.bindString(6, serverRoomTag);
        }
 
        String serverRoom = entity.getServerRoom();
        if (serverRoom != null) {
            stmt.bindString(7, serverRoom);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL _id yields null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServerRoom readEntity(Cursor cursor, int offset) {
        // The offset is the index of this entity's first column in the cursor row. At offset 0
        // columns 0 to 6 are read, and at offset 3 columns 3 to 9. serverRoomId is read without an
        // isNull check because its column is NOT NULL.
        ServerRoom entity = new ServerRoom( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serverRoomId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serverRoomName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serverCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // playerCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // serverRoomTag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // serverRoom
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServerRoom entity, int offset) {
        // Fills an existing object in place using the same column layout as the constructor form
        // above; every field is overwritten, and NULL columns become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerRoomId(cursor.getString(offset + 1));
        entity.setServerRoomName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServerCount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlayerCount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServerRoomTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServerRoom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ServerRoom entity, long rowId) {
        // Receives the rowid that SQLite produced for the insert and writes it into the entity, so
        // after the insert the object's id matches its row's _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServerRoom entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that entity objects may be modified, for example having their id set
        // after insert through updateKeyAfterInsert.
        return true;
    }
    
}
