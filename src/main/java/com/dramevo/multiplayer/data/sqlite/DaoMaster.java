/*
 * Ties the SQLite schema to its DAOs. The static create and drop helpers run each listed DAO's
 * table statement in turn. The constructor records every DAO class so its configuration lands in
 * daoConfigMap, and newSession hands that map and the database to a DaoSession, through which the
 * DAOs are used. OpenHelper builds the tables the first time a database file is opened at
 * SCHEMA_VERSION, and DevOpenHelper answers any version change by dropping and rebuilding
 * everything. A DaoMaster is built once over an open database, and sessions are made from it
 * afterwards.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the super constructor and to the open helpers. Raising it makes an existing
     * database go through onUpgrade, which in DevOpenHelper discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its CREATE statement fail, so
        // onCreate relies on running only against a fresh database. Adding an entity means adding
        // its DAO here, in dropAllTables and in the constructor.
        RealmsDao.createTable(db, ifNotExists);
        HonorDao.createTable(db, ifNotExists);
        HonorWallDao.createTable(db, ifNotExists);
        PropsItemDao.createTable(db, ifNotExists);
        WebPluginsItemDao.createTable(db, ifNotExists);
        RequestMessageDao.createTable(db, ifNotExists);
        GroupChatCacheDao.createTable(db, ifNotExists);
        WebSkinItemDao.createTable(db, ifNotExists);
        SubjectsDao.createTable(db, ifNotExists);
        CommonProblemsDao.createTable(db, ifNotExists);
        MailMessageDao.createTable(db, ifNotExists);
        TribeMemberDao.createTable(db, ifNotExists);
        LocalToolsItemDao.createTable(db, ifNotExists);
        VisitorCacheDao.createTable(db, ifNotExists);
        WebMapItemDao.createTable(db, ifNotExists);
        McVersionDao.createTable(db, ifNotExists);
        BlackDao.createTable(db, ifNotExists);
        StudioDao.createTable(db, ifNotExists);
        CloudMapDao.createTable(db, ifNotExists);
        FriendDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of raising an error, so this can
        // run on a partly built database.
        RealmsDao.dropTable(db, ifExists);
        HonorDao.dropTable(db, ifExists);
        HonorWallDao.dropTable(db, ifExists);
        PropsItemDao.dropTable(db, ifExists);
        WebPluginsItemDao.dropTable(db, ifExists);
        RequestMessageDao.dropTable(db, ifExists);
        GroupChatCacheDao.dropTable(db, ifExists);
        WebSkinItemDao.dropTable(db, ifExists);
        SubjectsDao.dropTable(db, ifExists);
        CommonProblemsDao.dropTable(db, ifExists);
        MailMessageDao.dropTable(db, ifExists);
        TribeMemberDao.dropTable(db, ifExists);
        LocalToolsItemDao.dropTable(db, ifExists);
        VisitorCacheDao.dropTable(db, ifExists);
        WebMapItemDao.dropTable(db, ifExists);
        McVersionDao.dropTable(db, ifExists);
        BlackDao.dropTable(db, ifExists);
        StudioDao.dropTable(db, ifExists);
        CloudMapDao.dropTable(db, ifExists);
        FriendDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface, so both kinds of caller
        // reach the same setup.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO and stores it in daoConfigMap. A DAO
        // left out here is not available from sessions.
        registerDaoClass(RealmsDao.class);
        registerDaoClass(HonorDao.class);
        registerDaoClass(HonorWallDao.class);
        registerDaoClass(PropsItemDao.class);
        registerDaoClass(WebPluginsItemDao.class);
        registerDaoClass(RequestMessageDao.class);
        registerDaoClass(GroupChatCacheDao.class);
        registerDaoClass(WebSkinItemDao.class);
        registerDaoClass(SubjectsDao.class);
        registerDaoClass(CommonProblemsDao.class);
        registerDaoClass(MailMessageDao.class);
        registerDaoClass(TribeMemberDao.class);
        registerDaoClass(LocalToolsItemDao.class);
        registerDaoClass(VisitorCacheDao.class);
        registerDaoClass(WebMapItemDao.class);
        registerDaoClass(McVersionDao.class);
        registerDaoClass(BlackDao.class);
        registerDaoClass(StudioDao.class);
        registerDaoClass(CloudMapDao.class);
        registerDaoClass(FriendDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope keeps one cached object per key within the session, so
        // loading the same row twice yields the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope; IdentityScopeType.None turns the per-session cache off,
        // so every load builds a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the file has no schema yet; false means a table that already exists
            // raises an error instead of being kept.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table that exists and then recreates them through onCreate, so every row
            // is lost whatever the versions are; moving from 1 to 2 leaves only empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
