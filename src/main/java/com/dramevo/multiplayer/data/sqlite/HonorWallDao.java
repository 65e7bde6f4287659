/*
 * Maps HonorWall objects to HONOR_WALL rows for greenDAO: bindValues fills insert and update
 * statements, while readEntity and readKey rebuild objects from cursors. The int group id is both
 * the entity key and SQLite's row id, so the database never assigns keys here. The language map is
 * stored as JSON text through LangMapConverter on both write and read. Column order, Property
 * ordinals, bind slots and cursor offsets must stay aligned.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.Lang;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HONOR_WALL".
 * Keyed by the group id, one row per honor group.
*/
public class HonorWallDao extends AbstractDao<HonorWall, Long> {

    public static final String TABLENAME = "HONOR_WALL";

    /**
     * Properties of entity HonorWall.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, key flag and column name; GroupId at
         * ordinal 1 is the key, not DbId at ordinal 0.
         */
        public final static Property DbId = new Property(0, long.class, "dbId", false, "DB_ID");
        public final static Property GroupId = new Property(1, int.class, "groupId", true, "GROUP_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property HonorNum = new Property(3, int.class, "honorNum", false, "HONOR_NUM");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property LangMap = new Property(5, String.class, "langMap", false, "LANG_MAP");
    }

    /**
     * Has no fields, so one instance serves every bind and read.
     */
    private final LangMapConverter langMapConverter = new LangMapConverter();


    public HonorWallDao(DaoConfig config) {
        super(config);
    }
    
    public HonorWallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID is INTEGER PRIMARY KEY, the row id alias, so a plain insert of a second row
        // with the same group id violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"HONOR_WALL\" (" + //
                "\"DB_ID\" INTEGER NOT NULL ," + // 0: dbId
                "\"GROUP_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 1: groupId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"HONOR_NUM\" INTEGER NOT NULL ," + // 3: honorNum
                "\"GROUP_NAME\" TEXT," + // 4: groupName
                "\"LANG_MAP\" TEXT);"); // 5: langMap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HONOR_WALL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HonorWall entity) {
        // Reused statements keep old bindings until cleared, so without this a null group name or
        // lang map would carry over the previous entity's value instead of NULL.
        stmt.clearBindings();
        // Slots are ordinal plus one: dbId goes to slot 1 and groupId to slot 2.
        stmt.bindLong(1, entity.getDbId());
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getHonorNum());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        Map<String, Lang> langMap = entity.getLangMap();
        if (langMap != null) {
            // An empty map still becomes a non-null JSON string; only a null map leaves the column
            // NULL.
            stmt.bindString(6, langMapConverter.convertToDatabaseValue(langMap));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HonorWall entity) {
        // Same binding for a raw Android statement; change both overloads together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbId());
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getHonorNum());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        Map<String, Lang> langMap = entity.getLangMap();
        if (langMap != null) {
            stmt.bindString(6, langMapConverter.convertToDatabaseValue(langMap));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset + 1; at offset 0 that is cursor
        // column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public HonorWall readEntity(Cursor cursor, int offset) {
        // The four NOT NULL columns are read directly; text columns are checked with isNull, and a
        // LANG_MAP string that does not parse also gives a null map.
        HonorWall entity = new HonorWall( //
            cursor.getLong(offset + 0), // dbId
            cursor.getInt(offset + 1), // groupId
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // honorNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
            cursor.isNull(offset + 5) ? null : langMapConverter.convertToEntityProperty(cursor.getString(offset + 5)) // langMap
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HonorWall entity, int offset) {
        // Refills an existing instance using the same offsets.
        entity.setDbId(cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setHonorNum(cursor.getInt(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLangMap(cursor.isNull(offset + 5) ? null : langMapConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HonorWall entity, long rowId) {
        // The row id SQLite returns equals the group id already set, so nothing is written back;
        // inserting groupId 7 gives key 7L.
        return (long) entity.getGroupId();
    }
    
    @Override
    public Long getKey(HonorWall entity) {
        if(entity != null) {
            return (long) entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HonorWall entity) {
        // groupId is a primitive int, so every entity has a key, 0 if never set.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
