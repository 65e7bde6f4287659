/*
 * Builds one greenDAO session over a database: for each of the twenty DAO types it copies the
 * shared config from the supplied map, gives the copy an identity scope of the requested type,
 * builds the DAO around that copy and this session, and registers the DAO under its entity class.
 * The configs and DAOs are fixed at construction and shared by every caller of the getters.
 * Entities loaded through a DAO stay cached in that DAO's scope until clear() empties all of them.
 * The steps run in order: configs are prepared first, then DAOs are built from them, then the
 * built DAOs are registered.
 */
package com.dramevo.multiplayer.data.sqlite;

import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.models.Friend;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the constructor's map; each holds this session's
     * identity scope, which clear() empties.
     */
    private final DaoConfig realmsDaoConfig;
    private final DaoConfig honorDaoConfig;
    private final DaoConfig honorWallDaoConfig;
    private final DaoConfig propsItemDaoConfig;
    private final DaoConfig webPluginsItemDaoConfig;
    private final DaoConfig requestMessageDaoConfig;
    private final DaoConfig groupChatCacheDaoConfig;
    private final DaoConfig webSkinItemDaoConfig;
    private final DaoConfig subjectsDaoConfig;
    private final DaoConfig commonProblemsDaoConfig;
    private final DaoConfig mailMessageDaoConfig;
    private final DaoConfig tribeMemberDaoConfig;
    private final DaoConfig localToolsItemDaoConfig;
    private final DaoConfig visitorCacheDaoConfig;
    private final DaoConfig webMapItemDaoConfig;
    private final DaoConfig mcVersionDaoConfig;
    private final DaoConfig blackDaoConfig;
    private final DaoConfig studioDaoConfig;
    private final DaoConfig cloudMapDaoConfig;
    private final DaoConfig friendDaoConfig;

    /**
     * One DAO per entity table, each bound to the matching config above and to this session; the
     * getters hand out these same instances.
     */
    private final RealmsDao realmsDao;
    private final HonorDao honorDao;
    private final HonorWallDao honorWallDao;
    private final PropsItemDao propsItemDao;
    private final WebPluginsItemDao webPluginsItemDao;
    private final RequestMessageDao requestMessageDao;
    private final GroupChatCacheDao groupChatCacheDao;
    private final WebSkinItemDao webSkinItemDao;
    private final SubjectsDao subjectsDao;
    private final CommonProblemsDao commonProblemsDao;
    private final MailMessageDao mailMessageDao;
    private final TribeMemberDao tribeMemberDao;
    private final LocalToolsItemDao localToolsItemDao;
    private final VisitorCacheDao visitorCacheDao;
    private final WebMapItemDao webMapItemDao;
    private final McVersionDao mcVersionDao;
    private final BlackDao blackDao;
    private final StudioDao studioDao;
    private final CloudMapDao cloudMapDao;
    private final FriendDao friendDao;

    /**
     * The map must hold an entry for each of the twenty DAO classes used below, because a missing
     * entry makes get return null and the following clone() throws NullPointerException. Adding a
     * DAO therefore needs a map entry, a config field, a clone step, a constructor call and a
     * registerDao call.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map entry untouched, so the identity scope set up on the next line
        // belongs to this session only, and another session built from the same map gets its own.
        realmsDaoConfig = daoConfigMap.get(RealmsDao.class).clone();
        // The type decides whether loaded entities are cached by key; with caching on, loading the
        // same key twice through this session returns the same object.
        realmsDaoConfig.initIdentityScope(type);

        honorDaoConfig = daoConfigMap.get(HonorDao.class).clone();
        honorDaoConfig.initIdentityScope(type);

        honorWallDaoConfig = daoConfigMap.get(HonorWallDao.class).clone();
        honorWallDaoConfig.initIdentityScope(type);

        propsItemDaoConfig = daoConfigMap.get(PropsItemDao.class).clone();
        propsItemDaoConfig.initIdentityScope(type);

        webPluginsItemDaoConfig = daoConfigMap.get(WebPluginsItemDao.class).clone();
        webPluginsItemDaoConfig.initIdentityScope(type);

        requestMessageDaoConfig = daoConfigMap.get(RequestMessageDao.class).clone();
        requestMessageDaoConfig.initIdentityScope(type);

        groupChatCacheDaoConfig = daoConfigMap.get(GroupChatCacheDao.class).clone();
        groupChatCacheDaoConfig.initIdentityScope(type);

        webSkinItemDaoConfig = daoConfigMap.get(WebSkinItemDao.class).clone();
        webSkinItemDaoConfig.initIdentityScope(type);

        subjectsDaoConfig = daoConfigMap.get(SubjectsDao.class).clone();
        subjectsDaoConfig.initIdentityScope(type);

        commonProblemsDaoConfig = daoConfigMap.get(CommonProblemsDao.class).clone();
        commonProblemsDaoConfig.initIdentityScope(type);

        mailMessageDaoConfig = daoConfigMap.get(MailMessageDao.class).clone();
        mailMessageDaoConfig.initIdentityScope(type);

        tribeMemberDaoConfig = daoConfigMap.get(TribeMemberDao.class).clone();
        tribeMemberDaoConfig.initIdentityScope(type);

        localToolsItemDaoConfig = daoConfigMap.get(LocalToolsItemDao.class).clone();
        localToolsItemDaoConfig.initIdentityScope(type);

        visitorCacheDaoConfig = daoConfigMap.get(VisitorCacheDao.class).clone();
        visitorCacheDaoConfig.initIdentityScope(type);

        webMapItemDaoConfig = daoConfigMap.get(WebMapItemDao.class).clone();
        webMapItemDaoConfig.initIdentityScope(type);

        mcVersionDaoConfig = daoConfigMap.get(McVersionDao.class).clone();
        mcVersionDaoConfig.initIdentityScope(type);

        blackDaoConfig = daoConfigMap.get(BlackDao.class).clone();
        blackDaoConfig.initIdentityScope(type);

        studioDaoConfig = daoConfigMap.get(StudioDao.class).clone();
        studioDaoConfig.initIdentityScope(type);

        cloudMapDaoConfig = daoConfigMap.get(CloudMapDao.class).clone();
        cloudMapDaoConfig.initIdentityScope(type);

        // Friend's config is prepared like the others, even though its entity class comes from the
        // models package rather than the entity package.
        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        // Each DAO is built from a config whose identity scope is already initialized; building
        // one earlier would give it a config without the scope chosen by type.
        realmsDao = new RealmsDao(realmsDaoConfig, this);
        honorDao = new HonorDao(honorDaoConfig, this);
        honorWallDao = new HonorWallDao(honorWallDaoConfig, this);
        propsItemDao = new PropsItemDao(propsItemDaoConfig, this);
        webPluginsItemDao = new WebPluginsItemDao(webPluginsItemDaoConfig, this);
        requestMessageDao = new RequestMessageDao(requestMessageDaoConfig, this);
        groupChatCacheDao = new GroupChatCacheDao(groupChatCacheDaoConfig, this);
        webSkinItemDao = new WebSkinItemDao(webSkinItemDaoConfig, this);
        subjectsDao = new SubjectsDao(subjectsDaoConfig, this);
        commonProblemsDao = new CommonProblemsDao(commonProblemsDaoConfig, this);
        mailMessageDao = new MailMessageDao(mailMessageDaoConfig, this);
        tribeMemberDao = new TribeMemberDao(tribeMemberDaoConfig, this);
        localToolsItemDao = new LocalToolsItemDao(localToolsItemDaoConfig, this);
        visitorCacheDao = new VisitorCacheDao(visitorCacheDaoConfig, this);
        webMapItemDao = new WebMapItemDao(webMapItemDaoConfig, this);
        mcVersionDao = new McVersionDao(mcVersionDaoConfig, this);
        blackDao = new BlackDao(blackDaoConfig, this);
        studioDao = new StudioDao(studioDaoConfig, this);
        cloudMapDao = new CloudMapDao(cloudMapDaoConfig, this);
        friendDao = new FriendDao(friendDaoConfig, this);

        // Registering maps each entity class to its DAO, which lets the base session's generic
        // methods such as insert(entity) or load(Class, key) find the right DAO from the entity's
        // class; an entity type left unregistered cannot be handled through them.
        registerDao(Realms.class, realmsDao);
        registerDao(Honor.class, honorDao);
        registerDao(HonorWall.class, honorWallDao);
        registerDao(PropsItem.class, propsItemDao);
        registerDao(WebPluginsItem.class, webPluginsItemDao);
        registerDao(RequestMessage.class, requestMessageDao);
        registerDao(GroupChatCache.class, groupChatCacheDao);
        registerDao(WebSkinItem.class, webSkinItemDao);
        registerDao(Subjects.class, subjectsDao);
        registerDao(CommonProblems.class, commonProblemsDao);
        registerDao(MailMessage.class, mailMessageDao);
        registerDao(TribeMember.class, tribeMemberDao);
        registerDao(LocalToolsItem.class, localToolsItemDao);
        registerDao(VisitorCache.class, visitorCacheDao);
        registerDao(WebMapItem.class, webMapItemDao);
        registerDao(McVersion.class, mcVersionDao);
        registerDao(Black.class, blackDao);
        registerDao(Studio.class, studioDao);
        registerDao(CloudMap.class, cloudMapDao);
        registerDao(Friend.class, friendDao);
    }

    /**
     * Empties the identity scope of every DAO in this session, so later queries build fresh
     * objects from the database rather than returning instances cached earlier; rows are not
     * touched, and objects callers already hold are not refreshed.
     */
    public void clear() {
        realmsDaoConfig.clearIdentityScope();
        honorDaoConfig.clearIdentityScope();
        honorWallDaoConfig.clearIdentityScope();
        propsItemDaoConfig.clearIdentityScope();
        webPluginsItemDaoConfig.clearIdentityScope();
        requestMessageDaoConfig.clearIdentityScope();
        groupChatCacheDaoConfig.clearIdentityScope();
        webSkinItemDaoConfig.clearIdentityScope();
        subjectsDaoConfig.clearIdentityScope();
        commonProblemsDaoConfig.clearIdentityScope();
        mailMessageDaoConfig.clearIdentityScope();
        tribeMemberDaoConfig.clearIdentityScope();
        localToolsItemDaoConfig.clearIdentityScope();
        visitorCacheDaoConfig.clearIdentityScope();
        webMapItemDaoConfig.clearIdentityScope();
        mcVersionDaoConfig.clearIdentityScope();
        blackDaoConfig.clearIdentityScope();
        studioDaoConfig.clearIdentityScope();
        cloudMapDaoConfig.clearIdentityScope();
        // Covers the same twenty configs as the constructor; a config left out here would keep
        // serving cached objects after clear().
        friendDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls share one
     * identity scope.
     */
    public RealmsDao getRealmsDao() {
        return realmsDao;
    }

    public HonorDao getHonorDao() {
        return honorDao;
    }

    public HonorWallDao getHonorWallDao() {
        return honorWallDao;
    }

    public PropsItemDao getPropsItemDao() {
        return propsItemDao;
    }

    public WebPluginsItemDao getWebPluginsItemDao() {
        return webPluginsItemDao;
    }

    public RequestMessageDao getRequestMessageDao() {
        return requestMessageDao;
    }

    public GroupChatCacheDao getGroupChatCacheDao() {
        return groupChatCacheDao;
    }

    public WebSkinItemDao getWebSkinItemDao() {
        return webSkinItemDao;
    }

    public SubjectsDao getSubjectsDao() {
        return subjectsDao;
    }

    public CommonProblemsDao getCommonProblemsDao() {
        return commonProblemsDao;
    }

    public MailMessageDao getMailMessageDao() {
        return mailMessageDao;
    }

    public TribeMemberDao getTribeMemberDao() {
        return tribeMemberDao;
    }

    public LocalToolsItemDao getLocalToolsItemDao() {
        return localToolsItemDao;
    }

    public VisitorCacheDao getVisitorCacheDao() {
        return visitorCacheDao;
    }

    public WebMapItemDao getWebMapItemDao() {
        return webMapItemDao;
    }

    public McVersionDao getMcVersionDao() {
        return mcVersionDao;
    }

    public BlackDao getBlackDao() {
        return blackDao;
    }

    public StudioDao getStudioDao() {
        return studioDao;
    }

    public CloudMapDao getCloudMapDao() {
        return cloudMapDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }
}
