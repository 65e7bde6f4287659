package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads request messages into the local database and then reads one page of them back from that
 * database.
 */
public class LoadFloatRequestTask extends AsyncTask<Void, Void, List<RequestMessage>> {

    private DataCallback<List<RequestMessage>> mListIMoreDataListener;
    private int                                page;
    private long                               lastTime = 0;
    private static final int PAGE_SIZE = 20;
    private boolean isFloat;

    public LoadFloatRequestTask(int pageNo, long lastTime, DataCallback<List<RequestMessage>> listener,boolean isFloat) {
        this.mListIMoreDataListener = listener;
        this.lastTime = lastTime;
        this.page = pageNo;
        this.isFloat = isFloat;
    }
    
    public LoadFloatRequestTask(int pageNo, DataCallback<List<RequestMessage>> listener,boolean isFloat) {
        this.mListIMoreDataListener = listener;
        this.page = pageNo;
        this.isFloat = isFloat;
    }

    @Override
    protected List<RequestMessage> doInBackground(Void... params) {
        List<RequestMessage> requestMessages;
        // Only page 1 syncs with the server; later pages read only what the database already
        // holds.
        if (page == 1) {
            List<RequestMessage> info = WebApi.getRequestMessages(lastTime);
            try {
            // A lastTime of 0 means a full reload, so the stored messages are wiped before the
            // fresh set is inserted, but only when a fresh set arrived. A nonzero lastTime adds
            // to the existing rows.
            if (lastTime == 0 && info != null && info.size() != 0) {
                RequestMessageDbManager.getInstance().removeMsgDb();
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The sync timestamp, keyed per user id, is updated only when the server returned at
            // least one message.
            if (info.size() != 0) {
                for (RequestMessage requestMessage : info) {
                    try {
                        RequestMessageDbManager.getInstance().addRequestMessage(requestMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PreferenceHelper.getInstance().putLong("lastTimeNewMessageList" + AccountCenter.NewInstance().getUserId(), System.currentTimeMillis());
            }
        }
        try {
        	// A database failure yields an empty page rather than null, so the listener never
        	// receives null from here.
        	requestMessages = RequestMessageDbManager.getInstance().showRequestMessages(page, PAGE_SIZE,isFloat);
        } catch (Exception e) {
            requestMessages = new ArrayList<RequestMessage>();
        }
        return requestMessages;
    }

    @Override
    protected void onPostExecute(List<RequestMessage> requestMessages) {
        if (mListIMoreDataListener != null) {
            mListIMoreDataListener.postData(requestMessages);
        }
    }
}
