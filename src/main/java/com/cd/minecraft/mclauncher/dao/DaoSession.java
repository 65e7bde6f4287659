/*
 * Builds one database session that owns eight greenDAO data-access objects, one per entity type,
 * all working on the SQLiteDatabase passed to the constructor. For each type, the constructor
 * copies the shared configuration and gives the copy its own identity scope. It then creates the
 * DAO with that copy and this session and registers it under its entity class, so each DAO exists
 * only after its config is ready. Callers then reach the DAOs through the getters, and clear()
 * drops every cached entity at once.
 */
package com.cd.minecraft.mclauncher.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the caller's map; clear() reaches each DAO's cache
     * through these fields, which works because each DAO was built from the same config object.
     */
    private final DaoConfig scriptItemsDaoConfig;
    private final DaoConfig skinItemsDaoConfig;
    private final DaoConfig modItemsDaoConfig;
    private final DaoConfig textureItemsDaoConfig;
    private final DaoConfig downloadMapsDaoConfig;
    private final DaoConfig seedMapsDaoConfig;
    private final DaoConfig serverItemsDaoConfig;
    private final DaoConfig serverRoomDaoConfig;

    /**
     * Each DAO is created once in the constructor and lives as long as the session, so every
     * getter returns the same instance.
     */
    private final ScriptItemsDao scriptItemsDao;
    private final SkinItemsDao skinItemsDao;
    private final ModItemsDao modItemsDao;
    private final TextureItemsDao textureItemsDao;
    private final DownloadMapsDao downloadMapsDao;
    private final SeedMapsDao seedMapsDao;
    private final ServerItemsDao serverItemsDao;
    private final ServerRoomDao serverRoomDao;

    /**
     * The map must hold an entry for every one of the eight DAO classes used below; a missing
     * entry makes get return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's config unchanged, so several sessions built from one map each
        // get a separate identity scope; initIdentityScope then creates that scope with the
        // requested type.
        scriptItemsDaoConfig = daoConfigMap.get(ScriptItemsDao.class).clone();
        scriptItemsDaoConfig.initIdentityScope(type);

        skinItemsDaoConfig = daoConfigMap.get(SkinItemsDao.class).clone();
        skinItemsDaoConfig.initIdentityScope(type);

        modItemsDaoConfig = daoConfigMap.get(ModItemsDao.class).clone();
        modItemsDaoConfig.initIdentityScope(type);

        textureItemsDaoConfig = daoConfigMap.get(TextureItemsDao.class).clone();
        textureItemsDaoConfig.initIdentityScope(type);

        downloadMapsDaoConfig = daoConfigMap.get(DownloadMapsDao.class).clone();
        downloadMapsDaoConfig.initIdentityScope(type);

        seedMapsDaoConfig = daoConfigMap.get(SeedMapsDao.class).clone();
        seedMapsDaoConfig.initIdentityScope(type);

        serverItemsDaoConfig = daoConfigMap.get(ServerItemsDao.class).clone();
        serverItemsDaoConfig.initIdentityScope(type);

        serverRoomDaoConfig = daoConfigMap.get(ServerRoomDao.class).clone();
        serverRoomDaoConfig.initIdentityScope(type);

        scriptItemsDao = new ScriptItemsDao(scriptItemsDaoConfig, this);
        skinItemsDao = new SkinItemsDao(skinItemsDaoConfig, this);
        modItemsDao = new ModItemsDao(modItemsDaoConfig, this);
        textureItemsDao = new TextureItemsDao(textureItemsDaoConfig, this);
        downloadMapsDao = new DownloadMapsDao(downloadMapsDaoConfig, this);
        seedMapsDao = new SeedMapsDao(seedMapsDaoConfig, this);
        serverItemsDao = new ServerItemsDao(serverItemsDaoConfig, this);
        serverRoomDao = new ServerRoomDao(serverRoomDaoConfig, this);

        // Registering links each entity class to its DAO, so the base session's generic methods,
        // given an entity object, can find the DAO that stores it.
        registerDao(ScriptItems.class, scriptItemsDao);
        registerDao(SkinItems.class, skinItemsDao);
        registerDao(ModItems.class, modItemsDao);
        registerDao(TextureItems.class, textureItemsDao);
        registerDao(DownloadMaps.class, downloadMapsDao);
        registerDao(SeedMaps.class, seedMapsDao);
        registerDao(ServerItems.class, serverItemsDao);
        registerDao(ServerRoom.class, serverRoomDao);
    }
    
    /**
     * Empties the identity scope of every config, so entities cached by this session are forgotten
     * and the next load reads the row from the database again instead of returning the cached
     * object.
     */
    public void clear() {
        scriptItemsDaoConfig.getIdentityScope().clear();
        skinItemsDaoConfig.getIdentityScope().clear();
        modItemsDaoConfig.getIdentityScope().clear();
        textureItemsDaoConfig.getIdentityScope().clear();
        downloadMapsDaoConfig.getIdentityScope().clear();
        seedMapsDaoConfig.getIdentityScope().clear();
        serverItemsDaoConfig.getIdentityScope().clear();
        serverRoomDaoConfig.getIdentityScope().clear();
    }

    public ScriptItemsDao getScriptItemsDao() {
        return scriptItemsDao;
    }

    public SkinItemsDao getSkinItemsDao() {
        return skinItemsDao;
    }

    public ModItemsDao getModItemsDao() {
        return modItemsDao;
    }

    public TextureItemsDao getTextureItemsDao() {
        return textureItemsDao;
    }

    public DownloadMapsDao getDownloadMapsDao() {
        return downloadMapsDao;
    }

    public SeedMapsDao getSeedMapsDao() {
        return seedMapsDao;
    }

    public ServerItemsDao getServerItemsDao() {
        return serverItemsDao;
    }

    public ServerRoomDao getServerRoomDao() {
        return serverRoomDao;
    }

}
