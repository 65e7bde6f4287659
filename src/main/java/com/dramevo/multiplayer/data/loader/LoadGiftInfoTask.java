/*
 * Builds the list of gift props a user holds by merging server data into locally stored prop
 * definitions, saves the merged list in preferences as JSON, and falls back to that saved list
 * when the server returns nothing. The work runs in the background and the result is posted to the
 * callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadGiftInfoTask extends AsyncTask<Void, Void, List<PropsItem>> {

    private DataCallback<List<PropsItem>> mItemIMoreDataListener;
    private long                               otherId;

    public LoadGiftInfoTask(DataCallback<List<PropsItem>> listener, long otherid) {
        mItemIMoreDataListener = listener;
        otherId = otherid;
    }

    @Override
    protected List<PropsItem> doInBackground(Void... params) {
        List<PropsItem> items = WebApi.getPropsByUser(otherId);
        List<PropsItem> mlist = new ArrayList<>();

        if (items != null && items.size() != 0) {
            for (PropsItem item : items) {
            	// Each server item is matched by props id to a local definition, and unmatched
            	// items are dropped. The local copy takes its price and VIP flag from the server
            	// and its quantity is set to 0, so 5 server items with 4 local matches give a
            	// 4-item list.
            	PropsItem temp = PropsManage.newInstance().findById(item.getPropsId());
            	if (temp != null) {
            		temp.setPropsPrice(item.getPropsPrice());
            		temp.setQty(0);
            		temp.setVip(item.getVip());
            		mlist.add(temp);
            	}
            }
            // Saved whenever the server returned items, even if none matched, replacing the
            // earlier saved list.
            PreferenceHelper.getInstance().saveGiftItems(new Gson().toJson(mlist));
        } else {
        	// A null or empty server reply returns the list saved by the last successful merge.
        	mlist =  PreferenceHelper.getInstance().getGiftItems();
        }
        return mlist;
    }
    
    private void collectionsSort (List<PropsItem> items) {
    	Collections.sort(items, new Comparator<PropsItem>() {
            @Override
            public int compare(PropsItem lhs, PropsItem rhs) {
                if (lhs.getPropsId().length() > rhs.getPropsId().length()) {
                    return 1;
                } else if (lhs.getPropsId().length() == rhs.getPropsId().length()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    @Override
    protected void onPostExecute(List<PropsItem> items) {
        super.onPostExecute(items);
        if (mItemIMoreDataListener != null) {
            mItemIMoreDataListener.postData(items);
        }
    }
}
