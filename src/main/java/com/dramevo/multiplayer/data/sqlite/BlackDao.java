/*
 * Maps Black objects to the BLACK table through greenDAO's AbstractDao. The Properties list, the
 * CREATE TABLE text, the bind indexes and the cursor offsets all use one column order: id, userId,
 * isVisitor, level, sex, nickName, picUrl, lv. They must always change together. Writes go through
 * bindValues, and reads go through readKey and readEntity. After an insert, updateKeyAfterInsert
 * copies the new row id back into the entity. A null object field becomes SQL NULL because its
 * slot is left unbound, while the int fields are always bound.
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
 * DAO for table "BLACK".
*/
public class BlackDao extends AbstractDao<Black, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable; keep them equal.
     */
    public static final String TABLENAME = "BLACK";

    /**
     * Properties of entity Black.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and true marks the primary key; the column is
         * "_id" while the property is "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property IsVisitor = new Property(2, String.class, "isVisitor", false, "IS_VISITOR");
        /**
         * Properties typed int.class match the NOT NULL columns in createTable, while Long and
         * String properties allow NULL.
         */
        public final static Property Level = new Property(3, int.class, "level", false, "LEVEL");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property PicUrl = new Property(6, String.class, "picUrl", false, "PIC_URL");
        public final static Property Lv = new Property(7, int.class, "lv", false, "LV");
    }


    /**
     * Builds the DAO without a session; the constructor below also passes the DaoSession to the
     * superclass.
     */
    public BlackDao(DaoConfig config) {
        super(config);
    }
    
    public BlackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BLACK" (...) and
        // does nothing when the table is present; with false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert with the id left
        // unbound gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"IS_VISITOR\" TEXT," + // 2: isVisitor
                "\"LEVEL\" INTEGER NOT NULL ," + // 3: level
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"PIC_URL\" TEXT," + // 6: picUrl
                "\"LV\" INTEGER NOT NULL );"); // 7: lv
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Black entity) {
        // Statements are reused, and a null field skips its bind; clearing first makes a skipped
        // slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one above the ordinals in Properties, so id is slot 1 and
            // lv is slot 8.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String isVisitor = entity.getIsVisitor();
        if (isVisitor != null) {
            stmt.bindString(3, isVisitor);
        }
        // Primitive ints are bound without a null check, so these columns never receive NULL.
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getSex());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(7, picUrl);
        }
        stmt.bindLong(8, entity.getLv());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Black entity) {
        // Same binding as the DatabaseStatement form above, but for the platform SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String isVisitor = entity.getIsVisitor();
        if (isVisitor != null) {
            stmt.bindString(3, isVisitor);
        }
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getSex());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(7, picUrl);
        }
        stmt.bindLong(8, entity.getLv());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this row's columns start partway into a wider cursor; a NULL _id comes back
        // as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Black readEntity(Cursor cursor, int offset) {
        // Cursor column offset+n feeds constructor argument n, so the order here must follow
        // Properties.
        Black entity = new Black( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isVisitor
            cursor.getInt(offset + 3), // level
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picUrl
            cursor.getInt(offset + 7) // lv
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Black entity, int offset) {
        // Overwrites every field of an existing object, including setting id and the nullable
        // fields back to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsVisitor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLv(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Black entity, long rowId) {
        // The row id from the insert becomes the entity's id, so a later update or delete of this
        // object targets the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Black entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Black entity) {
        // Unlike getKey, this reads entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Black as an entity greenDAO may update in place, which the
        // three-argument readEntity supports.
        return true;
    }
    
}
