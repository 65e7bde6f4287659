/*
 * Maps ScriptItems objects to rows of the SCRIPT_ITEMS SQLite table for greenDAO's AbstractDao,
 * which drives inserts, queries and updates and calls back into this class. Column positions
 * follow one order shared by Properties, createTable, bindValues and both readEntity methods: _id
 * first, then PLUGIN_NAME through PLUGIN_RES. A change to the table must be made in all of them at
 * once, because binding and reading go by position, not by name.
 */
package com.cd.minecraft.mclauncher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCRIPT_ITEMS".
*/
public class ScriptItemsDao extends AbstractDao<ScriptItems, Long> {

    public static final String TABLENAME = "SCRIPT_ITEMS";

    /**
     * Properties of entity ScriptItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by the cursor reads; Id is the only
         * primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PluginName = new Property(1, String.class, "pluginName", false, "PLUGIN_NAME");
        public final static Property PluginDesc = new Property(2, String.class, "pluginDesc", false, "PLUGIN_DESC");
        public final static Property Pluginauthor = new Property(3, String.class, "pluginauthor", false, "PLUGINAUTHOR");
        public final static Property PluginJsFile = new Property(4, String.class, "pluginJsFile", false, "PLUGIN_JS_FILE");
        public final static Property PluginIcon = new Property(5, String.class, "pluginIcon", false, "PLUGIN_ICON");
        public final static Property PluginRes = new Property(6, String.class, "pluginRes", false, "PLUGIN_RES");
    }


    public ScriptItemsDao(DaoConfig config) {
        super(config);
    }
    
    public ScriptItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY becomes SQLite's row id, so an insert that leaves it NULL
        // gets a fresh value, which updateKeyAfterInsert stores on the entity.
        db.execSQL("CREATE TABLE " + constraint + "'SCRIPT_ITEMS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PLUGIN_NAME' TEXT NOT NULL ," + // 1: pluginName
                "'PLUGIN_DESC' TEXT," + // 2: pluginDesc
                "'PLUGINAUTHOR' TEXT," + // 3: pluginauthor
                "'PLUGIN_JS_FILE' TEXT," + // 4: pluginJsFile
                "'PLUGIN_ICON' TEXT," + // 5: pluginIcon
                "'PLUGIN_RES' TEXT);"); // 6: pluginRes
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCRIPT_ITEMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScriptItems entity) {
        // The statement may be reused between rows, so old bindings are cleared first; a null
        // field below is then left unbound and goes in as NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so the column with ordinal n binds at n + 1: id (ordinal 0)
            // at 1, pluginRes (ordinal 6) at 7.
            stmt.bindLong(1, id);
        }
        // Bound without a null check because PLUGIN_NAME is NOT NULL; a null name makes bindString
        // throw IllegalArgumentException before anything reaches the database.
        stmt.bindString(2, entity.getPluginName());
 
        String pluginDesc = entity.getPluginDesc();
        if (pluginDesc != null) {
            stmt.bindString(3, pluginDesc);
        }
 
        String pluginauthor = entity.getPluginauthor();
        if (pluginauthor != null) {
            stmt.bindString(4, pluginauthor);
        }
 
        String pluginJsFile = entity.getPluginJsFile();
        if (pluginJsFile != null) {
            stmt.bindString(5, pluginJsFile);
        }
 
        String pluginIcon = entity.getPluginIcon();
        if (pluginIcon != null) {
            stmt.bindString(6, pluginIcon);
        }
 
        String pluginRes = entity.getPluginRes();
        if (pluginRes != null) {
            stmt.bindString(7, pluginRes);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key sits at offset +
        // 0; with offset 3 it is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScriptItems readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order from offset and passes them positionally to the
        // seven-argument constructor; every column except PLUGIN_NAME is checked for NULL first,
        // since that one is declared NOT NULL.
        ScriptItems entity = new ScriptItems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // pluginName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pluginDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pluginauthor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pluginJsFile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pluginIcon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // pluginRes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScriptItems entity, int offset) {
        // Refills an existing object in place from the same column layout instead of creating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPluginName(cursor.getString(offset + 1));
        entity.setPluginDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPluginauthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPluginJsFile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPluginIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPluginRes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScriptItems entity, long rowId) {
        // rowId is the id SQLite assigned on insert; for example, inserting an entity with a null
        // id that SQLite stores as row 5 leaves getId() returning 5, and 5 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScriptItems entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO run UPDATE statements for ScriptItems rows.
        return true;
    }
    
}
