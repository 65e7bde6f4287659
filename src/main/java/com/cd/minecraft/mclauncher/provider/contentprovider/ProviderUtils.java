/*
 * Opens the mclauncher-db database once through greenDAO's DaoMaster and shares one session across
 * the app via getInstance. Each catalogue has an add method that inserts or replaces by primary
 * key and a page method that lists rows in id order, and some also have a count. The loaders use
 * that count or an empty first page to decide whether to fetch from the server. The maps section
 * also offers lists filtered by tag, subtitle or exact title. The same database handle is given to
 * the download provider, which keeps its own table in it.
 */
package com.cd.minecraft.mclauncher.provider.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cd.minecraft.mclauncher.dao.DaoMaster;
import com.cd.minecraft.mclauncher.dao.DaoSession;
import com.cd.minecraft.mclauncher.dao.DownloadMaps;
import com.cd.minecraft.mclauncher.dao.DownloadMapsDao;
import com.cd.minecraft.mclauncher.dao.ScriptItems;
import com.cd.minecraft.mclauncher.dao.SeedMaps;
import com.cd.minecraft.mclauncher.dao.ServerItems;
import com.cd.minecraft.mclauncher.dao.SkinItems;
import com.cd.minecraft.mclauncher.dao.TextureItems;
import com.cd.minecraft.mclauncher.entity.MapItem;

import java.util.List;

import de.greenrobot.dao.AbstractDao;

/**
 * The older launcher's local store: the catalogue rows (maps, seeds, scripts, skins, textures,
 * servers) fetched from the server, kept in one SQLite database through the greenDAO session.
 * Rows are keyed by their server id, so fetching the same item again replaces it.
 */
public class ProviderUtils {
    public static final String DATABASE_NAME = "mclauncher-db";

    /**
     * Created on the first getInstance call and kept for the process; the synchronized getter
     * stops two threads from opening the database twice.
     */
    private static ProviderUtils instance;

    private final SQLiteDatabase db;
    private final DaoSession session;

    private ProviderUtils(Context context) {
        // Uses the application context, so the singleton does not hold the caller's activity;
        // getWritableDatabase opens or creates the database file.
        db = new DaoMaster.OpenHelper(context.getApplicationContext(), DATABASE_NAME).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    public static synchronized ProviderUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ProviderUtils(context);
        }
        return instance;
    }

    /** The database the store keeps its tables in. */
    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** Page 1 is the first page. */
    private static <T> List<T> page(AbstractDao<T, Long> dao, int page, int size) {
        // The offset is (page - 1) * size, so page 1 of 10 gives rows 0 to 9 and page 3 gives rows
        // 20 to 29. A page of 0 or less is treated as page 1, and rows are ordered by ascending
        // primary key.
        return dao.queryBuilder().orderAsc(dao.getPkProperty()).offset(Math.max(page - 1, 0) * size).limit(size).list();
    }

    // maps

    public void addDownloadMaps(MapItem item) {
        // Copies the MapItem fields into the DownloadMaps constructor in order; insertOrReplace
        // overwrites an id that is already stored instead of duplicating it.
        session.getDownloadMapsDao().insertOrReplace(new DownloadMaps(item.getId(), item.getTitle(), item.getSubTitle(),
                item.getTag(), item.getMapName(), item.getMapDesc(), item.getMapSize(), item.getIconUrl(), item.getMapUrl()));
    }

    public long getDownloadMapsCount() {
        return session.getDownloadMapsDao().count();
    }

    public List<DownloadMaps> showDownloadMaps(int page, int size) {
        return page(session.getDownloadMapsDao(), page, size);
    }

    public List<DownloadMaps> showDownloadMaps() {
        // All maps, with no paging, in ascending id order.
        return session.getDownloadMapsDao().queryBuilder().orderAsc(DownloadMapsDao.Properties.Id).list();
    }

    /** The maps of a category; the category is "name,code" as its tile carries it, matched on the tag by name. */
    public List<DownloadMaps> showDownloadMaps(String category) {
        // Only the text before the first comma is matched, so "Parkour,3" becomes a LIKE on
        // %Parkour% anywhere in the tag; a category with no comma is used whole.
        return session.getDownloadMapsDao().queryBuilder()
                .where(DownloadMapsDao.Properties.Tag.like("%" + category.split(",")[0] + "%"))
                .orderAsc(DownloadMapsDao.Properties.Id).list();
    }

    /** The maps of a studio ("name,code"), matched on the subtitle that names who made them. */
    public List<DownloadMaps> showDownloadStudioMap(String studio) {
        // Uses the same split as the category filter, applied to the subtitle, so "Name,7" matches
        // subtitles that contain Name.
        return session.getDownloadMapsDao().queryBuilder()
                .where(DownloadMapsDao.Properties.SubTitle.like("%" + studio.split(",")[0] + "%"))
                .orderAsc(DownloadMapsDao.Properties.Id).list();
    }

    /** The maps whose title is the name; a downloaded map's world folder takes its title. */
    public List<DownloadMaps> showMapItemByName(String name) {
        // Exact match on the whole title, with no ordering; several maps may share a title, so a
        // list is returned.
        return session.getDownloadMapsDao().queryBuilder()
                .where(DownloadMapsDao.Properties.Title.eq(name)).list();
    }

    // seeds

    public void addSeedMaps(MapItem item) {
        // Same field mapping as addDownloadMaps, into the seed table.
        session.getSeedMapsDao().insertOrReplace(new SeedMaps(item.getId(), item.getTitle(), item.getSubTitle(),
                item.getTag(), item.getMapName(), item.getMapDesc(), item.getMapSize(), item.getIconUrl(), item.getMapUrl()));
    }

    public List<SeedMaps> showSeedMaps(int page, int size) {
        return page(session.getSeedMapsDao(), page, size);
    }

    // scripts

    public void addScriptItems(ScriptItems item) {
        // Rows come straight from the server response objects; insertOrReplace keys on their id.
        session.getScriptItemsDao().insertOrReplace(item);
    }

    public List<ScriptItems> showScriptItems(int page, int size) {
        return page(session.getScriptItemsDao(), page, size);
    }

    public long getScriptItemsCount() {
        return session.getScriptItemsDao().count();
    }

    // skins

    public void addSkinitems(SkinItems item) {
        session.getSkinItemsDao().insertOrReplace(item);
    }

    public List<SkinItems> showSkinItems(int page, int size) {
        return page(session.getSkinItemsDao(), page, size);
    }

    /**
     * SkinLoader fetches from the server only when this returns 0.
     */
    public long getSkinItemsCount() {
        return session.getSkinItemsDao().count();
    }

    // textures

    public void addTextureitems(TextureItems item) {
        session.getTextureItemsDao().insertOrReplace(item);
    }

    public List<TextureItems> showTextureItems(int page, int size) {
        return page(session.getTextureItemsDao(), page, size);
    }

    /**
     * TextureLoader fetches from the server only when this returns 0.
     */
    public long getTextureItemsCount() {
        return session.getTextureItemsDao().count();
    }

    // servers

    public void addServeritems(ServerItems item) {
        session.getServerItemsDao().insertOrReplace(item);
    }

    public List<ServerItems> showServerItems(int page, int size) {
        return page(session.getServerItemsDao(), page, size);
    }
}
