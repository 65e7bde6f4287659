/*
 * Maps TextureItems objects to the six-column TEXTURE_ITEMS SQLite table through the hooks
 * greenDAO's AbstractDao calls when inserting, loading, refreshing and keying entities. The
 * Properties ordinals, the CREATE TABLE column list, bind positions (ordinal plus one) and cursor
 * columns (offset plus ordinal) must keep the same order. TEXTURE_NAME is the only NOT NULL
 * column; the rest may hold NULL and load as null.
 */
package com.cd.minecraft.mclauncher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TEXTURE_ITEMS".
*/
public class TextureItemsDao extends AbstractDao<TextureItems, Long> {

    public static final String TABLENAME = "TEXTURE_ITEMS";

    /**
     * Properties of entity TextureItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the key and maps to "_id", unlike the upper-case names of the
         * other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TextureName = new Property(1, String.class, "textureName", false, "TEXTURE_NAME");
        public final static Property TextureDesc = new Property(2, String.class, "textureDesc", false, "TEXTURE_DESC");
        public final static Property Textureauthor = new Property(3, String.class, "textureauthor", false, "TEXTUREAUTHOR");
        public final static Property TextureFile = new Property(4, String.class, "textureFile", false, "TEXTURE_FILE");
        public final static Property TextureIcon = new Property(5, String.class, "textureIcon", false, "TEXTURE_ICON");
    };


    public TextureItemsDao(DaoConfig config) {
        super(config);
    }
    
    public TextureItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, so an existing table is left alone; false makes
        // execSQL throw if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TEXTURE_ITEMS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TEXTURE_NAME' TEXT NOT NULL ," + // 1: textureName
                "'TEXTURE_DESC' TEXT," + // 2: textureDesc
                "'TEXTUREAUTHOR' TEXT," + // 3: textureauthor
                "'TEXTURE_FILE' TEXT," + // 4: textureFile
                "'TEXTURE_ICON' TEXT);"); // 5: textureIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEXTURE_ITEMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TextureItems entity) {
        // Because the statement is reused and null fields are skipped below, clearing makes every
        // skipped position NULL rather than the prior entity's value.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, so SQLite assigns the next row id for the INTEGER
        // PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check, matching the NOT NULL column; the texture name must be set before saving.
        stmt.bindString(2, entity.getTextureName());
 
        String textureDesc = entity.getTextureDesc();
        if (textureDesc != null) {
            stmt.bindString(3, textureDesc);
        }
 
        String textureauthor = entity.getTextureauthor();
        if (textureauthor != null) {
            stmt.bindString(4, textureauthor);
        }
 
        String textureFile = entity.getTextureFile();
        if (textureFile != null) {
            stmt.bindString(5, textureFile);
        }
 
        String textureIcon = entity.getTextureIcon();
        if (textureIcon != null) {
            stmt.bindString(6, textureIcon);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; offset 4, for example, reads
        // column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TextureItems readEntity(Cursor cursor, int offset) {
        // Entity column k comes from cursor column offset + k, so with offset 0 the name is column
        // 1 and the icon column 5. Only the name skips isNull, as its column is NOT NULL.
        TextureItems entity = new TextureItems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // textureName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // textureDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // textureauthor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // textureFile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // textureIcon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TextureItems entity, int offset) {
        // Uses the same layout as the constructor path, but fills an existing object so the base
        // class can refresh it in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTextureName(cursor.getString(offset + 1));
        entity.setTextureDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTextureauthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTextureFile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTextureIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TextureItems entity, long rowId) {
        // Writes the inserted row id into the entity so later updates and deletes find it; for
        // example, a new row 9 makes getId() return 9.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TextureItems entity) {
        // Returns null both for a null entity and for one that was never stored.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
