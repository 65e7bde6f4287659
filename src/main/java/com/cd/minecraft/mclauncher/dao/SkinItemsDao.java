/*
 * Maps SkinItems objects to rows of the six-column SKIN_ITEMS SQLite table for greenDAO's
 * AbstractDao, which calls these hooks on insert, load, refresh and key lookup. Three places must
 * stay aligned: the Properties ordinals, the CREATE TABLE column order, and the bind positions
 * (ordinal plus one) and cursor columns (offset plus ordinal). Only SKIN_NAME is NOT NULL; the
 * other columns may be NULL and are read back as null.
 */
package com.cd.minecraft.mclauncher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SKIN_ITEMS".
*/
public class SkinItemsDao extends AbstractDao<SkinItems, Long> {

    public static final String TABLENAME = "SKIN_ITEMS";

    /**
     * Properties of entity SkinItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and uses the "_id" column name rather than an upper-case
         * field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SkinName = new Property(1, String.class, "skinName", false, "SKIN_NAME");
        public final static Property SkinDesc = new Property(2, String.class, "skinDesc", false, "SKIN_DESC");
        public final static Property Skinauthor = new Property(3, String.class, "skinauthor", false, "SKINAUTHOR");
        public final static Property SkinFile = new Property(4, String.class, "skinFile", false, "SKIN_FILE");
        public final static Property SkinIcon = new Property(5, String.class, "skinIcon", false, "SKIN_ICON");
    };


    public SkinItemsDao(DaoConfig config) {
        super(config);
    }
    
    public SkinItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS so the call succeeds on a database that already has the
        // table; passing false makes execSQL throw in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SKIN_ITEMS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SKIN_NAME' TEXT NOT NULL ," + // 1: skinName
                "'SKIN_DESC' TEXT," + // 2: skinDesc
                "'SKINAUTHOR' TEXT," + // 3: skinauthor
                "'SKIN_FILE' TEXT," + // 4: skinFile
                "'SKIN_ICON' TEXT);"); // 5: skinIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SKIN_ITEMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SkinItems entity) {
        // Null fields are skipped rather than bound, and the statement is reused, so clearing
        // first is what turns a skipped position into NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // When the id is null, position 1 stays unbound and SQLite's INTEGER PRIMARY KEY assigns a
        // fresh row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally to match the NOT NULL column; a null skin name cannot be stored,
        // as Android's bindString rejects null.
        stmt.bindString(2, entity.getSkinName());
 
        String skinDesc = entity.getSkinDesc();
        if (skinDesc != null) {
            stmt.bindString(3, skinDesc);
        }
 
        String skinauthor = entity.getSkinauthor();
        if (skinauthor != null) {
            stmt.bindString(4, skinauthor);
        }
 
        String skinFile = entity.getSkinFile();
        if (skinFile != null) {
            stmt.bindString(5, skinFile);
        }
 
        String skinIcon = entity.getSkinIcon();
        if (skinIcon != null) {
            stmt.bindString(6, skinIcon);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SkinItems readEntity(Cursor cursor, int offset) {
        // Entity column k is read from cursor column offset + k. With offset 0 the name is column
        // 1 and the icon column 5; the name skips isNull because its column is NOT NULL.
        SkinItems entity = new SkinItems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // skinName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // skinDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // skinauthor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // skinFile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // skinIcon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SkinItems entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSkinName(cursor.getString(offset + 1));
        entity.setSkinDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSkinauthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSkinFile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSkinIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SkinItems entity, long rowId) {
        // Puts the row id SQLite chose back into the entity; for example, an insert with a null id
        // that becomes row 4 leaves getId() returning 4, so later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SkinItems entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because SkinItems has setters, which the refreshing readEntity overload needs.
        return true;
    }
    
}
