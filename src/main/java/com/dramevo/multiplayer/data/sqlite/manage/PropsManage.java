/*
 * Gives singleton access to the "mc-props-db" database through DbManage, holding one DAO for
 * PropsItem rows and one for Realms rows. DbManage hands init a DaoSession, and init takes both
 * DAOs from that session. Most operations lock on the instance; clearDB does not.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.PropsItemDao;
import com.dramevo.multiplayer.data.sqlite.RealmsDao;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PropsManage extends DbManage {
    private static PropsManage mMe;

    /**
     * Created lazily and synchronized on the class, so only one instance ever exists.
     */
    public static synchronized PropsManage newInstance() {
        if (mMe == null) {
            mMe = new PropsManage("mc-props-db");
        }
        return mMe;
    }

    private PropsItemDao mPropsItemDao;
    private RealmsDao mRealmsDao;

    private PropsManage(String dbName) {
        super(dbName);
    }

    @Override
    protected void init(DaoSession daoSession) {
        // Both DAOs are set here, so any call made before init has run would find them null.
        mPropsItemDao = daoSession.getPropsItemDao();
        mRealmsDao = daoSession.getRealmsDao();
    }

    public void insertOrReplace(PropsItem propsItem) {
        synchronized (this) {
            mPropsItemDao.insertOrReplace(propsItem);
        }
    }

    public PropsItem findById(String id) {
        synchronized (this) {
            return mPropsItemDao.load(id);
        }
    }

    public void deleteItem(String id) {
        synchronized (this) {
            mPropsItemDao.deleteByKey(id);
        }
    }

    public void removeAll() {
        synchronized (this) {
            mPropsItemDao.deleteAll();
        }
    }

    /**
     * This method takes no lock, and it runs VACUUM through the DAO's database; it is skipped when
     * init has not set the DAO.
     */
    public void clearDB() {
        try {
            if (mPropsItemDao != null)
                mPropsItemDao.getDatabase().execSQL("VACUUM");
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "Mc Ver SQLiteDatabase VACUUM");
            e.printStackTrace();
        }
    }

    public void insertOrReplace(Realms realms) {
        synchronized (this) {
            try {
                // Exceptions while saving a Realms row are swallowed, so a failed save leaves the
                // table as it was without telling the caller.
                mRealmsDao.insertOrReplace(realms);
            } catch (Exception e) {
            }
        }
    }

    public Realms findRealmsByType(String type) {
        synchronized (this) {
            // Realms rows are keyed by their type string.
            return mRealmsDao.load(type);
        }
    }

    public List<Realms> showRealms() {
        synchronized (this) {
            return mRealmsDao.loadAll();
        }
    }

    public void removeAllRealms() {
        synchronized (this) {
            mRealmsDao.deleteAll();
        }
    }
}
