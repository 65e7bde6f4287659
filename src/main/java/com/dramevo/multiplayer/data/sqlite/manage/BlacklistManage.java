/*
 * Keeps a local SQLite blacklist through a greenDAO session that is opened once per instance.
 * Callers can add entries, read them in pages, look up by user id, count, and delete. getInstance
 * lazily builds one shared instance on the application context. If the constructor fails to open
 * the database, it reports the failure to analytics and leaves the fields unset. Rows are keyed by
 * user id, so adding a user again replaces the old row. clearDB runs VACUUM, which reclaims the
 * space that removeBlackAll frees.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.BlackDao;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：黑名单管理
 */
public class BlacklistManage {

    /**
     * Lazily created shared instance, set only inside the synchronized getInstance.
     */
    private static BlacklistManage me = null;
    private Context mContext;
    private SQLiteDatabase db;
    private BlackDao blackDao;



    /**
     * Synchronized, so concurrent first calls cannot create two instances, each with its own
     * database connection.
     */
    public static synchronized BlacklistManage getInstance() {
        if(me == null)
            me = new BlacklistManage(App.getInstance());

        return me;
    }

    public BlacklistManage(Context context) {
        mContext = context;

        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-blacklist-db", null);
            // getWritableDatabase creates or upgrades the database file on first use; an exception
            // anywhere in this block leaves db and blackDao null.
            db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            blackDao = daoSession.getBlackDao();
        }catch (Exception e){
            // The object is still constructed after a failure, so later calls find the null fields
            // set above.
            MobclickAgent.reportError(mContext, "BlacklistManage SQLiteDatabase : "+e);
        }
    }

    public void addBlackItem(Black mBlack){
        // Copies the fields into a fresh entity instead of saving the caller's object; the primary
        // key is the user id, so user 42 always maps to row 42.
        Black black = new Black();
        black.setId(mBlack.getUserId());
        black.setUserId(mBlack.getUserId());
        black.setLevel(mBlack.getLevel());
        black.setSex(mBlack.getSex());
        // A null nick name is stored as an empty string, while a null picture URL is stored as the
        // text "null".
        black.setNickName(mBlack.getNickName()==null?"":mBlack.getNickName());
        black.setPicUrl(mBlack.getPicUrl()==null?"null":mBlack.getPicUrl());
        black.setIsVisitor(mBlack.getIsVisitor());
        black.setLv(mBlack.getLv());
        // insertOrReplace overwrites any row with the same key, so adding an already listed user
        // updates that row.
        blackDao.insertOrReplace(black);
    }

    /**
     * pageNum is 1-based: with pageSize 20, page 1 reads from offset 0 and page 3 from offset 40.
     * Only rows whose IsVisitor matches "0" are returned, highest user id first.
     */
    public List<Black> showBlacklist(int pageNum, int pageSize){
        List<Black> query = blackDao.queryBuilder().orderDesc(BlackDao.Properties.UserId)
                .where(BlackDao.Properties.IsVisitor.like("0"))
                .offset((pageNum - 1) * pageSize)
                .limit(pageSize).list();
        List<Black> blacks = new ArrayList<>();
        for (Black blackInfo : query) {
            blacks.add(blackInfo);
        }
        return blacks;
    }

    public List<Long> getUserIdList(){
        // Unlike showBlacklist this includes visitor rows, and it caps the result at the 256
        // highest user ids.
        List<Black> query = blackDao.queryBuilder().orderDesc(BlackDao.Properties.UserId).limit(256).list();
        List<Long> userIds = new ArrayList<>();
        for (Black blackInfo : query) {
            userIds.add(blackInfo.getUserId());
        }
        return userIds;
    }

    public void deleteItem(long userId){
        // load reads by primary key, which addBlackItem sets to the user id; an id with no row is
        // ignored.
        Black black = blackDao.load(userId);
        if(black!=null)
            blackDao.delete(black);
    }

    /**
     * Counts every row, visitor rows included.
     */
    public long getCount(){
        return blackDao.count();
    }

    public void removeBlackAll(){
        try
        {
            // Raw SQL that bypasses the DAO; the _id condition matches every row with a
            // non-negative key, and errors are only logged.
            db.execSQL("DELETE FROM BLACK " + "WHERE _id >= 0");
        }
        catch (Exception e)
        {
            Log.e("removeMsgDb", e.toString());
        }
    }

    public void clearDB() {
        try {
            // VACUUM rebuilds the file to release pages freed by deletes; it is skipped when the
            // database never opened.
            if(db != null)
                db.execSQL("VACUUM");
        }catch (Exception e){
            MobclickAgent.onEvent(mContext, "onError", "Black SQLiteDatabase VACUUM");
        }
    }
}
