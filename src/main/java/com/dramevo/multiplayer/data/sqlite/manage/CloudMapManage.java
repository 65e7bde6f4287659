/*
 * Stores cloud map records in their own SQLite database through greenDAO, with one shared instance
 * built by getInstance on the application context. Each DAO call first checks for a failed open
 * and then falls back to doing nothing or returning an empty list, zero or false. New entries are
 * saved with progress and size counters reset and the upload flag set. isUpload tests whether any
 * row already holds a given map name. removeAllCloudMap empties the table and clearDB vacuums the
 * file.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.data.sqlite.CloudMapDao;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：地图管理
 */
public class CloudMapManage {

    private static CloudMapManage me = null;
    private Context mContext;
    private SQLiteDatabase db;
    private CloudMapDao cloudMapDao;

    /**
     * Synchronized lazy creation, so concurrent callers share one instance and one database
     * connection.
     */
    public static synchronized CloudMapManage getInstance() {
        if(me == null)
            me = new CloudMapManage(App.getInstance());
        return me;
    }

    public CloudMapManage(Context context) {
        mContext = context;
        // If opening fails, db and cloudMapDao stay null and the error is reported; the null
        // checks in every method below rely on this.
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-cloud-map-db", null);
            db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            cloudMapDao = daoSession.getCloudMapDao();
        }catch (Exception e){
            MobclickAgent.reportError(mContext, "CloudMapManage SQLiteDatabase : "+e);
        }
    }

    public void addCloudMapItem(CloudMap mCloudMap){
        if(cloudMapDao != null) {
            // Builds a fresh entity, so only the id, size, names and path come from the caller.
            CloudMap map = new CloudMap();
            // A null id gets a new row, so maps without an id do not replace each other.
            map.setId(mCloudMap.getId());
            map.setSize(mCloudMap.getSize());
            // Transfer state always starts reset: progress and both size counters are zero, the
            // check flag is cleared and the upload flag is set.
            map.setProgress(0);
            map.setCurSize(0);
            map.setTotalSize(0);
            map.setIsCheck(false);
            map.setIsUpload(true);
            // Null names and paths are saved as empty strings, so rows read back never hold null
            // for them.
            map.setMapName(mCloudMap.getMapName() == null ? "" : mCloudMap.getMapName());
            map.setFileName(mCloudMap.getFileName() == null ? "" : mCloudMap.getFileName());
            map.setFilePath(mCloudMap.getFilePath() == null ? "" : mCloudMap.getFilePath());
            cloudMapDao.insertOrReplace(map);
        }
    }

    public List<CloudMap> showCloudMapList(){
        if(cloudMapDao != null) {
            // Highest id first; an empty list is returned when the database failed to open.
            return cloudMapDao.queryBuilder().orderDesc(CloudMapDao.Properties.Id).list();
        }else {
            return new ArrayList<>();
        }
    }

    public long getCount(){
        if(cloudMapDao != null)
            return cloudMapDao.count();
        else
            return 0;
    }

    public boolean isUpload(String fileName){
        if(cloudMapDao != null) {
            // The argument is compared with the MapName column using LIKE, so it acts as an
            // equality test that ignores ASCII case, and any "%" or "_" in the name act as
            // wildcards.
            List<CloudMap> query = cloudMapDao.queryBuilder().where(CloudMapDao.Properties.MapName.like(fileName)).list();
            if (query.size() != 0) {
                return true;
            }
        }
        return false;
    }

    public void deleteItem(CloudMap cloudMap){
        if(cloudMapDao != null) {
            // greenDAO deletes by the entity's key, so cloudMap must carry the id it was stored
            // under.
            cloudMapDao.delete(cloudMap);
        }
    }

    public void removeAllCloudMap(){
        try {
            if(db != null)
                db.execSQL("DELETE FROM CLOUD_MAP " + "WHERE _id >= 0");
        }
        catch (Exception e)
        {
            Log.e("removeMsgDb", e.toString());
        }
    }

    public void clearDB() {
        try {
            // VACUUM rebuilds the file to reclaim space left by deletes; a failure only raises an
            // analytics event.
            if(db != null)
                db.execSQL("VACUUM");
        }catch (Exception e){
            MobclickAgent.onEvent(mContext, "onError", "CloudMap SQLiteDatabase VACUUM");
        }
    }
}
