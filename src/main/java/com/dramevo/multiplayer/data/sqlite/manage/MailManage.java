/*
 * Keeps mail messages in a greenDAO database opened through DbManage, with insert, listing, unread
 * count, expiry and delete operations. Each data method locks on the instance.
 * removeExpiredMessages calls remove while holding that lock, which works because Java monitors
 * are reentrant.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.support.annotation.NonNull;

import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.MailMessage;
import com.dramevo.multiplayer.data.sqlite.MailMessageDao;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 功能：信箱管理（信件）
 */
public class MailManage extends DbManage {

    private static MailManage me = null;
    private MailMessageDao mMailMessageDao;


    public static synchronized MailManage newInstance() {
        if(me == null)
            me = new MailManage("mc-mail-db");
        return me;
    }

    private MailManage(@NonNull String dbName) {
        super(dbName);
    }

    @Override
    protected void init(DaoSession session) {
        // Runs from the DbManage constructor, before this class's constructor body.
        mMailMessageDao = session.getMailMessageDao();
    }

    public void insertOrReplace(MailMessage saveInfo){
        synchronized (this) {
            // Replaces any message with the same key, so saving a mail again updates it.
            mMailMessageDao.insertOrReplace(saveInfo);
        }
    }

    public List<MailMessage> show(){
        synchronized (this) {
            // Sorted by status ascending, then newest send date first within each status.
            List<MailMessage> query = mMailMessageDao.queryBuilder()
                    .orderAsc(MailMessageDao.Properties.Status)
                    .orderDesc(MailMessageDao.Properties.SendDate)
                    .list();

            return query;
        }
    }

    /**
     * 删除过期邮件
     */
    public void removeExpiredMessages(){
        synchronized (this) {

            // Fifteen days in milliseconds: 15 * 24 * 3600000 = 1,296,000,000, which fits in an
            // int, so the multiplication cannot overflow before being subtracted from the long.
            // Mail sent earlier than that cutoff is then deleted one message at a time.
            long time = System.currentTimeMillis() - (15 * 24 * 3600000);
            List<MailMessage> query = mMailMessageDao.queryBuilder()
                    .where(MailMessageDao.Properties.SendDate.lt(time))
                    .list();

            for (MailMessage mailMessage : query) {
                remove(mailMessage.getId());
            }
        }
    }

    public int unreadMessageNumber(){
        synchronized (this) {
            // Status 1 is what this method counts as unread; the whole matching list is loaded
            // just to take its size.
            List<MailMessage> list = mMailMessageDao.queryBuilder().where(MailMessageDao.Properties.Status.eq(1)).list();
            return list.size();
        }
    }

    public void remove(long mailId){
        synchronized (this) {
            // A key with no row deletes nothing.
            mMailMessageDao.deleteByKey(mailId);
        }
    }

    public void removeAllMail(){
        synchronized (this) {
            try {
                // Raw delete of every row with a non-negative key; any error is ignored.
                if(mMailMessageDao != null)
                    mMailMessageDao.getDatabase().execSQL("DELETE FROM MAIL_MESSAGE " + "WHERE _id >= 0");
            }catch (Exception ignored){

            }
        }
    }

    public void clearDB(){
        try {
            // VACUUM reclaims space left by deletes; a failure raises an analytics event and
            // prints the stack trace.
            if(mMailMessageDao!=null)
                mMailMessageDao.getDatabase().execSQL("VACUUM");
        }catch (Exception e){
            MobclickAgent.onEvent(mContext, "onError", "MailManage SQLiteDatabase VACUUM");
            e.printStackTrace();
        }
    }

}
