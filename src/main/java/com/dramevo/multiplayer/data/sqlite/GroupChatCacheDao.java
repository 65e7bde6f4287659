/*
 * Maps GroupChatCache entities to rows of the GROUP_CHAT_CACHE table for greenDAO: it creates and
 * drops the table, binds an entity's fields to insert and update statements, and rebuilds entities
 * from cursor rows. Properties, the column list in createTable, the bind positions and the cursor
 * offsets all follow one column order, with id first and searchable last, so they must be changed
 * together. The primary key is a nullable Long stored in _id and is filled in from the new row id
 * after an insert.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GroupChatCacheDao extends AbstractDao<GroupChatCache, Long> {

    public static final String TABLENAME = "GROUP_CHAT_CACHE";

    /**
     * Each Property's first argument is its column position: the bind index is that number plus
     * one and the cursor offset adds that number, so Tags at 3 is bound at 4 and read at offset +
     * 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MaxNum = new Property(1, int.class, "maxNum", false, "MAX_NUM");
        public final static Property GroupOwnerId = new Property(2, long.class, "groupOwnerId", false, "GROUP_OWNER_ID");
        public final static Property Tags = new Property(3, String.class, "tags", false, "TAGS");
        public final static Property GroupId = new Property(4, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(5, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupMember = new Property(6, String.class, "groupMember", false, "GROUP_MEMBER");
        public final static Property NotDisturb = new Property(7, boolean.class, "notDisturb", false, "NOT_DISTURB");
        public final static Property Searchable = new Property(8, boolean.class, "searchable", false, "SEARCHABLE");
    }


    public GroupChatCacheDao(DaoConfig config) {
        super(config);
    }

    public GroupChatCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_CHAT_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAX_NUM\" INTEGER NOT NULL ," + // 1: maxNum
                "\"GROUP_OWNER_ID\" INTEGER NOT NULL ," + // 2: groupOwnerId
                "\"TAGS\" TEXT," + // 3: tags
                "\"GROUP_ID\" TEXT," + // 4: groupId
                "\"GROUP_NAME\" TEXT," + // 5: groupName
                "\"GROUP_MEMBER\" TEXT," + // 6: groupMember
                "\"NOT_DISTURB\" INTEGER NOT NULL ," + // 7: notDisturb
                "\"SEARCHABLE\" INTEGER NOT NULL );"); // 8: searchable
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_CHAT_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupChatCache entity) {
        // The statement is reused across entities, so clearing first makes every null field
        // skipped below go in as NULL rather than keep a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite picks the row id itself for the INTEGER
        // PRIMARY KEY column; updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMaxNum());
        stmt.bindLong(3, entity.getGroupOwnerId());

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(4, tags);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(5, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }

        String groupMember = entity.getGroupMember();
        if (groupMember != null) {
            stmt.bindString(7, groupMember);
        }
        // Booleans are stored as 1 or 0; for example, notDisturb true and searchable false bind 1
        // at slot 8 and 0 at slot 9, and readEntity turns them back with != 0.
        stmt.bindLong(8, entity.getNotDisturb() ? 1L : 0L);
        stmt.bindLong(9, entity.getSearchable() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement version above, for the plain Android statement type;
     * any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupChatCache entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMaxNum());
        stmt.bindLong(3, entity.getGroupOwnerId());

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(4, tags);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(5, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }

        String groupMember = entity.getGroupMember();
        if (groupMember != null) {
            stmt.bindString(7, groupMember);
        }
        stmt.bindLong(8, entity.getNotDisturb() ? 1L : 0L);
        stmt.bindLong(9, entity.getSearchable() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so the same code can read rows
        // whose columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupChatCache readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before reading, so NULL stays null in the
        // entity; NOT NULL columns such as MAX_NUM are read directly.
        GroupChatCache entity = new GroupChatCache( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // maxNum
                cursor.getLong(offset + 2), // groupOwnerId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tags
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupMember
                cursor.getShort(offset + 7) != 0, // notDisturb
                cursor.getShort(offset + 8) != 0 // searchable
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at offset, keeping the same object
     * instead of building a new one.
     */
    @Override
    public void readEntity(Cursor cursor, GroupChatCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaxNum(cursor.getInt(offset + 1));
        entity.setGroupOwnerId(cursor.getLong(offset + 2));
        entity.setTags(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupMember(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNotDisturb(cursor.getShort(offset + 7) != 0);
        entity.setSearchable(cursor.getShort(offset + 8) != 0);
    }

    /**
     * _id is an INTEGER PRIMARY KEY, so SQLite uses it as the row id and the rowId returned by the
     * insert is the entity's key; writing it back makes hasKey true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupChatCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupChatCache entity) {
        // Returns null for a null entity, while hasKey below dereferences its argument and throws
        // NullPointerException on null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupChatCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
