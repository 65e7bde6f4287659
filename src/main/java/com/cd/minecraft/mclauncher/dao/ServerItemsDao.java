/*
 * Stores ServerItems objects as rows of the SERVER_ITEMS table through greenDAO's AbstractDao,
 * which runs the SQL and calls this class to bind values, read rows and handle keys. Nine columns
 * are kept in one fixed order, _id then SERVER_NAME through SERVER_TYPE. Properties, createTable,
 * bindValues and both readEntity methods must all agree on that order, because values are bound
 * and read by position. Every column except _id is TEXT, so the port and version are handled as
 * strings here.
 */
package com.cd.minecraft.mclauncher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SERVER_ITEMS".
*/
public class ServerItemsDao extends AbstractDao<ServerItems, Long> {

    public static final String TABLENAME = "SERVER_ITEMS";

    /**
     * Properties of entity ServerItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 give each column's position in a row read at offset 0; the true flag
         * marks Id as the primary key on column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerName = new Property(1, String.class, "serverName", false, "SERVER_NAME");
        public final static Property ServerDesc = new Property(2, String.class, "serverDesc", false, "SERVER_DESC");
        public final static Property Serverauthor = new Property(3, String.class, "serverauthor", false, "SERVERAUTHOR");
        public final static Property ServerIp = new Property(4, String.class, "serverIp", false, "SERVER_IP");
        public final static Property ServerPort = new Property(5, String.class, "serverPort", false, "SERVER_PORT");
        public final static Property ServerIcon = new Property(6, String.class, "serverIcon", false, "SERVER_ICON");
        public final static Property PeVersion = new Property(7, String.class, "peVersion", false, "PE_VERSION");
        public final static Property ServerType = new Property(8, String.class, "serverType", false, "SERVER_TYPE");
    }


    public ServerItemsDao(DaoConfig config) {
        super(config);
    }
    
    public ServerItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id and is filled in automatically when
        // inserted as NULL; SERVER_NAME is the only other column that rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SERVER_ITEMS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SERVER_NAME' TEXT NOT NULL ," + // 1: serverName
                "'SERVER_DESC' TEXT," + // 2: serverDesc
                "'SERVERAUTHOR' TEXT," + // 3: serverauthor
                "'SERVER_IP' TEXT," + // 4: serverIp
                "'SERVER_PORT' TEXT," + // 5: serverPort
                "'SERVER_ICON' TEXT," + // 6: serverIcon
                "'PE_VERSION' TEXT," + // 7: peVersion
                "'SERVER_TYPE' TEXT);"); // 8: serverType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SERVER_ITEMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ServerItems entity) {
        // Clearing first matters when the statement is reused: any field that is null below stays
        // unbound, which SQLite stores as NULL, rather than keeping a value bound for an earlier
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unchecked because the column is NOT NULL; a null server name makes bindString
        // throw IllegalArgumentException.
        stmt.bindString(2, entity.getServerName());
 
        String serverDesc = entity.getServerDesc();
        if (serverDesc != null) {
            stmt.bindString(3, serverDesc);
        }
 
        String serverauthor = entity.getServerauthor();
        if (serverauthor != null) {
            stmt.bindString(4, serverauthor);
        }
 
        String serverIp = entity.getServerIp();
        if (serverIp != null) {
            stmt.bindString(5, serverIp);
        }
 
        String serverPort = entity.getServerPort();
        if (serverPort != null) {
            stmt.bindString(6, serverPort);
        }
 
        String serverIcon = entity.getServerIcon();
        if (serverIcon != null) {
            stmt.bindString(7, serverIcon);
        }
 
        String peVersion = entity.getPeVersion();
        if (peVersion != null) {
            stmt.bindString(8, peVersion);
        }
 
        // Statement parameters count from 1, one past the column ordinal: serverType has ordinal 8
        // and binds at 9.
        String serverType = entity.getServerType();
        if (serverType != null) {
            stmt.bindString(9, serverType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first of this entity's columns; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServerItems readEntity(Cursor cursor, int offset) {
        // Columns offset + 0 to offset + 8 go, in order, to the nine constructor arguments; with
        // offset 0, column 4 is the IP and column 5 the port. Only SERVER_NAME is read without a
        // NULL check.
        ServerItems entity = new ServerItems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serverName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serverDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serverauthor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serverIp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // serverPort
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serverIcon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // peVersion
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // serverType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServerItems entity, int offset) {
        // Overwrites every field of the given object, including the id, from the same nine
        // columns, so none of the object's earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerName(cursor.getString(offset + 1));
        entity.setServerDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServerauthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServerIp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServerPort(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServerIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPeVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServerType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ServerItems entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes find the
        // same row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServerItems entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base DAO that these rows may be changed with UPDATE.
        return true;
    }
    
}
