/*
 * Maps Subjects objects to the two-column SUBJECTS table for greenDAO's AbstractDao. bindValues
 * writes _id and SUBJECT_NAME into statements, readKey and readEntity rebuild keys and objects
 * from cursor rows, and updateKeyAfterInsert stores the new row id. The Property ordinals, the
 * CREATE TABLE order, the bind indexes and the cursor offsets must all keep the order id,
 * subjectName.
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
 * DAO for table "SUBJECTS".
*/
public class SubjectsDao extends AbstractDao<Subjects, Long> {

    public static final String TABLENAME = "SUBJECTS";

    /**
     * Properties of entity Subjects.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubjectName = new Property(1, String.class, "subjectName", false, "SUBJECT_NAME");
    }


    public SubjectsDao(DaoConfig config) {
        super(config);
    }
    
    public SubjectsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes the statement fail if SUBJECTS already exists; IF NOT EXISTS
        // turns it into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBJECTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SUBJECT_NAME\" TEXT);"); // 1: subjectName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBJECTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Subjects entity) {
        // Resets all parameters to NULL, so an unbound subjectName is stored as NULL and not left
        // over from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite pick the key, since _id is INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(2, subjectName);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform statement type; keep the
     * two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Subjects entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(2, subjectName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Subjects readEntity(Cursor cursor, int offset) {
        // With offset 3, for instance, the id comes from cursor column 3 and the name from column
        // 4.
        Subjects entity = new Subjects( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // subjectName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Subjects entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Subjects entity, long rowId) {
        // After an insert the entity receives its row id, so getKey and hasKey then see a key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Subjects entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Subjects entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
