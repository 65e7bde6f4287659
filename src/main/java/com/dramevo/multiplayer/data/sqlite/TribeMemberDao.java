/*
 * Maps TribeMember objects to and from the TRIBE_MEMBER SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long stored in the _id column. The Properties ordinals 0 to 11
 * set the column order shared by createTable, both bindValues overloads and both readEntity
 * methods: ordinal n binds to parameter n+1 and is read from cursor column offset+n. On insert, a
 * null id is left unbound so SQLite assigns one, and updateKeyAfterInsert copies that row id back
 * into the entity. USER_ID gets its own index for lookups by user.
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
 * DAO for table "TRIBE_MEMBER".
*/
public class TribeMemberDao extends AbstractDao<TribeMember, Long> {

    public static final String TABLENAME = "TRIBE_MEMBER";

    /**
     * Properties of entity TribeMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property at ordinal 0 with column name _id; it is the only numeric field typed Long
         * rather than a primitive, so it can be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lv = new Property(1, int.class, "lv", false, "LV");
        public final static Property Exp = new Property(2, int.class, "exp", false, "EXP");
        public final static Property Role = new Property(3, int.class, "role", false, "ROLE");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Vip = new Property(5, int.class, "vip", false, "VIP");
        /**
         * date, charm, money and userId are long and map to INTEGER columns, bound with bindLong
         * and read with getLong, so values wider than int are kept.
         */
        public final static Property Date = new Property(6, long.class, "date", false, "DATE");
        public final static Property Charm = new Property(7, long.class, "charm", false, "CHARM");
        public final static Property Money = new Property(8, long.class, "money", false, "MONEY");
        public final static Property UserId = new Property(9, long.class, "userId", false, "USER_ID");
        public final static Property PicUrl = new Property(10, String.class, "picUrl", false, "PIC_URL");
        public final static Property NickName = new Property(11, String.class, "nickName", false, "NICK_NAME");
    }


    public TribeMemberDao(DaoConfig config) {
        super(config);
    }
    
    public TribeMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it the table's rowid, so inserting it
        // as NULL yields a new number; every other numeric column is NOT NULL because its Java
        // field is a primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"TRIBE_MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LV\" INTEGER NOT NULL ," + // 1: lv
                "\"EXP\" INTEGER NOT NULL ," + // 2: exp
                "\"ROLE\" INTEGER NOT NULL ," + // 3: role
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"VIP\" INTEGER NOT NULL ," + // 5: vip
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"CHARM\" INTEGER NOT NULL ," + // 7: charm
                "\"MONEY\" INTEGER NOT NULL ," + // 8: money
                "\"USER_ID\" INTEGER NOT NULL ," + // 9: userId
                "\"PIC_URL\" TEXT," + // 10: picUrl
                "\"NICK_NAME\" TEXT);"); // 11: nickName
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRIBE_MEMBER_USER_ID ON TRIBE_MEMBER" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; SQLite drops the USER_ID index along
        // with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRIBE_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TribeMember entity) {
        // Resets all parameters to NULL before binding, so when this statement is reused a null
        // id, picUrl or nickName is stored as NULL rather than the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays NULL on parameter 1, letting SQLite pick the row id on insert; a set id
        // is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields lv through vip are widened to long by bindLong; parameters run from 2 to
        // 10 in ordinal order.
        stmt.bindLong(2, entity.getLv());
        stmt.bindLong(3, entity.getExp());
        stmt.bindLong(4, entity.getRole());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getVip());
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.getCharm());
        stmt.bindLong(9, entity.getMoney());
        stmt.bindLong(10, entity.getUserId());
 
        String picUrl = entity.getPicUrl();
        // picUrl and nickName are the only text fields and are bound only when non-null, at
        // parameters 11 and 12.
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(12, nickName);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TribeMember entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLv());
        stmt.bindLong(3, entity.getExp());
        stmt.bindLong(4, entity.getRole());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getVip());
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.getCharm());
        stmt.bindLong(9, entity.getMoney());
        stmt.bindLong(10, entity.getUserId());
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(12, nickName);
        }
    }

    /**
     * Because _id aliases the rowid, the rowId from the insert is the key; storing it on the
     * entity lets a later update or delete of the same object find its row, for example a first
     * insert into an empty table gives rowId 1 and the entity's id becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(TribeMember entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TribeMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only when id is set; unlike getKey, this needs a non-null entity.
     */
    @Override
    public boolean hasKey(TribeMember entity) {
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao that existing instances may be refreshed in place through the setter-based
     * readEntity below.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The key is the entity's first column, read at offset itself; a NULL there gives null rather
     * than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TribeMember readEntity(Cursor cursor, int offset) {
        // Builds the entity in ordinal order; only id, picUrl and nickName are checked with
        // isNull, since the rest are NOT NULL columns.
        TribeMember entity = new TribeMember(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // lv
            cursor.getInt(offset + 2), // exp
            cursor.getInt(offset + 3), // role
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // vip
            cursor.getLong(offset + 6), // date
            cursor.getLong(offset + 7), // charm
            cursor.getLong(offset + 8), // money
            cursor.getLong(offset + 9), // userId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // picUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // nickName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TribeMember entity, int offset) {
        // Same column-to-field mapping as the constructor call above, applied to an existing
        // instance, so both must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLv(cursor.getInt(offset + 1));
        entity.setExp(cursor.getInt(offset + 2));
        entity.setRole(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setVip(cursor.getInt(offset + 5));
        entity.setDate(cursor.getLong(offset + 6));
        entity.setCharm(cursor.getLong(offset + 7));
        entity.setMoney(cursor.getLong(offset + 8));
        entity.setUserId(cursor.getLong(offset + 9));
        entity.setPicUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNickName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
}
