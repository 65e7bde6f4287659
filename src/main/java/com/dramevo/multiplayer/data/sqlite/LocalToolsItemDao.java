/*
 * Maps LocalToolsItem objects to LOCAL_TOOLS_ITEM rows for greenDAO: bindValues fills insert and
 * update statements, readEntity and readKey rebuild objects from cursors, and updateKeyAfterInsert
 * hands the new row id back to the entity. The key is the nullable _id column, so an item saved
 * with no id gets one from SQLite. Property ordinals, column order in createTable, bind slots and
 * cursor offsets line up one to one and must be changed together.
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
 * DAO for table "LOCAL_TOOLS_ITEM".
*/
public class LocalToolsItemDao extends AbstractDao<LocalToolsItem, Long> {

    public static final String TABLENAME = "LOCAL_TOOLS_ITEM";

    /**
     * Properties of entity LocalToolsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is the key, and Type and IsDownload use primitive types because their columns are NOT
         * NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LevelName = new Property(1, String.class, "levelName", false, "LEVEL_NAME");
        public final static Property DirName = new Property(2, String.class, "dirName", false, "DIR_NAME");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Size = new Property(4, Long.class, "size", false, "SIZE");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Version = new Property(6, Integer.class, "version", false, "VERSION");
        public final static Property IsDownload = new Property(7, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property PicUrl = new Property(8, String.class, "picUrl", false, "PIC_URL");
    }


    public LocalToolsItemDao(DaoConfig config) {
        super(config);
    }
    
    public LocalToolsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, an alias of SQLite's row id, so inserting with _id NULL
        // makes SQLite pick the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_TOOLS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEVEL_NAME\" TEXT," + // 1: levelName
                "\"DIR_NAME\" TEXT," + // 2: dirName
                "\"PATH\" TEXT," + // 3: path
                "\"SIZE\" INTEGER," + // 4: size
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"VERSION\" INTEGER," + // 6: version
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 7: isDownload
                "\"PIC_URL\" TEXT);"); // 8: picUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_TOOLS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalToolsItem entity) {
        // Clearing first keeps a previous entity's values out of slots this entity leaves unbound,
        // so each null field is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot numbers are the Property ordinal plus one; an unset id is left unbound so
            // SQLite assigns it.
            stmt.bindLong(1, id);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(2, levelName);
        }
 
        String dirName = entity.getDirName();
        if (dirName != null) {
            stmt.bindString(3, dirName);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size);
        }
        stmt.bindLong(6, entity.getType());
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(7, version);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(8, entity.getIsDownload() ? 1L: 0L);
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(9, picUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalToolsItem entity) {
        // Mirrors the Database overload line for line; keep both in sync when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(2, levelName);
        }
 
        String dirName = entity.getDirName();
        if (dirName != null) {
            stmt.bindString(3, dirName);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size);
        }
        stmt.bindLong(6, entity.getType());
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(7, version);
        }
        stmt.bindLong(8, entity.getIsDownload() ? 1L: 0L);
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(9, picUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalToolsItem readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so SQL NULL becomes Java null rather than a
        // default such as 0; TYPE and IS_DOWNLOAD are read directly because they are NOT NULL.
        LocalToolsItem entity = new LocalToolsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // levelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dirName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // size
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // version
            cursor.getShort(offset + 7) != 0, // isDownload
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // picUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalToolsItem entity, int offset) {
        // Overwrites every field of an existing instance from the same columns as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDirName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // Any non-zero stored value reads as true; 1 gives true and 0 gives false.
        entity.setIsDownload(cursor.getShort(offset + 7) != 0);
        entity.setPicUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalToolsItem entity, long rowId) {
        // Writes SQLite's new row id onto the entity so it can later be updated or deleted by key;
        // a null id inserted when the largest _id is 4 gets 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalToolsItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalToolsItem entity) {
        // An item without an id reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
