/*
 * Maps McVersion objects to MC_VERSION rows for greenDAO: bindValues fills insert and update
 * statements, readEntity and readKey rebuild objects from cursors, and updateKeyAfterInsert writes
 * SQLite's new row id back onto the entity. Seven text columns are optional and only the download
 * flag is required. Property ordinals, column order, bind slots and cursor offsets correspond one
 * to one.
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
 * DAO for table "MC_VERSION".
*/
public class McVersionDao extends AbstractDao<McVersion, Long> {

    public static final String TABLENAME = "MC_VERSION";

    /**
     * Properties of entity McVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, key flag and column name; IsDownLoad maps
         * to IS_DOWN_LOAD, matching the field's capital L.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property Md5Value = new Property(2, String.class, "md5Value", false, "MD5_VALUE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property IsDownLoad = new Property(7, boolean.class, "isDownLoad", false, "IS_DOWN_LOAD");
    }


    public McVersionDao(DaoConfig config) {
        super(config);
    }
    
    public McVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases the row id and a NULL on insert makes SQLite
        // assign the next value; no column is declared UNIQUE, so several rows may share a version
        // string.
        db.execSQL("CREATE TABLE " + constraint + "\"MC_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" TEXT," + // 1: version
                "\"MD5_VALUE\" TEXT," + // 2: md5Value
                "\"URL\" TEXT," + // 3: url
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"FILE_PATH\" TEXT," + // 5: filePath
                "\"NAME\" TEXT," + // 6: name
                "\"IS_DOWN_LOAD\" INTEGER NOT NULL );"); // 7: isDownLoad
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MC_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, McVersion entity) {
        // Statements are reused, so clearing keeps an earlier entity's values out of slots this
        // one leaves unbound; every null field then lands as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are ordinal plus one, so id goes to slot 1 and isDownLoad to slot 8.
            stmt.bindLong(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String md5Value = entity.getMd5Value();
        if (md5Value != null) {
            stmt.bindString(3, md5Value);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        // The flag is stored as 1 or 0 in its INTEGER column.
        stmt.bindLong(8, entity.getIsDownLoad() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, McVersion entity) {
        // Same binding for a raw Android statement; any column change must be made here and in the
        // Database overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String md5Value = entity.getMd5Value();
        if (md5Value != null) {
            stmt.bindString(3, md5Value);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindLong(8, entity.getIsDownLoad() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in column 0; NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public McVersion readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull so SQL NULL stays Java null; the flag column is
        // NOT NULL and is read as a short, any non-zero value giving true.
        McVersion entity = new McVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // md5Value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filePath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.getShort(offset + 7) != 0 // isDownLoad
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, McVersion entity, int offset) {
        // Same offsets as the constructor path, applied to an existing instance through its
        // setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMd5Value(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDownLoad(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(McVersion entity, long rowId) {
        // Stores the new row id on the entity and returns it as its key; a null id inserted when
        // the largest _id is 3 gets 4, and getId then returns 4.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(McVersion entity) {
        if(entity != null) {
            // May be null for an entity never inserted.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(McVersion entity) {
        // Entities with a null id report no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
