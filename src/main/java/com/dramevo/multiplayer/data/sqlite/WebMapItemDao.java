/*
 * Maps WebMapItem objects to the nine-column WEB_MAP_ITEM table for greenDAO's AbstractDao, which
 * calls bindValues when writing, readKey and readEntity when reading cursor rows, and
 * updateKeyAfterInsert after an insert. The Property ordinals, the CREATE TABLE order, the bind
 * indexes (ordinal plus one) and the cursor offsets share one order from id to picUrl1. Nullable
 * fields are skipped when null and read back through isNull checks. The primitive featured flag is
 * always written as 1 or 0 and read back as true whenever it is nonzero.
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
 * DAO for table "WEB_MAP_ITEM".
*/
public class WebMapItemDao extends AbstractDao<WebMapItem, Long> {

    public static final String TABLENAME = "WEB_MAP_ITEM";

    /**
     * Properties of entity WebMapItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        /**
         * boolean.class marks featured as primitive, which is why the FEATURED column is created
         * NOT NULL.
         */
        public final static Property Featured = new Property(3, boolean.class, "featured", false, "FEATURED");
        public final static Property DownLoadUrl = new Property(4, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        public final static Property Size = new Property(5, Long.class, "size", false, "SIZE");
        /**
         * An Integer field, stored like the Long columns in an SQLite INTEGER column and bound
         * through bindLong.
         */
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Version = new Property(7, Long.class, "version", false, "VERSION");
        public final static Property PicUrl1 = new Property(8, String.class, "picUrl1", false, "PIC_URL1");
    }


    public WebMapItemDao(DaoConfig config) {
        super(config);
    }
    
    public WebMapItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "WEB_MAP_ITEM", so repeated setup
        // leaves an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_MAP_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CATEGORY\" TEXT," + // 2: category
                "\"FEATURED\" INTEGER NOT NULL ," + // 3: featured
                "\"DOWN_LOAD_URL\" TEXT," + // 4: downLoadUrl
                "\"SIZE\" INTEGER," + // 5: size
                "\"TYPE\" INTEGER," + // 6: type
                "\"VERSION\" INTEGER," + // 7: version
                "\"PIC_URL1\" TEXT);"); // 8: picUrl1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes this statement throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_MAP_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebMapItem entity) {
        // Clearing first means any field skipped below goes in as NULL, not as a value bound for
        // an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the INTEGER PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
        // SQLite has no boolean type, so featured goes in as 1 for true and 0 for false; it is
        // always bound because the column is NOT NULL.
        stmt.bindLong(4, entity.getFeatured() ? 1L: 0L);
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(5, downLoadUrl);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(6, size);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer unboxes and widens to long for bindLong; for example, type 3 is stored
            // as 3.
            stmt.bindLong(7, type);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(8, version);
        }
 
        String picUrl1 = entity.getPicUrl1();
        if (picUrl1 != null) {
            stmt.bindString(9, picUrl1);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform statement type; change
     * both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WebMapItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
        stmt.bindLong(4, entity.getFeatured() ? 1L: 0L);
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(5, downLoadUrl);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(6, size);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(8, version);
        }
 
        String picUrl1 = entity.getPicUrl1();
        if (picUrl1 != null) {
            stmt.bindString(9, picUrl1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start at any index in the row, and all nine are read
        // relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WebMapItem readEntity(Cursor cursor, int offset) {
        // Any nonzero FEATURED value reads as true, so a stored 1 gives true and 0 gives false;
        // the nullable columns go through isNull so an SQL NULL becomes a Java null.
        WebMapItem entity = new WebMapItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.getShort(offset + 3) != 0, // featured
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downLoadUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // size
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // version
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // picUrl1
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WebMapItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Decodes featured the same way as the constructing readEntity: nonzero means true.
        entity.setFeatured(cursor.getShort(offset + 3) != 0);
        entity.setDownLoadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPicUrl1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WebMapItem entity, long rowId) {
        // Copies the new row id into the entity; for example, row id 5 leaves getId() at 5 and
        // hasKey true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WebMapItem entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebMapItem entity) {
        // No null check here, unlike getKey, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, in line with updateKeyAfterInsert and the in-place readEntity, which both
        // write into existing objects.
        return true;
    }
    
}
