/*
 * Maps PropsItem objects to and from the PROPS_ITEM SQLite table through greenDAO's AbstractDao,
 * keyed by the text column PROPS_ID. The Properties ordinals set one column order that
 * createTable, both bindValues overloads and both readEntity methods must follow: ordinal n is
 * bind parameter n+1 and cursor column offset+n. On write, data goes from the entity getters
 * through bindValues into a statement. On read, it goes from the cursor through readEntity into
 * the constructor or the setters. The key helpers read PROPS_ID at ordinal 1 rather than 0, so
 * adding or reordering a column means editing every one of these together.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.PropsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PROPS_ITEM".
*/
public class PropsItemDao extends AbstractDao<PropsItem, String> {

    /**
     * Table name; createTable and dropTable spell the name again in their own SQL literals, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "PROPS_ITEM";

    /**
     * Properties of entity PropsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, entity field name, primary-key flag and
         * column name; ordinals 0 to 12 must match the column order in createTable and the indices
         * used when binding and reading.
         */
        public final static Property PayType = new Property(0, String.class, "payType", false, "PAY_TYPE");
        /**
         * The only entry flagged as primary key, sitting at ordinal 1, which is why readKey reads
         * column offset + 1 instead of offset.
         */
        public final static Property PropsId = new Property(1, String.class, "propsId", true, "PROPS_ID");
        public final static Property PropsName = new Property(2, String.class, "propsName", false, "PROPS_NAME");
        public final static Property PropsDesc = new Property(3, String.class, "propsDesc", false, "PROPS_DESC");
        /**
         * double and int fields are Java primitives, so their columns are declared NOT NULL and
         * are bound on every write.
         */
        public final static Property PropsPrice = new Property(4, double.class, "propsPrice", false, "PROPS_PRICE");
        public final static Property PropsType = new Property(5, String.class, "propsType", false, "PROPS_TYPE");
        public final static Property PropsTypeId = new Property(6, String.class, "propsTypeId", false, "PROPS_TYPE_ID");
        public final static Property PropsUrl = new Property(7, String.class, "propsUrl", false, "PROPS_URL");
        public final static Property Qty = new Property(8, int.class, "qty", false, "QTY");
        public final static Property Number = new Property(9, int.class, "number", false, "NUMBER");
        public final static Property Limit = new Property(10, int.class, "limit", false, "LIMIT");
        public final static Property UsageCount = new Property(11, int.class, "usageCount", false, "USAGE_COUNT");
        public final static Property Vip = new Property(12, int.class, "vip", false, "VIP");
    }


    public PropsItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor; it passes the DaoSession on to AbstractDao along with the config.
     */
    public PropsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statements, so with true a repeated
        // call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; PROPS_ID is a TEXT primary key, so
        // SQLite keeps its own rowid separately from it.
        db.execSQL("CREATE TABLE " + constraint + "\"PROPS_ITEM\" (" +
                "\"PAY_TYPE\" TEXT," + // 0: payType
                "\"PROPS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: propsId
                "\"PROPS_NAME\" TEXT," + // 2: propsName
                "\"PROPS_DESC\" TEXT," + // 3: propsDesc
                "\"PROPS_PRICE\" REAL NOT NULL ," + // 4: propsPrice
                "\"PROPS_TYPE\" TEXT," + // 5: propsType
                "\"PROPS_TYPE_ID\" TEXT," + // 6: propsTypeId
                "\"PROPS_URL\" TEXT," + // 7: propsUrl
                "\"QTY\" INTEGER NOT NULL ," + // 8: qty
                "\"NUMBER\" INTEGER NOT NULL ," + // 9: number
                "\"LIMIT\" INTEGER NOT NULL ," + // 10: limit
                "\"USAGE_COUNT\" INTEGER NOT NULL ," + // 11: usageCount
                "\"VIP\" INTEGER NOT NULL );"); // 12: vip
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PROPS_ITEM_PROPS_ID ON PROPS_ITEM" +
                " (\"PROPS_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes SQLite raise an error; SQLite
        // removes the PROPS_ID index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROPS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PropsItem entity) {
        // Prepared statements can be reused across entities; clearing first resets every parameter
        // to NULL, so a null field skipped below is stored as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String payType = entity.getPayType();
        // Null strings are left unbound and so stored as NULL; the bind index is the Property
        // ordinal plus one, for example propsName at ordinal 2 goes to parameter 3.
        if (payType != null) {
            stmt.bindString(1, payType);
        }
 
        // PROPS_ID is declared NOT NULL, so an entity whose propsId is null leaves parameter 2
        // NULL and SQLite rejects the insert.
        String propsId = entity.getPropsId();
        if (propsId != null) {
            stmt.bindString(2, propsId);
        }
 
        String propsName = entity.getPropsName();
        if (propsName != null) {
            stmt.bindString(3, propsName);
        }
 
        String propsDesc = entity.getPropsDesc();
        if (propsDesc != null) {
            stmt.bindString(4, propsDesc);
        }
        // Primitive values are bound unconditionally; the int getters further down are widened to
        // long by bindLong.
        stmt.bindDouble(5, entity.getPropsPrice());
 
        String propsType = entity.getPropsType();
        if (propsType != null) {
            stmt.bindString(6, propsType);
        }
 
        String propsTypeId = entity.getPropsTypeId();
        if (propsTypeId != null) {
            stmt.bindString(7, propsTypeId);
        }
 
        String propsUrl = entity.getPropsUrl();
        if (propsUrl != null) {
            stmt.bindString(8, propsUrl);
        }
        stmt.bindLong(9, entity.getQty());
        stmt.bindLong(10, entity.getNumber());
        stmt.bindLong(11, entity.getLimit());
        stmt.bindLong(12, entity.getUsageCount());
        stmt.bindLong(13, entity.getVip());
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement; the two
     * must stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PropsItem entity) {
        stmt.clearBindings();
 
        String payType = entity.getPayType();
        if (payType != null) {
            stmt.bindString(1, payType);
        }
 
        String propsId = entity.getPropsId();
        if (propsId != null) {
            stmt.bindString(2, propsId);
        }
 
        String propsName = entity.getPropsName();
        if (propsName != null) {
            stmt.bindString(3, propsName);
        }
 
        String propsDesc = entity.getPropsDesc();
        if (propsDesc != null) {
            stmt.bindString(4, propsDesc);
        }
        stmt.bindDouble(5, entity.getPropsPrice());
 
        String propsType = entity.getPropsType();
        if (propsType != null) {
            stmt.bindString(6, propsType);
        }
 
        String propsTypeId = entity.getPropsTypeId();
        if (propsTypeId != null) {
            stmt.bindString(7, propsTypeId);
        }
 
        String propsUrl = entity.getPropsUrl();
        if (propsUrl != null) {
            stmt.bindString(8, propsUrl);
        }
        stmt.bindLong(9, entity.getQty());
        stmt.bindLong(10, entity.getNumber());
        stmt.bindLong(11, entity.getLimit());
        stmt.bindLong(12, entity.getUsageCount());
        stmt.bindLong(13, entity.getVip());
    }

    /**
     * The key is the text PROPS_ID already set on the entity, so the SQLite rowId from the insert
     * is ignored and nothing is written back.
     */
    @Override
    protected final String updateKeyAfterInsert(PropsItem entity, long rowId) {
        return entity.getPropsId();
    }
    
    /**
     * Returns null for a null entity; otherwise the propsId, which may itself be null.
     */
    @Override
    public String getKey(PropsItem entity) {
        if(entity != null) {
            return entity.getPropsId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity and calls getPropsId on it directly.
     */
    @Override
    public boolean hasKey(PropsItem entity) {
        return entity.getPropsId() != null;
    }

    /**
     * Tells AbstractDao that existing PropsItem instances may be filled in place, which the
     * setter-based readEntity below provides.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is this entity's first column in the cursor and the key sits one column later, so
     * with offset 5 the key comes from column 6.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PropsItem readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so SQL NULL becomes Java null; numeric columns are
        // read directly into the primitive constructor arguments.
        PropsItem entity = new PropsItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // payType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // propsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // propsName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // propsDesc
            cursor.getDouble(offset + 4), // propsPrice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // propsType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // propsTypeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // propsUrl
            cursor.getInt(offset + 8), // qty
            cursor.getInt(offset + 9), // number
            cursor.getInt(offset + 10), // limit
            cursor.getInt(offset + 11), // usageCount
            cursor.getInt(offset + 12) // vip
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PropsItem entity, int offset) {
        // Refills an existing instance column by column in the same order as the constructor call
        // above, so the two must be changed together.
        entity.setPayType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPropsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPropsName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPropsDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPropsPrice(cursor.getDouble(offset + 4));
        entity.setPropsType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPropsTypeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPropsUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQty(cursor.getInt(offset + 8));
        entity.setNumber(cursor.getInt(offset + 9));
        entity.setLimit(cursor.getInt(offset + 10));
        entity.setUsageCount(cursor.getInt(offset + 11));
        entity.setVip(cursor.getInt(offset + 12));
     }
    
}
