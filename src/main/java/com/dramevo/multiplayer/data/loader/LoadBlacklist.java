/*
 * Runs as an AsyncTaskLoader through BaseAsyncTaskLoader. loadInBackground may first sync the
 * local blacklist with the server and then always answers from the local database; the caller
 * controls the sync with the initialLoaded flag and the page number.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;

import com.dramevo.base.loader.BaseAsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

/**
 * Loader for one page of the blacklist, read from BlacklistManage's database. The first load
 * serves the stored list as it is; once that is done, loading page 1 again first replaces the
 * stored list with the server's (when logged in and online).
 */
public class LoadBlacklist extends BaseAsyncTaskLoader<List<Black>> {
    public static final int PAGE_SIZE = 20;
    private final Context mContext;
    private final boolean initialLoaded;
    private final int pageNumber;

    public LoadBlacklist(Context context, boolean initialLoaded, int pageNumber) {
        super(context);
        mContext = context;
        this.initialLoaded = initialLoaded;
        this.pageNumber = pageNumber;
    }

    @Override
    public List<Black> loadInBackground() {
        BlacklistManage manage = BlacklistManage.getInstance();
        // All four conditions must hold. A later page, a first load, a signed-out user or no
        // network reads only the local list.
        if (initialLoaded && pageNumber == 1 && AccountCenter.isLogin() && NetworkUtil.getNetworkType(mContext) != NetType.emNotNetWork) {
            List<Black> blacks = WebApi.getBlackList();
            if (blacks != null) {
                // The local list is cleared only once the server has returned a list, so a failed
                // request keeps the old entries. An empty server list does empty it.
                manage.removeBlackAll();
                for (Black black : blacks) {
                    manage.addBlackItem(black);
                }
            }
        }
        // The read runs after any sync, so page 1 reflects the server list just written.
        return manage.showBlacklist(pageNumber, PAGE_SIZE);
    }
}
