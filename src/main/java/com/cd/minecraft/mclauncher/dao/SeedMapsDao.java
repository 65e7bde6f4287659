/*
 * Maps SeedMaps objects to the nine-column SEED_MAPS SQLite table through the hooks greenDAO's
 * AbstractDao calls for insert, load, refresh and key lookup. The Properties ordinals, the CREATE
 * TABLE column list, the bind positions (ordinal plus one) and the cursor columns (offset plus
 * ordinal) must all stay in the same order. Reordering one without the others would silently store
 * fields in the wrong columns. TITLE is the only NOT NULL column; the eight others may be NULL and
 * come back as null.
 */
package com.cd.minecraft.mclauncher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SEED_MAPS".
*/
public class SeedMapsDao extends AbstractDao<SeedMaps, Long> {

    public static final String TABLENAME = "SEED_MAPS";

    /**
     * Properties of entity SeedMaps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key and maps to "_id" rather than an upper-case name
         * like the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(2, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property MapName = new Property(4, String.class, "mapName", false, "MAP_NAME");
        public final static Property MapDesc = new Property(5, String.class, "mapDesc", false, "MAP_DESC");
        public final static Property MapSize = new Property(6, String.class, "mapSize", false, "MAP_SIZE");
        public final static Property IconUrl = new Property(7, String.class, "iconUrl", false, "ICON_URL");
        public final static Property MapUrl = new Property(8, String.class, "mapUrl", false, "MAP_URL");
    };


    public SeedMapsDao(DaoConfig config) {
        super(config);
    }
    
    public SeedMapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SEED_MAPS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT NOT NULL ," + // 1: title
                "'SUB_TITLE' TEXT," + // 2: subTitle
                "'TAG' TEXT," + // 3: tag
                "'MAP_NAME' TEXT," + // 4: mapName
                "'MAP_DESC' TEXT," + // 5: mapDesc
                "'MAP_SIZE' TEXT," + // 6: mapSize
                "'ICON_URL' TEXT," + // 7: iconUrl
                "'MAP_URL' TEXT);"); // 8: mapUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEED_MAPS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SeedMaps entity) {
        // The statement is reused across entities and null fields are skipped below. Clearing
        // first makes each skipped position NULL instead of keeping the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Title is bound without a null check because TITLE is NOT NULL; it must be set before
        // saving, since Android's bindString rejects null.
        stmt.bindString(2, entity.getTitle());
 
        // Each optional field is bound only when present, so a null tag, for example, leaves
        // position 4 NULL in the row.
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(3, subTitle);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
 
        String mapName = entity.getMapName();
        if (mapName != null) {
            stmt.bindString(5, mapName);
        }
 
        String mapDesc = entity.getMapDesc();
        if (mapDesc != null) {
            stmt.bindString(6, mapDesc);
        }
 
        String mapSize = entity.getMapSize();
        if (mapSize != null) {
            stmt.bindString(7, mapSize);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
 
        String mapUrl = entity.getMapUrl();
        if (mapUrl != null) {
            stmt.bindString(9, mapUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. For example, offset 3 in a joined
        // cursor reads the id from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SeedMaps readEntity(Cursor cursor, int offset) {
        // Entity column k comes from cursor column offset + k. With offset 0 the title is column 1
        // and mapUrl column 8; with offset 2 they shift to 3 and 10. Title alone is read without
        // isNull because its column is NOT NULL.
        SeedMaps entity = new SeedMaps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mapName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mapDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mapSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // iconUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // mapUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SeedMaps entity, int offset) {
        // Same layout as the constructor path above, but it overwrites an existing object so the
        // base class can refresh an entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setSubTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMapName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMapDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMapSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMapUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SeedMaps entity, long rowId) {
        // Stores the new row id in the entity so later updates and deletes address the right row;
        // an entity saved with a null id that becomes row 12 reads back 12 from getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SeedMaps entity) {
        // Both a null entity and an entity never stored yield a null key.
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
