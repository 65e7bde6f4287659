/*
 * Maps CloudMap objects to the CLOUD_MAP table through greenDAO's AbstractDao. One column order
 * (id, mapName, fileName, filePath, size, curSize, totalSize, progress, isCheck, isUpload) is
 * shared by Properties, createTable, the bind indexes 1 to 10 and the cursor offsets 0 to 9. All
 * four must change together. Text fields are bound only when non-null, so a null becomes SQL NULL.
 * Longs, ints and booleans are always bound, with booleans turned into 1 or 0 on write and back
 * into true for any nonzero value on read. After an insert, updateKeyAfterInsert copies the new
 * row id into the entity.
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
 * DAO for table "CLOUD_MAP".
*/
public class CloudMapDao extends AbstractDao<CloudMap, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CLOUD_MAP";

    /**
     * Properties of entity CloudMap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag; the column is "_id" while the property is "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MapName = new Property(1, String.class, "mapName", false, "MAP_NAME");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        /**
         * long.class and int.class properties pair with the NOT NULL integer columns created
         * below.
         */
        public final static Property Size = new Property(4, long.class, "size", false, "SIZE");
        public final static Property CurSize = new Property(5, long.class, "curSize", false, "CUR_SIZE");
        public final static Property TotalSize = new Property(6, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Progress = new Property(7, int.class, "progress", false, "PROGRESS");
        /**
         * boolean properties have no boolean column type; createTable stores them as INTEGER NOT
         * NULL holding 1 or 0.
         */
        public final static Property IsCheck = new Property(8, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property IsUpload = new Property(9, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    /**
     * Builds the DAO without a session; the next constructor also hands the DaoSession to the
     * superclass.
     */
    public CloudMapDao(DaoConfig config) {
        super(config);
    }
    
    public CloudMapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CLOUD_MAP" (...)
        // and does nothing when the table is present; with false, creating an existing table
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As SQLite's rowid alias, the _id INTEGER PRIMARY KEY column gets a fresh id when an
        // insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_MAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAP_NAME\" TEXT," + // 1: mapName
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"CUR_SIZE\" INTEGER NOT NULL ," + // 5: curSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 6: totalSize
                "\"PROGRESS\" INTEGER NOT NULL ," + // 7: progress
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 8: isCheck
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 9: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_MAP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudMap entity) {
        // Statements are reused, and a null text field skips its bind; clearing first makes that
        // slot NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind slots run one above the Properties ordinals, so id is slot 1 and isUpload is
            // slot 10.
            stmt.bindLong(1, id);
        }
 
        String mapName = entity.getMapName();
        if (mapName != null) {
            stmt.bindString(2, mapName);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        // Primitive fields are bound without null checks, which matches their NOT NULL columns.
        stmt.bindLong(5, entity.getSize());
        stmt.bindLong(6, entity.getCurSize());
        stmt.bindLong(7, entity.getTotalSize());
        stmt.bindLong(8, entity.getProgress());
        // true is written as 1L and false as 0L; for example, a map with isCheck true and isUpload
        // false binds 1 to slot 9 and 0 to slot 10.
        stmt.bindLong(9, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudMap entity) {
        // Same binding as the DatabaseStatement form above, for the platform SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mapName = entity.getMapName();
        if (mapName != null) {
            stmt.bindString(2, mapName);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.getSize());
        stmt.bindLong(6, entity.getCurSize());
        stmt.bindLong(7, entity.getTotalSize());
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this row's columns begin partway into a wider cursor; a NULL _id comes back
        // as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudMap readEntity(Cursor cursor, int offset) {
        // Cursor column offset+n feeds constructor argument n; the flags are read with getShort
        // and any nonzero value becomes true.
        CloudMap entity = new CloudMap( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mapName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.getLong(offset + 4), // size
            cursor.getLong(offset + 5), // curSize
            cursor.getLong(offset + 6), // totalSize
            cursor.getInt(offset + 7), // progress
            cursor.getShort(offset + 8) != 0, // isCheck
            cursor.getShort(offset + 9) != 0 // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CloudMap entity, int offset) {
        // Overwrites every field of an existing object, resetting id and the text fields to null
        // wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMapName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.getLong(offset + 4));
        entity.setCurSize(cursor.getLong(offset + 5));
        entity.setTotalSize(cursor.getLong(offset + 6));
        entity.setProgress(cursor.getInt(offset + 7));
        // A stored 1 reads back as true and 0 as false, and any other nonzero value also reads as
        // true.
        entity.setIsCheck(cursor.getShort(offset + 8) != 0);
        entity.setIsUpload(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CloudMap entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes of this
        // object reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CloudMap entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudMap entity) {
        // Reads entity directly, so unlike getKey the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks CloudMap as updatable in place, which the three-argument readEntity
        // relies on.
        return true;
    }
    
}
