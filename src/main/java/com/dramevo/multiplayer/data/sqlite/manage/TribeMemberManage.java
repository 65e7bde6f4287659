/*
 * Stores tribe members in the "mc-tribe-member-db" database through a singleton built on DbManage.
 * init receives the DaoSession and keeps its TribeMemberDao. Each member is stored under their
 * user id, so saving the same user again replaces the row. The read and delete methods return
 * empty or null results when the DAO was never set.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.support.annotation.NonNull;

import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.TribeMemberDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TribeMemberManage extends DbManage {
    private static TribeMemberManage instance = null;
    private TribeMemberDao mTribeMemberDao;

    /**
     * Created lazily and synchronized on the class, so only one instance exists.
     */
    public static synchronized TribeMemberManage newInstance() {
        if (instance == null) {
            instance = new TribeMemberManage("mc-tribe-member-db");
        }
        return instance;
    }

    private TribeMemberManage(@NonNull String dbName) {
        super(dbName);
    }

    @Override
    protected void init(DaoSession daoSession) {
        mTribeMemberDao = daoSession.getTribeMemberDao();
    }

    /**
     * 添加部落成员
     */
    public synchronized void addTribeMember(TribeMember mc) {
        TribeMember member = new TribeMember();
        // The primary key is set to the user id, so insertOrReplace keeps one row per user.
        member.setId(mc.getUserId());
        member.setLv(mc.getLv());
        member.setExp(mc.getExp());
        member.setDate(mc.getDate());
        member.setRole(mc.getRole());
        member.setCharm(mc.getCharm());
        member.setMoney(mc.getMoney());
        member.setPicUrl(mc.getPicUrl());
        member.setVip(mc.getVip());
        member.setUserId(mc.getUserId());
        // A missing nickname is stored as the literal "nickName".
        member.setNickName(mc.getNickName() == null ? "nickName" : mc.getNickName());

        mTribeMemberDao.insertOrReplace(member);
    }

    public List<TribeMember> showTribeMember() {
        List<TribeMember> list = null;
        // When the DAO is null, or the query yields null, the caller gets an empty list; no sort
        // order is applied.
        if (mTribeMemberDao != null) {
            list = mTribeMemberDao
                    .queryBuilder()
                    .list();
        }
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public TribeMember findMemberById(long userId) {
        try {
            if (mTribeMemberDao != null) {
                // Looks the member up by SQLite rowid, not through load by key. Exceptions and a
                // null DAO both give null.
                return mTribeMemberDao
                        .loadByRowId(userId);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public void removeTribeMember() {
        try {
            if (mTribeMemberDao != null) {
                // Deletes all member rows; exceptions are swallowed.
                mTribeMemberDao.deleteAll();
            }
        } catch (Exception e) {
        }
    }

    public void clearDB() {
        try {
            // VACUUM reclaims the space that deletes left behind, and a failure is logged as an
            // event rather than thrown.
            if (mTribeMemberDao != null)
                mTribeMemberDao.getDatabase().execSQL("VACUUM");
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "Mc Ver SQLiteDatabase VACUUM");
            e.printStackTrace();
        }
    }

}
