/*
 * Maps Friend objects to rows of the FRIEND table and back. Properties fixes each field's ordinal
 * and column name, and createTable lays out the columns in that same order. bindValues writes an
 * entity into a statement at ordinal plus one, and readEntity reads a cursor at offset plus
 * ordinal, so all three must change together. The Game field passes through a GameConverter on
 * both write and read. The key is the user id itself, used as the integer primary key, so a friend
 * keeps the id it was given instead of one SQLite picks.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.models.Friend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FRIEND".
 * Keyed by the friend's user id; the game the friend is in is stored as JSON.
*/
public class FriendDao extends AbstractDao<Friend, Long> {

    public static final String TABLENAME = "FRIEND";

    /**
     * Properties of entity Friend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals start at 0 and must equal the column's position in createTable; the fourth
         * argument marks the key column.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "USER_ID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Lv = new Property(5, int.class, "lv", false, "LV");
        public final static Property Level = new Property(6, int.class, "level", false, "LEVEL");
        public final static Property Vip = new Property(7, int.class, "vip", false, "VIP");
        public final static Property IsVip = new Property(8, boolean.class, "isVip", false, "IS_VIP");
        public final static Property IsSpecial = new Property(9, boolean.class, "isSpecial", false, "IS_SPECIAL");
        public final static Property CupId = new Property(10, String.class, "cupId", false, "CUP_ID");
        public final static Property Charm = new Property(11, int.class, "charm", false, "CHARM");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property Details = new Property(13, String.class, "details", false, "DETAILS");
        public final static Property VipExpiredAt = new Property(14, String.class, "vipExpiredAt", false, "VIP_EXPIRED_AT");
        /**
         * The column holds text produced by gameConverter, not a Game object.
         */
        public final static Property Game = new Property(15, String.class, "game", false, "GAME");
    }

    /**
     * One converter per DAO instance, shared by both bindValues overloads and readEntity.
     */
    private final GameConverter gameConverter = new GameConverter();


    public FriendDao(DaoConfig config) {
        super(config);
    }
    
    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Either an empty prefix or IF NOT EXISTS; the second lets callers run table creation
        // again without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"ALIAS\" TEXT," + // 2: alias
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"LV\" INTEGER NOT NULL ," + // 5: lv
                "\"LEVEL\" INTEGER NOT NULL ," + // 6: level
                "\"VIP\" INTEGER NOT NULL ," + // 7: vip
                "\"IS_VIP\" INTEGER NOT NULL ," + // 8: isVip
                "\"IS_SPECIAL\" INTEGER NOT NULL ," + // 9: isSpecial
                "\"CUP_ID\" TEXT," + // 10: cupId
                "\"CHARM\" INTEGER NOT NULL ," + // 11: charm
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"DETAILS\" TEXT," + // 13: details
                "\"VIP_EXPIRED_AT\" TEXT," + // 14: vipExpiredAt
                "\"GAME\" TEXT);"); // 15: game
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Friend entity) {
        // Statements are reused between rows, so old bindings are cleared first. A null field is
        // then left unbound and stored as NULL, instead of keeping the previous row's value.
        stmt.clearBindings();
        // Bind positions start at 1: userId, ordinal 0, goes to position 1, and game, ordinal 15,
        // goes to position 16.
        stmt.bindLong(1, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
        // Primitive ints are always bound, since their columns are NOT NULL.
        stmt.bindLong(5, entity.getSex());
        stmt.bindLong(6, entity.getLv());
        stmt.bindLong(7, entity.getLevel());
        stmt.bindLong(8, entity.getVip());
        // Booleans are stored as 1 or 0; readEntity reads any non-zero value back as true.
        stmt.bindLong(9, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(10, entity.isSpecial() ? 1L: 0L);
 
        String cupId = entity.getCupId();
        if (cupId != null) {
            stmt.bindString(11, cupId);
        }
        stmt.bindLong(12, entity.getCharm());
        stmt.bindLong(13, entity.getStatus());
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(14, details);
        }
 
        String vipExpiredAt = entity.getVipExpiredAt();
        if (vipExpiredAt != null) {
            stmt.bindString(15, vipExpiredAt);
        }
 
        Game game = entity.getGame();
        if (game != null) {
            // Only a non-null Game is converted. A null Game leaves position 16 as NULL, which
            // readEntity turns back into null without calling the converter.
            stmt.bindString(16, gameConverter.convertToDatabaseValue(game));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Friend entity) {
        // Same binding as the DatabaseStatement overload, but for Android's raw SQLiteStatement; a
        // change to one must be made in the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
        stmt.bindLong(5, entity.getSex());
        stmt.bindLong(6, entity.getLv());
        stmt.bindLong(7, entity.getLevel());
        stmt.bindLong(8, entity.getVip());
        stmt.bindLong(9, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(10, entity.isSpecial() ? 1L: 0L);
 
        String cupId = entity.getCupId();
        if (cupId != null) {
            stmt.bindString(11, cupId);
        }
        stmt.bindLong(12, entity.getCharm());
        stmt.bindLong(13, entity.getStatus());
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(14, details);
        }
 
        String vipExpiredAt = entity.getVipExpiredAt();
        if (vipExpiredAt != null) {
            stmt.bindString(15, vipExpiredAt);
        }
 
        Game game = entity.getGame();
        if (game != null) {
            stmt.bindString(16, gameConverter.convertToDatabaseValue(game));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which is above 0 when
        // other columns come first, as in a joined query. The key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        // Builds an empty Friend and fills it through the setter-based overload below, so both
        // read paths share one column mapping.
        Friend entity = new Friend();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        // USER_ID is NOT NULL, so no null check is made. Nullable text columns map NULL to null,
        // and NOT NULL integer columns are read directly.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setLv(cursor.getInt(offset + 5));
        entity.setLevel(cursor.getInt(offset + 6));
        entity.setVip(cursor.getInt(offset + 7));
        entity.setIsVip(cursor.getShort(offset + 8) != 0);
        // A stored 0 reads as false, and any other value, such as 1, reads as true.
        entity.setIsSpecial(cursor.getShort(offset + 9) != 0);
        entity.setCupId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCharm(cursor.getInt(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setDetails(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVipExpiredAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The converter runs only on non-NULL text; a NULL column gives a null Game.
        entity.setGame(cursor.isNull(offset + 15) ? null : gameConverter.convertToEntityProperty(cursor.getString(offset + 15)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Friend entity, long rowId) {
        // USER_ID is an INTEGER PRIMARY KEY, so it takes the place of SQLite's row id. The row id
        // from the insert therefore equals userId, and the entity's own value is returned
        // unchanged.
        return entity.getUserId();
    }
    
    @Override
    public Long getKey(Friend entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Friend entity) {
        // userId is a primitive long and is never null, so every Friend counts as already keyed,
        // including one whose userId is 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing Friend objects to be refilled from a row through the three-argument
        // readEntity.
        return true;
    }
    
}
