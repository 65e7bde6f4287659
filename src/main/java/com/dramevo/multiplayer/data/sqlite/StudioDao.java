/*
 * Maps Studio objects to rows of the STUDIO table through greenDAO's AbstractDao, which calls
 * these hooks: bindValues fills insert and update statements, readKey and readEntity build keys
 * and objects from cursor rows, and updateKeyAfterInsert copies a new row id back into the object.
 * One column order links the Property ordinals, the CREATE TABLE column list, the bind indexes
 * (ordinal plus one) and the cursor offsets. Every non-key column is nullable TEXT, so a null
 * field is left unbound and reads back as null.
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
 * DAO for table "STUDIO".
*/
public class StudioDao extends AbstractDao<Studio, Long> {

    public static final String TABLENAME = "STUDIO";

    /**
     * Properties of entity Studio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, stored in the _id column rather than a
         * column named after the field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SubjectType = new Property(2, String.class, "subjectType", false, "SUBJECT_TYPE");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
    }


    public StudioDao(DaoConfig config) {
        super(config);
    }
    
    public StudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "STUDIO", so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SUBJECT_TYPE\" TEXT," + // 2: subjectType
                "\"CATEGORY\" TEXT," + // 3: category
                "\"PIC_URL\" TEXT);"); // 4: picUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Studio entity) {
        // Clearing first sets every parameter back to NULL, so a field skipped below is stored as
        // NULL rather than as a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bind indexes are the ordinal plus one because SQL parameters count from 1; a null id
        // stays unbound, so SQLite assigns the INTEGER PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String subjectType = entity.getSubjectType();
        if (subjectType != null) {
            stmt.bindString(3, subjectType);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; both must change
     * together when a column is added or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Studio entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String subjectType = entity.getSubjectType();
        if (subjectType != null) {
            stmt.bindString(3, subjectType);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // rows whose query puts other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Studio readEntity(Cursor cursor, int offset) {
        // Arguments follow the Studio constructor order, and each column is checked with isNull
        // first so an SQL NULL becomes a Java null.
        Studio entity = new Studio( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subjectType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // picUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Studio entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Studio entity, long rowId) {
        // Copies the row id of the finished insert into the entity, so a Studio inserted with a
        // null id then holds its key; an insert given row id 7 leaves getId() at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Studio entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Studio entity) {
        // Unlike getKey this reads the id without a null check, so it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
