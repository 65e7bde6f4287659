/*
 * Fetches one page of donation ticket records for a tribe on a worker thread and hands the list to
 * a callback on the UI thread. The constructor fixes the tribe and page, doInBackground makes the
 * WebApi call, and onPostExecute forwards the result.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.DonateTicketRecord;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class LoadDonateRecordTask extends AsyncTask<Void, Void, List<DonateTicketRecord>> {

    private DataCallback<List<DonateTicketRecord>> mIMoreDataListener;
    private final long  mTribeId;
    private final int   mPage;

    public LoadDonateRecordTask(DataCallback<List<DonateTicketRecord>> listener, long tribeId, int page) {
        mIMoreDataListener = listener;
        mTribeId = tribeId;
        mPage = page;
    }

    @Override
    protected List<DonateTicketRecord> doInBackground(Void... params) {
        return WebApi.getDonateTicketRecords(mTribeId, mPage);
    }

    @Override
    protected void onPostExecute(List<DonateTicketRecord> donateRecords) {
        super.onPostExecute(donateRecords);
        // A null callback means the result is simply dropped; the list is passed on exactly as
        // WebApi returned it, with no null check.
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(donateRecords);
        }
    }
}
