/*
 * Opens a named greenDAO database on the application context and hands the new session to the
 * subclass through init. The session has no identity scope. init runs inside this constructor,
 * before the subclass's field initializers and constructor body.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public abstract class DbManage {

    protected final String TAG = DbManage.class.getSimpleName();
    protected Context mContext;

    /**
     * Package-private, so only subclasses in this package can build stores. A failure to open
     * propagates to the caller, because there is no try block here.
     */
    DbManage(@NonNull String dbName) {
        this.mContext = App.getInstance();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, dbName, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // no identity scope: each load is its own object, so one screen's counts are not another's
        DaoSession daoSession = daoMaster.newSession(IdentityScopeType.None);

        init(daoSession);
    }

    /**
     * Called during construction, so an implementation should assign only fields that have no
     * initializer; otherwise the initializer overwrites the value afterwards.
     */
    protected abstract void init(DaoSession session);
}
