/*
 * Maps Honor objects to HONOR rows and back, keyed by a text id that is the fourth column, not the
 * first. The Properties order, createTable order, bindValues positions and readEntity offsets all
 * agree, with each bind position one above its ordinal, so moving a column means changing all
 * four. The langMap field is stored as text through a LangMapConverter in both directions, and a
 * null map is stored as NULL.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.Lang;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HONOR".
 * Keyed by the honor id, so loading the list again replaces each honor in place.
*/
public class HonorDao extends AbstractDao<Honor, String> {

    public static final String TABLENAME = "HONOR";

    /**
     * Properties of entity Honor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DB_ID is an ordinary NOT NULL integer and not the key; its fourth argument is false.
         */
        public final static Property DbId = new Property(0, long.class, "dbId", false, "DB_ID");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property Num = new Property(2, int.class, "num", false, "NUM");
        /**
         * Ordinal 3, so readKey and readEntity look for the key at offset + 3, and bindValues
         * binds it at position 4.
         */
        public final static Property Id = new Property(3, String.class, "id", true, "ID");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property SpecialIcon = new Property(6, String.class, "specialIcon", false, "SPECIAL_ICON");
        public final static Property Display = new Property(7, boolean.class, "display", false, "DISPLAY");
        public final static Property IsSpecial = new Property(8, boolean.class, "isSpecial", false, "IS_SPECIAL");
        public final static Property LangMap = new Property(9, String.class, "langMap", false, "LANG_MAP");
    }

    /**
     * Shared by both bindValues overloads and readEntity.
     */
    private final LangMapConverter langMapConverter = new LangMapConverter();


    public HonorDao(DaoConfig config) {
        super(config);
    }
    
    public HonorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HONOR\" (" + //
                "\"DB_ID\" INTEGER NOT NULL ," + // 0: dbId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"NUM\" INTEGER NOT NULL ," + // 2: num
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 3: id
                "\"ICON\" TEXT," + // 4: icon
                "\"NAME\" TEXT," + // 5: name
                "\"SPECIAL_ICON\" TEXT," + // 6: specialIcon
                "\"DISPLAY\" INTEGER NOT NULL ," + // 7: display
                "\"IS_SPECIAL\" INTEGER NOT NULL ," + // 8: isSpecial
                "\"LANG_MAP\" TEXT);"); // 9: langMap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HONOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Honor entity) {
        // Positions left unbound after clearing hold NULL; this is how a null icon, name,
        // specialIcon or langMap is stored.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbId());
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getNum());
 
        // A null id leaves the key unbound, and because ID is declared PRIMARY KEY NOT NULL,
        // SQLite rejects such a row.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String specialIcon = entity.getSpecialIcon();
        if (specialIcon != null) {
            stmt.bindString(7, specialIcon);
        }
        // Stored as 1 or 0; read back as true for any non-zero value.
        stmt.bindLong(8, entity.getDisplay() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSpecial() ? 1L: 0L);
 
        Map<String, Lang> langMap = entity.getLangMap();
        if (langMap != null) {
            // Converted only when present; readEntity turns a NULL column back into a null map.
            stmt.bindString(10, langMapConverter.convertToDatabaseValue(langMap));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Honor entity) {
        // Same mapping for Android's SQLiteStatement; keep it in step with the overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbId());
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getNum());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String specialIcon = entity.getSpecialIcon();
        if (specialIcon != null) {
            stmt.bindString(7, specialIcon);
        }
        stmt.bindLong(8, entity.getDisplay() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSpecial() ? 1L: 0L);
 
        Map<String, Lang> langMap = entity.getLangMap();
        if (langMap != null) {
            stmt.bindString(10, langMapConverter.convertToDatabaseValue(langMap));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the fourth column of the entity's block; with offset 10, the id is read from
        // cursor column 13.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    @Override
    public Honor readEntity(Cursor cursor, int offset) {
        // Uses the full constructor, whose argument order follows the column order.
        Honor entity = new Honor( //
            cursor.getLong(offset + 0), // dbId
            cursor.getLong(offset + 1), // groupId
            cursor.getInt(offset + 2), // num
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // specialIcon
            cursor.getShort(offset + 7) != 0, // display
            cursor.getShort(offset + 8) != 0, // isSpecial
            cursor.isNull(offset + 9) ? null : langMapConverter.convertToEntityProperty(cursor.getString(offset + 9)) // langMap
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Honor entity, int offset) {
        // Applies the same mapping as the constructor path to an existing object.
        entity.setDbId(cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setNum(cursor.getInt(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpecialIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplay(cursor.getShort(offset + 7) != 0);
        entity.setIsSpecial(cursor.getShort(offset + 8) != 0);
        entity.setLangMap(cursor.isNull(offset + 9) ? null : langMapConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Honor entity, long rowId) {
        // A TEXT primary key does not take the place of SQLite's row id, so rowId is ignored and
        // the id already on the entity is the key.
        return entity.getId();
    }
    
    @Override
    public String getKey(Honor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Honor entity) {
        // Only an Honor with a non-null id counts as already keyed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing Honor objects to be refilled from a row through the setter-based
        // readEntity.
        return true;
    }
    
}
