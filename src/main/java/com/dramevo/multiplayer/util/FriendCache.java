/*
 * Caches the friend list and the skins, plugins, studios, subjects and local tools lists in one
 * local SQLite database, so screens can page through them without the network. A single instance
 * opens the database through greenDAO's DaoMaster on first use and keeps a DAO per table from one
 * session. Every public method is synchronized on the instance, which guards both the DAOs and the
 * in-memory friendIds list. friendIds is never stored: cacheFriendIds fills it, clear empties it,
 * and it narrows what getDeletedFriendsPage returns. Lists are paged by the shared page helper,
 * except studios, subjects and local tools, which return every match.
 */
package com.dramevo.multiplayer.util;

import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.FriendDao;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItemDao;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.StudioDao;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import com.dramevo.multiplayer.data.sqlite.SubjectsDao;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItemDao;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItemDao;
import com.dramevo.multiplayer.models.Friend;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache, in "mc-friend-cache-db", of the friend list and of the skins, plugins, studios,
 * subjects and local tools lists. Pages are 1-based.
 */
public class FriendCache {

    private static FriendCache instance;

    private FriendDao friendDao;
    private WebSkinItemDao skinDao;
    private WebPluginsItemDao pluginDao;
    private StudioDao studioDao;
    private SubjectsDao subjectsDao;
    private LocalToolsItemDao localToolsDao;
    // ids of the friends the server listed in partial refreshes since the last full load
    private final List<Long> friendIds = new ArrayList<>();

    public static synchronized FriendCache getInstance() {
        if (instance == null) {
            instance = new FriendCache();
        }
        return instance;
    }

    private FriendCache() {
        // The database is opened on the application instance, so the cache does not depend on any
        // one screen.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getInstance(), "mc-friend-cache-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        friendDao = session.getFriendDao();
        skinDao = session.getWebSkinItemDao();
        pluginDao = session.getWebPluginsItemDao();
        studioDao = session.getStudioDao();
        subjectsDao = session.getSubjectsDao();
        localToolsDao = session.getLocalToolsItemDao();
    }

    /**
     * Turns a 1-based page into an offset and a limit: page 3 of size 10 skips 20 rows and returns
     * rows 21 to 30. pageNumber must be 1 or more.
     */
    private static <T> List<T> page(QueryBuilder<T> builder, int pageNumber, int pageSize) {
        return builder.offset((pageNumber - 1) * pageSize).limit(pageSize).list();
    }

    // friends

    public synchronized long getFriendCount() {
        return friendDao.count();
    }

    public synchronized List<Friend> getFriendsPage(int pageNumber, int pageSize) {
        return page(friendDao.queryBuilder(), pageNumber, pageSize);
    }

    /**
     * The page the delete-friend screen lists: the cached friends the server listed in partial
     * refreshes since the last full load, or every cached friend when there was none.
     */
    public synchronized List<Friend> getDeletedFriendsPage(int pageNumber, int pageSize) {
        // With no ids recorded, the screen falls back to the whole cached list.
        if (friendIds.isEmpty()) {
            return getFriendsPage(pageNumber, pageSize);
        }
        // Only cached rows whose UserId is among the recorded ids are returned; ids with no cached
        // friend add nothing to the page.
        return page(friendDao.queryBuilder().where(FriendDao.Properties.UserId.in(friendIds)), pageNumber, pageSize);
    }

    public synchronized void cacheFriendIds(List<Long> ids) {
        // Ids are appended once each, in the order first seen, so repeated refreshes that list the
        // same friend do not duplicate it.
        for (Long id : ids) {
            if (!friendIds.contains(id)) {
                friendIds.add(id);
            }
        }
    }

    public synchronized void addFriend(Friend friend) {
        // A friend already stored under the same key replaces that row.
        friendDao.insertOrReplace(friend);
    }

    public synchronized void addFriends(List<Friend> friends) {
        // All friends are written in one transaction, so a failure leaves none of the batch
        // applied.
        friendDao.insertOrReplaceInTx(friends);
    }

    public synchronized void removeFriend(long userId) {
        // The friend's key is the userId.
        friendDao.deleteByKey(userId);
        // Dropping the id keeps friendIds in step with the table; once the last recorded id is
        // gone, getDeletedFriendsPage falls back to every cached friend.
        friendIds.remove(Long.valueOf(userId));
    }

    public synchronized void clear() {
        // Clearing both the table and the ids means the next full load starts from nothing.
        friendDao.deleteAll();
        friendIds.clear();
    }

    // skins

    public synchronized long getSkinCount() {
        return skinDao.count();
    }

    public synchronized void saveSkin(WebSkinItem skin) {
        // A skin with an existing key replaces that row.
        skinDao.insertOrReplace(skin);
    }

    public synchronized void clearSkins() {
        skinDao.deleteAll();
    }

    public synchronized List<WebSkinItem> getSkins(int pageNumber, int pageSize) {
        return page(skinDao.queryBuilder(), pageNumber, pageSize);
    }

    public synchronized List<WebSkinItem> getSkins(int pageNumber, int pageSize, String category) {
        // Exact category match only.
        return page(skinDao.queryBuilder().where(WebSkinItemDao.Properties.Category.eq(category)), pageNumber, pageSize);
    }

    public synchronized List<WebSkinItem> getFeaturedSkins(int pageNumber, int pageSize) {
        // Featured skins across every category.
        return page(skinDao.queryBuilder().where(WebSkinItemDao.Properties.Featured.eq(true)), pageNumber, pageSize);
    }

    public synchronized List<WebSkinItem> getFeaturedSkins(int pageNumber, int pageSize, String category) {
        // Both conditions must hold: the skin is featured and it is in the category.
        return page(skinDao.queryBuilder().where(WebSkinItemDao.Properties.Featured.eq(true),
                WebSkinItemDao.Properties.Category.eq(category)), pageNumber, pageSize);
    }

    // plugins

    public synchronized long getPluginCount() {
        return pluginDao.count();
    }

    public synchronized void savePlugin(WebPluginsItem plugin) {
        pluginDao.insertOrReplace(plugin);
    }

    public synchronized void clearPlugins() {
        pluginDao.deleteAll();
    }

    public synchronized List<WebPluginsItem> getPlugins(int pageNumber, int pageSize) {
        return page(pluginDao.queryBuilder(), pageNumber, pageSize);
    }

    public synchronized List<WebPluginsItem> getPlugins(int pageNumber, int pageSize, String category) {
        // Exact category match only.
        return page(pluginDao.queryBuilder().where(WebPluginsItemDao.Properties.Category.eq(category)), pageNumber, pageSize);
    }

    public synchronized List<WebPluginsItem> getFeaturedPlugins(int pageNumber, int pageSize) {
        return page(pluginDao.queryBuilder().where(WebPluginsItemDao.Properties.Featured.eq(true)), pageNumber, pageSize);
    }

    public synchronized List<WebPluginsItem> getFeaturedPlugins(int pageNumber, int pageSize, String category) {
        // Both conditions must hold: the plugin is featured and it is in the category.
        return page(pluginDao.queryBuilder().where(WebPluginsItemDao.Properties.Featured.eq(true),
                WebPluginsItemDao.Properties.Category.eq(category)), pageNumber, pageSize);
    }

    // studios and subjects

    public synchronized long getStudioCount() {
        return studioDao.count();
    }

    public synchronized long getSubjectCount() {
        return subjectsDao.count();
    }

    public synchronized void saveStudio(Studio studio) {
        studioDao.insertOrReplace(studio);
    }

    public synchronized void saveSubject(Subjects subject) {
        subjectsDao.insertOrReplace(subject);
    }

    public synchronized void clearStudios() {
        studioDao.deleteAll();
    }

    public synchronized void clearSubjects() {
        subjectsDao.deleteAll();
    }

    /**
     * A null category gives every studio.
     */
    public synchronized List<Studio> getStudios(String category) {
        // loadAll bypasses the query builder and returns every stored studio.
        if (category == null) {
            return studioDao.loadAll();
        }
        return studioDao.queryBuilder().where(StudioDao.Properties.Category.eq(category)).list();
    }

    public synchronized List<Subjects> getSubjects() {
        return subjectsDao.loadAll();
    }

    // local tools

    public synchronized List<LocalToolsItem> getLocalTools(int type) {
        // Every stored tool of that type, with no paging.
        return localToolsDao.queryBuilder().where(LocalToolsItemDao.Properties.Type.eq(type)).list();
    }

    /**
     * One row per file: a rescan of the same path and type replaces the stored row.
     */
    public synchronized void saveLocalTool(LocalToolsItem item) {
        // Looks for an existing row with the same path and type before writing.
        List<LocalToolsItem> stored = localToolsDao.queryBuilder()
                .where(LocalToolsItemDao.Properties.Path.eq(item.getPath()), LocalToolsItemDao.Properties.Type.eq(item.getType()))
                .list();
        if (!stored.isEmpty()) {
            // Taking the stored row's id makes insertOrReplace overwrite that row instead of
            // adding a second one; only the first match is used.
            item.setId(stored.get(0).getId());
        }
        localToolsDao.insertOrReplace(item);
    }

    public synchronized void deleteLocalTool(LocalToolsItem item) {
        // Deletes by the item's key, so the item must carry the id of its stored row, as
        // saveLocalTool leaves it.
        localToolsDao.delete(item);
    }
}
