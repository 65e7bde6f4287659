/*
 * Maps CommonProblems objects to the COMMON_PROBLEMS table through greenDAO. Properties,
 * createTable, the bind indexes 1 to 3 and the cursor offsets 0 to 2 all share one column order:
 * _id, QUESTION, ANSWER. Every column is nullable. Each field is therefore bound only when it is
 * non-null, and it reads back as null when its column is NULL. An insert without an id gets one
 * from SQLite, and updateKeyAfterInsert copies that id into the entity.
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
 * DAO for table "COMMON_PROBLEMS".
*/
public class CommonProblemsDao extends AbstractDao<CommonProblems, Long> {

    public static final String TABLENAME = "COMMON_PROBLEMS";

    /**
     * Properties of entity CommonProblems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag; the column is "_id" while the property is "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        public final static Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
    }


    public CommonProblemsDao(DaoConfig config) {
        super(config);
    }
    
    public CommonProblemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "COMMON_PROBLEMS"
        // (...) and does nothing when the table is present; with false it fails on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert with no bound id gets a
        // new one; QUESTION and ANSWER carry no NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_PROBLEMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUESTION\" TEXT," + // 1: question
                "\"ANSWER\" TEXT);"); // 2: answer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_PROBLEMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonProblems entity) {
        // Every field here may be skipped when null, so clearing first keeps a reused statement
        // from carrying the last entity's values into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are one above the Properties ordinals: id 1, question 2, answer 3.
            stmt.bindLong(1, id);
        }
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonProblems entity) {
        // Same binding as the DatabaseStatement form above, for the platform SQLiteStatement; keep
        // the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this row's columns start partway into a wider cursor; a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommonProblems readEntity(Cursor cursor, int offset) {
        // Cursor column offset+n feeds constructor argument n, with each NULL column read as null.
        CommonProblems entity = new CommonProblems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // answer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommonProblems entity, int offset) {
        // Overwrites all three fields of an existing object, setting any of them back to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommonProblems entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes of this
        // object reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommonProblems entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonProblems entity) {
        // Reads entity directly, so the argument must not be null, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks CommonProblems as updatable in place, which the three-argument
        // readEntity relies on.
        return true;
    }
    
}
