/*
 * Maps ModItems objects to rows of the MOD_ITEMS SQLite table for the greenDAO base class, which
 * calls these hooks when it inserts, loads, refreshes and keys entities. Three places must agree
 * on the column order: the Properties ordinals, the CREATE TABLE column list, and the positions
 * used by bindValues and readEntity. The bind position is always ordinal plus one, and the cursor
 * column is offset plus ordinal. Only MOD_NAME is NOT NULL; every other column may hold NULL and
 * is read back as null.
 */
package com.cd.minecraft.mclauncher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MOD_ITEMS".
*/
public class ModItemsDao extends AbstractDao<ModItems, Long> {

    public static final String TABLENAME = "MOD_ITEMS";

    /**
     * Properties of entity ModItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ModName = new Property(1, String.class, "modName", false, "MOD_NAME");
        public final static Property ModDesc = new Property(2, String.class, "modDesc", false, "MOD_DESC");
        public final static Property Modauthor = new Property(3, String.class, "modauthor", false, "MODAUTHOR");
        public final static Property ModFile = new Property(4, String.class, "modFile", false, "MOD_FILE");
        public final static Property ModIcon = new Property(5, String.class, "modIcon", false, "MOD_ICON");
    };


    public ModItemsDao(DaoConfig config) {
        super(config);
    }
    
    public ModItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already holds the table; with false an existing table makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MOD_ITEMS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MOD_NAME' TEXT NOT NULL ," + // 1: modName
                "'MOD_DESC' TEXT," + // 2: modDesc
                "'MODAUTHOR' TEXT," + // 3: modauthor
                "'MOD_FILE' TEXT," + // 4: modFile
                "'MOD_ICON' TEXT);"); // 5: modIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MOD_ITEMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModItems entity) {
        // The base class reuses the statement, and null fields below are skipped rather than
        // bound. Without this clear, a skipped position would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, so it is NULL and SQLite's INTEGER PRIMARY KEY
        // picks the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check here, matching the NOT NULL column: the name must be set before saving,
        // since Android's bindString does not accept null.
        stmt.bindString(2, entity.getModName());
 
        String modDesc = entity.getModDesc();
        if (modDesc != null) {
            stmt.bindString(3, modDesc);
        }
 
        String modauthor = entity.getModauthor();
        if (modauthor != null) {
            stmt.bindString(4, modauthor);
        }
 
        String modFile = entity.getModFile();
        if (modFile != null) {
            stmt.bindString(5, modFile);
        }
 
        String modIcon = entity.getModIcon();
        if (modIcon != null) {
            stmt.bindString(6, modIcon);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModItems readEntity(Cursor cursor, int offset) {
        // Entity column k is read from cursor column offset + k, so the entity's block can start
        // anywhere in a wider cursor. With offset 0 the name comes from column 1 and the icon from
        // column 5; only the name skips the isNull test because its column is NOT NULL.
        ModItems entity = new ModItems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // modName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modauthor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modFile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // modIcon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModItems entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModName(cursor.getString(offset + 1));
        entity.setModDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModauthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModFile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ModItems entity, long rowId) {
        // Writes SQLite's new row id back into the entity so later updates and deletes can find it
        // by key. For example, inserting with a null id that lands as row 7 leaves getId()
        // returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ModItems entity) {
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
