/*
 * Entry point of the greenDAO schema. The static methods create the eight tables, OpenHelper calls
 * them on a new database, and an instance registers the eight DAO classes so each new DaoSession
 * gets their configs. Open a database with OpenHelper, wrap it in a DaoMaster, then ask for
 * sessions.
 */
package com.cd.minecraft.mclauncher.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * The tables do not reference each other, so their order does not matter; pass true to skip
     * tables that already exist.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ScriptItemsDao.createTable(db, ifNotExists);
        SkinItemsDao.createTable(db, ifNotExists);
        ModItemsDao.createTable(db, ifNotExists);
        TextureItemsDao.createTable(db, ifNotExists);
        DownloadMapsDao.createTable(db, ifNotExists);
        SeedMapsDao.createTable(db, ifNotExists);
        ServerItemsDao.createTable(db, ifNotExists);
        ServerRoomDao.createTable(db, ifNotExists);
    }

    /** Opens the database, creating the tables on first use. */
    public static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // False is enough because onCreate runs only on a database that has no tables yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ScriptItemsDao.class);
        registerDaoClass(SkinItemsDao.class);
        registerDaoClass(ModItemsDao.class);
        registerDaoClass(TextureItemsDao.class);
        registerDaoClass(DownloadMapsDao.class);
        registerDaoClass(SeedMapsDao.class);
        registerDaoClass(ServerItemsDao.class);
        registerDaoClass(ServerRoomDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one instance per key within the session, so repeated loads of the
        // same row return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
