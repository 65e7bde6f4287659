/*
 * Asks WebApi for the ticket purchase result of one tribe and reports its ticket count through the
 * nested listener interface.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.webapi.WebApi;

public class LoadTicketsTask extends AsyncTask<Void, Void, BuyTicketResult> {

    private long mTribeId;
    private OnLoadTicketListener mOnLoadTicketListener;

    public LoadTicketsTask(long tribeId, OnLoadTicketListener listener) {
        this.mTribeId = tribeId;
        this.mOnLoadTicketListener = listener;
    }

    @Override
    protected BuyTicketResult doInBackground(Void... voids) {
        return WebApi.getBuyTicketResult(mTribeId);
    }

    @Override
    protected void onPostExecute(BuyTicketResult buyTicketResult) {
        super.onPostExecute(buyTicketResult);
        if(mOnLoadTicketListener != null) {
            // A failed fetch is reported as 0 tickets, so listeners cannot tell a failure from an
            // empty balance.
            if(buyTicketResult != null) {
                mOnLoadTicketListener.onLoadTicket(buyTicketResult.getTicket());
            } else {
                mOnLoadTicketListener.onLoadTicket(0);
            }
        }
    }

    /**
     * Implemented by callers; it is called on the UI thread with the ticket count.
     */
    public interface OnLoadTicketListener {
        void onLoadTicket(int ticket);
    }

}
