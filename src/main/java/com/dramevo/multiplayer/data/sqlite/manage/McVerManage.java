/*
 * Keeps a local SQLite table of McVersion records and checks each record against a zip archive on
 * external storage. A singleton, created on the first call to getInstance, opens the "mc-ver-db"
 * database and holds both the raw SQLiteDatabase and a McVersionDao. addMcVersion writes a record
 * after checking the archive's MD5; a mismatched archive is deleted. The lookup methods rebuild
 * the downloaded flag and file path from the file system on each read, so the stored values are
 * not relied on. Every public method synchronizes on the single instance.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.McVersionDao;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.FileMd5Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class McVerManage {
    private    static McVerManage instance = null;
    private McVersionDao mcVersionDao;
    /**
     * Used for the raw count query, the DELETE and the VACUUM; it stays null if opening the
     * database failed in the constructor.
     */
    private SQLiteDatabase db;

    /**
     * Synchronized so that concurrent first calls create only one instance, which always uses the
     * application context.
     */
    public static synchronized McVerManage getInstance() {
        if (instance == null) {
            instance = new McVerManage(App.getAppContext());
        }
        return instance;
    }

    private Context mContext;
    private McVerManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-ver-db", null);
            db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            mcVersionDao = daoSession.getMcVersionDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "LoadMcVer SQLiteDatabase : " + e);
        }
    }

    public synchronized void addMcVersion(McVersion mcVersion) {
        try {
            boolean isFile = false;
            // Reuses an existing row with the same id; insertOrReplace below is keyed by id in
            // both cases, so the record is replaced as a whole.
            McVersion version = mcVersionDao.load(mcVersion.getId());
            if (null == version)
                version = new McVersion();
            version.setId(mcVersion.getId());
            version.setUrl(mcVersion.getUrl());
            // Both name and version come from the normalized version string, and the incoming name
            // is not used.
            version.setName(AppInfoUtil.normalizeVersion(mcVersion.getVersion()));
            version.setVersion(AppInfoUtil.normalizeVersion(mcVersion.getVersion()));
            version.setMd5Value(mcVersion.getMd5Value());
            version.setFileName(mcVersion.getFileName());

            // The archive is expected at "LanlaLin/McVersion/<fileName>.zip" under external
            // storage, and the read methods below build the same path.
            File mcFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + mcVersion.getFileName() + ".zip");
            isFile = mcFile.isFile();
            if (mcFile.isFile()) {
                try {
                    if (FileMd5Util.getMd5(mcFile).equals(mcVersion.getMd5Value())) {
                        isFile = true;
                    } else {
                        // corrupt download: drop the archive and its unpacked directory
                        isFile = false;
                        mcFile.delete();
                        // The unpacked directory name is "updateMc_" plus the file name with
                        // "mcpe" removed, so a file name of "mcpe1.2" gives "updateMc_1.2"; getDir
                        // creates that directory if it is missing, and File.delete only removes it
                        // when it is empty.
                        File dir = mContext.getDir("updateMc_" + mcVersion.getFileName().replace("mcpe", ""), Context.MODE_PRIVATE);
                        if (dir.isDirectory()) dir.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mcFile.delete();
                    isFile = false;
                }
            }
            version.setIsDownLoad(isFile);

            String path = null;
            // The file is checked again after any delete, so a rejected archive stores a null path
            // instead of a stale one.
            if (mcFile.isFile())
                path = mcFile.getPath();
            version.setFilePath(path);

            mcVersionDao.insertOrReplace(version);
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "LoadMcVer SQLiteDatabase :" + e);
        }
    }

    public synchronized int getMcVersionCount() {
        // Counts the rows by loading every column into a cursor; this method has no guard for a
        // null db.
        Cursor cursor = db.query(mcVersionDao.getTablename(), mcVersionDao.getAllColumns(), null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public synchronized String getMcVersionPath(long id) {
        McVersion version = mcVersionDao.load(id);
        String path = null;
        if (version != null) {
            path = version.getFilePath();
        }
        return path;
    }

    public synchronized List<McVersion> showMcVersionList() {
        // Returned newest id first; the downloaded flag only reflects whether the file exists,
        // with no MD5 check here.
        List<McVersion> list = mcVersionDao.queryBuilder().orderDesc(McVersionDao.Properties.Id).list();
        List<McVersion> newList = new ArrayList<>();
        for (McVersion version : list) {
            File mcFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + version.getFileName() + ".zip");
            version.setIsDownLoad(mcFile.isFile());
            newList.add(version);
        }
        return newList;
    }

    public synchronized boolean getMcVersionMd5(String md5Value) {
        // The pattern has no wildcards, so it matches stored values that equal the given MD5
        // (SQLite LIKE ignores ASCII case).
        WhereCondition whereCondition = McVersionDao.Properties.Md5Value.like(md5Value);
        List<McVersion> list = mcVersionDao.queryBuilder().where(whereCondition).list();
        return null != list;
    }

    public synchronized String getMcVersion(long id) {
        McVersion version = mcVersionDao.load(id);
        // "0.9.5" is returned when no row has this id.
        String versionCode = "0.9.5";
        if (null != version)
            versionCode = version.getVersion();
        return versionCode;
    }

    public synchronized McVersion getMcVersionItem(long id) {
        McVersion version = mcVersionDao.load(id);
        if (null != version) {
            File mcFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + version.getFileName() + ".zip");
            version.setIsDownLoad(mcFile.isFile());
            String path = null;
            if (mcFile.isFile())
                path = mcFile.getPath();
            version.setFilePath(path);
        }
        return version;
    }

    public synchronized McVersion getMcVersionItem(String verString) {
        // Substring match: "1.2" matches "1.2.5" and also "11.2". Among the matches the highest id
        // is returned, or null when none match.
        WhereCondition whereCondition = McVersionDao.Properties.Version.like("%" + verString + "%");
        List<McVersion> list = mcVersionDao.queryBuilder().orderDesc(McVersionDao.Properties.Id).where(whereCondition).list();
        List<McVersion> down = new ArrayList<>();
        for (McVersion version : list) {
            File mcFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + version.getFileName() + ".zip");
            version.setIsDownLoad(mcFile.isFile());
            String path = null;
            if (mcFile.isFile())
                path = mcFile.getPath();
            version.setFilePath(path);
            down.add(version);
        }
        if (down.size() == 0)
            return null;
        return down.get(0);
    }

    public synchronized String getUrl(long id) {
        McVersion version = mcVersionDao.load(id);
        // An unknown id gives an empty string here, while getMcVersionPath returns null for one.
        String url = "";
        if (version != null) {
            url = version.getUrl();
        }
        return url;
    }

    public synchronized void removeMcVersion() {
        try {
            // Deletes every row with a non-negative _id, and any exception is ignored.
            if (db != null)
                db.execSQL("DELETE FROM MC_VERSION WHERE _id >= 0");
        } catch (Exception e) {
        }
    }

    public synchronized void clearDB() {
        try {
            if (db != null)
                db.execSQL("VACUUM");
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "Mc Ver SQLiteDatabase VACUUM");
            e.printStackTrace();
        }
    }

}
