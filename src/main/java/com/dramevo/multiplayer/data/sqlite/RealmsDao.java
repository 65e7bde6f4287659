/*
 * Maps Realms objects to rows of the REALMS table for greenDAO, keyed by the text TYPE column
 * rather than by a row id. createTable and dropTable manage the schema; the two bindValues
 * overloads write an entity's fields into an insert or update statement, and readKey and the
 * readEntity methods rebuild them from a cursor row. Column order is the contract all of them
 * share: Properties ordinal n is statement parameter n+1 and cursor column offset+n. Adding or
 * moving a column therefore means changing Properties, the CREATE TABLE text, both binders and the
 * reader together. Both descIcons and props are persisted, each flattened into one TEXT column
 * through its own StringListConverter.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.Realms;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REALMS".
 * Keyed by the game type; the props list is not stored.
*/
public class RealmsDao extends AbstractDao<Realms, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "REALMS";

    /**
     * Properties of entity Realms.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; its column is TEXT, so the key is the
         * String type, not a generated row id.
         */
        public final static Property Type = new Property(0, String.class, "type", true, "TYPE");
        public final static Property TypeName = new Property(1, String.class, "typeName", false, "TYPE_NAME");
        public final static Property GameName = new Property(2, String.class, "gameName", false, "GAME_NAME");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property BgColor = new Property(5, String.class, "bgColor", false, "BG_COLOR");
        /**
         * A List<String> on the entity, stored here as a single nullable TEXT value produced by
         * descIconsConverter.
         */
        public final static Property DescIcons = new Property(6, String.class, "descIcons", false, "DESC_ICONS");
        /**
         * int properties map to INTEGER NOT NULL columns, so they are always bound on write and
         * read back without a null check.
         */
        public final static Property GameMode = new Property(7, int.class, "gameMode", false, "GAME_MODE");
        public final static Property DefaultMcVersion = new Property(8, String.class, "defaultMcVersion", false, "DEFAULT_MC_VERSION");
        public final static Property AppVersionCode = new Property(9, int.class, "appVersionCode", false, "APP_VERSION_CODE");
        public final static Property OnlineNum = new Property(10, int.class, "onlineNum", false, "ONLINE_NUM");
        public final static Property UnShowRegion = new Property(11, String.class, "unShowRegion", false, "UN_SHOW_REGION");
        public final static Property ScopeFrom = new Property(12, int.class, "scopeFrom", false, "SCOPE_FROM");
        public final static Property ScopeTo = new Property(13, int.class, "scopeTo", false, "SCOPE_TO");
        /**
         * Stored like DescIcons: the list is turned into one TEXT value by propsConverter, and a
         * null list leaves the column NULL.
         */
        public final static Property Props = new Property(14, String.class, "props", false, "PROPS");
        /**
         * The boolean properties from here on map to INTEGER NOT NULL columns holding 1 for true
         * and 0 for false.
         */
        public final static Property IsShowJob = new Property(15, boolean.class, "isShowJob", false, "IS_SHOW_JOB");
        public final static Property ShowCultivate = new Property(16, boolean.class, "showCultivate", false, "SHOW_CULTIVATE");
        public final static Property ShowRankList = new Property(17, boolean.class, "showRankList", false, "SHOW_RANK_LIST");
        public final static Property ShowSuperPlayer = new Property(18, boolean.class, "showSuperPlayer", false, "SHOW_SUPER_PLAYER");
        public final static Property GoToOtherApp = new Property(19, boolean.class, "goToOtherApp", false, "GO_TO_OTHER_APP");
        public final static Property OtherAppPackage = new Property(20, String.class, "otherAppPackage", false, "OTHER_APP_PACKAGE");
        public final static Property StartBlockMan = new Property(21, boolean.class, "startBlockMan", false, "START_BLOCK_MAN");
        public final static Property StartBlockManOverseas = new Property(22, boolean.class, "startBlockManOverseas", false, "START_BLOCK_MAN_OVERSEAS");
        public final static Property Ad = new Property(23, boolean.class, "ad", false, "AD");
    }

    /**
     * Each list column gets its own converter instance; both turn a List<String> into one string
     * on write and back into a list on read.
     */
    private final StringListConverter descIconsConverter = new StringListConverter();
    private final StringListConverter propsConverter = new StringListConverter();


    public RealmsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to AbstractDao; the column metadata comes from config in
     * both constructors.
     */
    public RealmsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes a no-op on an existing table, so repeated calls
        // don't fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals; primitive fields get NOT NULL,
        // while strings and lists are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"REALMS\" (" + //
                "\"TYPE\" TEXT PRIMARY KEY NOT NULL ," + // 0: type
                "\"TYPE_NAME\" TEXT," + // 1: typeName
                "\"GAME_NAME\" TEXT," + // 2: gameName
                "\"DESC\" TEXT," + // 3: desc
                "\"ICON\" TEXT," + // 4: icon
                "\"BG_COLOR\" TEXT," + // 5: bgColor
                "\"DESC_ICONS\" TEXT," + // 6: descIcons
                "\"GAME_MODE\" INTEGER NOT NULL ," + // 7: gameMode
                "\"DEFAULT_MC_VERSION\" TEXT," + // 8: defaultMcVersion
                "\"APP_VERSION_CODE\" INTEGER NOT NULL ," + // 9: appVersionCode
                "\"ONLINE_NUM\" INTEGER NOT NULL ," + // 10: onlineNum
                "\"UN_SHOW_REGION\" TEXT," + // 11: unShowRegion
                "\"SCOPE_FROM\" INTEGER NOT NULL ," + // 12: scopeFrom
                "\"SCOPE_TO\" INTEGER NOT NULL ," + // 13: scopeTo
                "\"PROPS\" TEXT," + // 14: props
                "\"IS_SHOW_JOB\" INTEGER NOT NULL ," + // 15: isShowJob
                "\"SHOW_CULTIVATE\" INTEGER NOT NULL ," + // 16: showCultivate
                "\"SHOW_RANK_LIST\" INTEGER NOT NULL ," + // 17: showRankList
                "\"SHOW_SUPER_PLAYER\" INTEGER NOT NULL ," + // 18: showSuperPlayer
                "\"GO_TO_OTHER_APP\" INTEGER NOT NULL ," + // 19: goToOtherApp
                "\"OTHER_APP_PACKAGE\" TEXT," + // 20: otherAppPackage
                "\"START_BLOCK_MAN\" INTEGER NOT NULL ," + // 21: startBlockMan
                "\"START_BLOCK_MAN_OVERSEAS\" INTEGER NOT NULL ," + // 22: startBlockManOverseas
                "\"AD\" INTEGER NOT NULL );"); // 23: ad
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REALMS\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index is the Properties ordinal plus one, so for example gameMode (ordinal 7) is
     * bound to parameter 8 and ad (ordinal 23) to parameter 24.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Realms entity) {
        // Statements are reused and a null field is simply not bound; clearing first makes every
        // skipped parameter NULL instead of leaving the previous entity's value in place.
        stmt.clearBindings();
 
        // TYPE is the primary key and NOT NULL, so an entity whose type is null leaves this
        // parameter NULL and the insert fails with a constraint error.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(6, bgColor);
        }
 
        // Only a null list leaves DESC_ICONS NULL; any other list is passed through
        // descIconsConverter and bound as a string.
        List<String> descIcons = entity.getDescIcons();
        if (descIcons != null) {
            stmt.bindString(7, descIconsConverter.convertToDatabaseValue(descIcons));
        }
        // A primitive int cannot be null, so it is bound unconditionally to match the NOT NULL
        // column.
        stmt.bindLong(8, entity.getGameMode());
 
        String defaultMcVersion = entity.getDefaultMcVersion();
        if (defaultMcVersion != null) {
            stmt.bindString(9, defaultMcVersion);
        }
        stmt.bindLong(10, entity.getAppVersionCode());
        stmt.bindLong(11, entity.getOnlineNum());
 
        String unShowRegion = entity.getUnShowRegion();
        if (unShowRegion != null) {
            stmt.bindString(12, unShowRegion);
        }
        stmt.bindLong(13, entity.getScopeFrom());
        stmt.bindLong(14, entity.getScopeTo());
 
        List<String> props = entity.getProps();
        // Same rule as DESC_ICONS: a null props list stores NULL, any other list is flattened by
        // propsConverter into the PROPS column.
        if (props != null) {
            stmt.bindString(15, propsConverter.convertToDatabaseValue(props));
        }
        // Booleans are written as 1L or 0L, since SQLite has no separate boolean type.
        stmt.bindLong(16, entity.getIsShowJob() ? 1L: 0L);
        stmt.bindLong(17, entity.isShowCultivate() ? 1L: 0L);
        stmt.bindLong(18, entity.isShowRankList() ? 1L: 0L);
        stmt.bindLong(19, entity.isShowSuperPlayer() ? 1L: 0L);
        stmt.bindLong(20, entity.isGoToOtherApp() ? 1L: 0L);
 
        String otherAppPackage = entity.getOtherAppPackage();
        if (otherAppPackage != null) {
            stmt.bindString(21, otherAppPackage);
        }
        stmt.bindLong(22, entity.isStartBlockMan() ? 1L: 0L);
        stmt.bindLong(23, entity.isStartBlockManOverseas() ? 1L: 0L);
        stmt.bindLong(24, entity.isAd() ? 1L: 0L);
    }

    /**
     * Same mapping as the overload above but for a raw Android SQLiteStatement; the two must stay
     * identical in parameter order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Realms entity) {
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(6, bgColor);
        }
 
        List<String> descIcons = entity.getDescIcons();
        if (descIcons != null) {
            stmt.bindString(7, descIconsConverter.convertToDatabaseValue(descIcons));
        }
        stmt.bindLong(8, entity.getGameMode());
 
        String defaultMcVersion = entity.getDefaultMcVersion();
        if (defaultMcVersion != null) {
            stmt.bindString(9, defaultMcVersion);
        }
        stmt.bindLong(10, entity.getAppVersionCode());
        stmt.bindLong(11, entity.getOnlineNum());
 
        String unShowRegion = entity.getUnShowRegion();
        if (unShowRegion != null) {
            stmt.bindString(12, unShowRegion);
        }
        stmt.bindLong(13, entity.getScopeFrom());
        stmt.bindLong(14, entity.getScopeTo());
 
        List<String> props = entity.getProps();
        if (props != null) {
            stmt.bindString(15, propsConverter.convertToDatabaseValue(props));
        }
        stmt.bindLong(16, entity.getIsShowJob() ? 1L: 0L);
        stmt.bindLong(17, entity.isShowCultivate() ? 1L: 0L);
        stmt.bindLong(18, entity.isShowRankList() ? 1L: 0L);
        stmt.bindLong(19, entity.isShowSuperPlayer() ? 1L: 0L);
        stmt.bindLong(20, entity.isGoToOtherApp() ? 1L: 0L);
 
        String otherAppPackage = entity.getOtherAppPackage();
        if (otherAppPackage != null) {
            stmt.bindString(21, otherAppPackage);
        }
        stmt.bindLong(22, entity.isStartBlockMan() ? 1L: 0L);
        stmt.bindLong(23, entity.isStartBlockManOverseas() ? 1L: 0L);
        stmt.bindLong(24, entity.isAd() ? 1L: 0L);
    }

    /**
     * Reads only the TYPE column, so a key can be taken from a row without building the whole
     * entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, letting the same
        // reader work when other columns come before it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Realms readEntity(Cursor cursor, int offset) {
        // The entity is built empty and filled by the in-place reader, so both readEntity variants
        // share one column mapping.
        Realms entity = new Realms();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Realms entity, int offset) {
        // Each value is read at offset plus its ordinal; TEXT columns are checked with isNull so
        // that a NULL column yields a Java null.
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGameName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBgColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The converter runs only for a non-null column; a NULL stays a null list and never
        // reaches descIconsConverter.
        entity.setDescIcons(cursor.isNull(offset + 6) ? null : descIconsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        // INTEGER NOT NULL columns are read straight through with no isNull check.
        entity.setGameMode(cursor.getInt(offset + 7));
        entity.setDefaultMcVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAppVersionCode(cursor.getInt(offset + 9));
        entity.setOnlineNum(cursor.getInt(offset + 10));
        entity.setUnShowRegion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScopeFrom(cursor.getInt(offset + 12));
        entity.setScopeTo(cursor.getInt(offset + 13));
        // PROPS is read back through propsConverter, mirroring how bindValues wrote it.
        entity.setProps(cursor.isNull(offset + 14) ? null : propsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        // Any non-zero value reads as true, so both 1 and 5 give true and only 0 gives false.
        entity.setIsShowJob(cursor.getShort(offset + 15) != 0);
        entity.setShowCultivate(cursor.getShort(offset + 16) != 0);
        entity.setShowRankList(cursor.getShort(offset + 17) != 0);
        entity.setShowSuperPlayer(cursor.getShort(offset + 18) != 0);
        entity.setGoToOtherApp(cursor.getShort(offset + 19) != 0);
        entity.setOtherAppPackage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStartBlockMan(cursor.getShort(offset + 21) != 0);
        entity.setStartBlockManOverseas(cursor.getShort(offset + 22) != 0);
        entity.setAd(cursor.getShort(offset + 23) != 0);
     }
    
    /**
     * The insert's row id is ignored: the key is the text type the entity already carries, so
     * nothing is written back into it.
     */
    @Override
    protected final String updateKeyAfterInsert(Realms entity, long rowId) {
        return entity.getType();
    }
    
    /**
     * Null-safe: a null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(Realms entity) {
        if(entity != null) {
            return entity.getType();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity, so the argument must not be null; the result is true
     * only when type is set.
     */
    @Override
    public boolean hasKey(Realms entity) {
        return entity.getType() != null;
    }

    /**
     * Returns true because every field has a setter, which readEntity(cursor, entity, offset)
     * needs to overwrite an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
