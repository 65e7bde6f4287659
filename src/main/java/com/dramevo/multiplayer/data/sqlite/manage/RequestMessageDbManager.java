/*
 * Stores friend-request messages in the "mc-friend-msg-db" database through a lazily created
 * singleton. addRequestMessage keeps one row for each sender and receiver pair and overwrites it
 * only with a message that is not older. showRequestMessages pages through the messages received
 * by the current account, newest first, and can limit them to types 0 and 1. removeMsgDb and
 * clearDB work on the raw database handle.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.RequestMessageDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RequestMessageDbManager {
    private static RequestMessageDbManager instance = null;
    private RequestMessageDao requestMessageDao;
    private SQLiteDatabase db;

    public static synchronized RequestMessageDbManager getInstance() {
        if (instance == null) {
            instance = new RequestMessageDbManager(App.getAppContext());
        }
        return instance;
    }

    private Context mContext;
    private RequestMessageDbManager(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-friend-msg-db", null);
            db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            requestMessageDao = daoSession.getRequestMessageDao();
        } catch (Exception e) {
            // Failures are reported rather than thrown, which leaves requestMessageDao and db
            // null; showRequestMessages then returns an empty list.
            MobclickAgent.reportError(mContext, "LoadMcVer SQLiteDatabase : " + e);
        }
    }

    /**
     * 增加朋友添加操作
     */
    public void addRequestMessage(RequestMessage rm) {
        RequestMessage rmf;
        // The two where calls are combined with AND, so this finds rows for exactly this sender
        // and receiver pair.
        List<RequestMessage> temp = requestMessageDao.queryBuilder().where(RequestMessageDao.Properties.Sender.eq(rm.getSender()))
                .where(RequestMessageDao.Properties.Receiver.eq(rm.getReceiver()))
                .list();
        if (null != temp && temp.size() != 0) {
            rmf = temp.get(0);
            // A stored message with a later time wins and the incoming one is dropped; an equal
            // time still overwrites.
            if (rmf.getTime() > rm.getTime()) {
                return;
            }
        } else {
            rmf = new RequestMessage();
        }
        rmf.setName(rm.getName() == null ? "" : rm.getName());
        // A null picture URL is stored as the literal string "null", and a null name as an empty
        // string.
        rmf.setPicUrl(rm.getPicUrl() == null ? "null" : rm.getPicUrl());
        rmf.setReceiver(rm.getReceiver());
        rmf.setSender(rm.getSender());
        rmf.setSex(rm.getSex());
        rmf.setLv(rm.getLv());
        rmf.setLevel(rm.getLevel());
        rmf.setText(rm.getText());
        rmf.setIsAccept(rm.getIsAccept());
        rmf.setTime(rm.getTime());
        rmf.setVip(rm.getVip());
        rmf.setIsVip(rm.getIsVip());
        rmf.setType(rm.getType());
        // An accepted message is forced to status 1 unless its status is 3. For example, accepted
        // with status 2 gives 1, accepted with 3 stays 3, and not accepted keeps its incoming
        // status. This reads rmf's isAccept, which was just copied from rm.
        rmf.setStatus(rmf.getIsAccept() && rm.getStatus() != 3 ? 1 : rm.getStatus());

        requestMessageDao.insertOrReplace(rmf);
    }

    /**
     * 显示好友添加操作
     */
    public List<RequestMessage> showRequestMessages(int page, int pageCount, boolean requestsOnly) {
        List<RequestMessage> mm = new ArrayList<RequestMessage>();
        List<RequestMessage> requestMessage;

        if (requestMessageDao != null) {
            // Only messages whose receiver is the signed-in user are listed.
            long userId = AccountCenter.NewInstance().getUserId();
            // whereOr adds a "type 0 OR type 1" group, which is ANDed with the receiver condition.
            if (requestsOnly)
                requestMessage = requestMessageDao.queryBuilder().where(RequestMessageDao.Properties.Receiver.eq(userId))
                        .whereOr(RequestMessageDao.Properties.Type.eq(0), RequestMessageDao.Properties.Type.eq(1))
                        .orderDesc(RequestMessageDao.Properties.Time)
                        .offset((page - 1) * pageCount).limit(pageCount).list();
            else
                requestMessage = requestMessageDao.queryBuilder().where(RequestMessageDao.Properties.Receiver.eq(userId))
                        .orderDesc(RequestMessageDao.Properties.Time)
                        .offset((page - 1) * pageCount).limit(pageCount).list();
            for (RequestMessage rm : requestMessage) {
                mm.add(rm);
            }
        }
        return mm;
    }

    public void removeMsgDb() {
        try {
            if (db != null)
                db.execSQL("DELETE FROM REQUEST_MESSAGE WHERE _id >= 0");
        } catch (Exception e) {
        }
    }

    public void clearDB() {
        try {
            if (db != null)
                db.execSQL("VACUUM");
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "Request SQLiteDatabase VACUUM");
        }
    }
}
