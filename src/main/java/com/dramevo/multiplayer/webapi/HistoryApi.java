/*
 * One-method delegate that returns whatever WebApi.getHistoryList returns for the given context.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;

import java.util.List;

/** The signed-in user's game history, as the history loader pages it. */
public class HistoryApi {

    public static List<HistoryInto> fetchHistory(Context context) {
        return WebApi.getHistoryList(context);
    }
}
