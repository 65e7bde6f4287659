/*
 * Maps MailMessage objects to MAIL_MESSAGE rows for greenDAO: bindValues fills statements,
 * readEntity and readKey rebuild messages from cursors, and updateKeyAfterInsert returns SQLite's
 * new row id to the entity. Title and content are optional text, while status and send date are
 * always written. Ordinals, column order, bind slots and cursor offsets must stay aligned.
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
 * DAO for table "MAIL_MESSAGE".
*/
public class MailMessageDao extends AbstractDao<MailMessage, Long> {

    public static final String TABLENAME = "MAIL_MESSAGE";

    /**
     * Properties of entity MailMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, key flag and column name; Id is the only
         * key, on the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property SendDate = new Property(4, long.class, "sendDate", false, "SEND_DATE");
    }


    public MailMessageDao(DaoConfig config) {
        super(config);
    }
    
    public MailMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, the row id alias, so a NULL id on insert lets SQLite choose
        // it.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"SEND_DATE\" INTEGER NOT NULL );"); // 4: sendDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MailMessage entity) {
        // Reused statements keep old bindings until cleared, so without this a null title or
        // content could carry over from the previous message.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns; slots are
        // ordinal plus one.
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getSendDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MailMessage entity) {
        // Same binding as the Database overload; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getSendDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MailMessage readEntity(Cursor cursor, int offset) {
        // Title and content go through isNull so NULL stays null; status and sendDate are read
        // directly because their columns cannot be NULL.
        MailMessage entity = new MailMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3), // status
            cursor.getLong(offset + 4) // sendDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MailMessage entity, int offset) {
        // Refills an existing message in place using the same column offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setSendDate(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MailMessage entity, long rowId) {
        // Copies the new row id onto the message and returns it as the key; inserting with a null
        // id when the largest _id is 9 yields 10.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MailMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MailMessage entity) {
        // A message whose id is still null is treated as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
