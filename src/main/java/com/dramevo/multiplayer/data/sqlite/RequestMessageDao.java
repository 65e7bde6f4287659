/*
 * Maps RequestMessage objects to REQUEST_MESSAGE rows for greenDAO, keyed by the SQLite row id
 * held in the _id column. The bind methods write an entity into a statement, with Properties
 * ordinal n at parameter n+1. The read methods take column offset+n back out, either through the
 * full constructor or by setting fields on an existing object. After an insert the generated row
 * id is written back into the entity, so later updates and deletes can find the row.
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
 * DAO for table "REQUEST_MESSAGE".
*/
public class RequestMessageDao extends AbstractDao<RequestMessage, Long> {

    public static final String TABLENAME = "REQUEST_MESSAGE";

    /**
     * Properties of entity RequestMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key lives in column _id, not ID; it is the only key property and may be null before
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sender = new Property(1, long.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(2, long.class, "receiver", false, "RECEIVER");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property PicUrl = new Property(7, String.class, "picUrl", false, "PIC_URL");
        public final static Property Sex = new Property(8, int.class, "sex", false, "SEX");
        public final static Property Level = new Property(9, int.class, "level", false, "LEVEL");
        public final static Property Lv = new Property(10, int.class, "lv", false, "LV");
        public final static Property Vip = new Property(11, int.class, "vip", false, "VIP");
        /**
         * Boolean properties map to INTEGER NOT NULL columns holding 1 or 0.
         */
        public final static Property IsVip = new Property(12, boolean.class, "isVip", false, "IS_VIP");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property IsAccept = new Property(14, boolean.class, "isAccept", false, "IS_ACCEPT");
    }


    public RequestMessageDao(DaoConfig config) {
        super(config);
    }
    
    public RequestMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets repeated creation succeed instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column SQLite's row id, so a NULL written there on
        // insert is replaced by the next free id.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SENDER\" INTEGER NOT NULL ," + // 1: sender
                "\"RECEIVER\" INTEGER NOT NULL ," + // 2: receiver
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"TEXT\" TEXT," + // 5: text
                "\"NAME\" TEXT," + // 6: name
                "\"PIC_URL\" TEXT," + // 7: picUrl
                "\"SEX\" INTEGER NOT NULL ," + // 8: sex
                "\"LEVEL\" INTEGER NOT NULL ," + // 9: level
                "\"LV\" INTEGER NOT NULL ," + // 10: lv
                "\"VIP\" INTEGER NOT NULL ," + // 11: vip
                "\"IS_VIP\" INTEGER NOT NULL ," + // 12: isVip
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"IS_ACCEPT\" INTEGER NOT NULL );"); // 14: isAccept
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RequestMessage entity) {
        // Clearing matters because the statement is reused: a null id, text, name or picUrl is
        // left unbound and so becomes NULL, not the previous entity's value.
        stmt.clearBindings();
 
        // A null id binds nothing, so SQLite picks the key; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive long and int fields are bound directly, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getSender());
        stmt.bindLong(3, entity.getReceiver());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTime());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
        stmt.bindLong(9, entity.getSex());
        stmt.bindLong(10, entity.getLevel());
        stmt.bindLong(11, entity.getLv());
        stmt.bindLong(12, entity.getVip());
        // Booleans are stored as 1L or 0L.
        stmt.bindLong(13, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getIsAccept() ? 1L: 0L);
    }

    /**
     * Mirror of the overload above for a raw Android SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RequestMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSender());
        stmt.bindLong(3, entity.getReceiver());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTime());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
        stmt.bindLong(9, entity.getSex());
        stmt.bindLong(10, entity.getLevel());
        stmt.bindLong(11, entity.getLv());
        stmt.bindLong(12, entity.getVip());
        stmt.bindLong(13, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getIsAccept() ? 1L: 0L);
    }

    /**
     * Reads only _id, at offset, which is where this entity's columns begin in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RequestMessage readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the constructor's parameter order; sender is
        // column offset+1 and receiver offset+2, both long, so swapping them would compile.
        RequestMessage entity = new RequestMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sender
            cursor.getLong(offset + 2), // receiver
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // text
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picUrl
            cursor.getInt(offset + 8), // sex
            cursor.getInt(offset + 9), // level
            cursor.getInt(offset + 10), // lv
            cursor.getInt(offset + 11), // vip
            cursor.getShort(offset + 12) != 0, // isVip
            cursor.getInt(offset + 13), // status
            cursor.getShort(offset + 14) != 0 // isAccept
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RequestMessage entity, int offset) {
        // Same mapping as the constructor path, but it overwrites the fields of an existing object
        // in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSender(cursor.getLong(offset + 1));
        entity.setReceiver(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.getInt(offset + 8));
        entity.setLevel(cursor.getInt(offset + 9));
        entity.setLv(cursor.getInt(offset + 10));
        entity.setVip(cursor.getInt(offset + 11));
        // Any non-zero value reads as true.
        entity.setIsVip(cursor.getShort(offset + 12) != 0);
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setIsAccept(cursor.getShort(offset + 14) != 0);
     }
    
    /**
     * SQLite's returned row id becomes the key: inserting with a null id that lands in row 7 sets
     * id to 7 and returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(RequestMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RequestMessage entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so it must not be null; false while id is null, as before an insert.
     */
    @Override
    public boolean hasKey(RequestMessage entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true because every field has a setter, so readEntity can refill an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
