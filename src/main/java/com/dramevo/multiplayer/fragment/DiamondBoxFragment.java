/*
 * Loads the chest list from WebApi in a background task and shows it through ChestAdapter, which
 * gets this fragment as its OpenChestListener. getChests runs off the main thread, and
 * onPostExecute replaces the list contents. After a chest opens, onSuccess sends the pay-success
 * action as a broadcast; this page does not reload its own list.
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.ChestAdapter;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The diamond box page (springboard page 36): the boxes on sale, each opened through ChestAdapter's
 * open flow.
 */
public class DiamondBoxFragment extends BaseFragment implements ChestAdapter.OpenChestListener {

    private final List<Chest> chests = new ArrayList<>();
    private ChestAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_diamond_box);
        RecyclerView list = getViewById(R.id.rvChests);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing this as the listener is what routes a successful open to onSuccess.
        adapter = new ChestAdapter(mContext, chests, R.layout.list_chest_item, this);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new AsyncTask<Void, Void, List<Chest>>() {
            @Override
            protected List<Chest> doInBackground(Void... params) {
                // getChests returns the list directly, so it is called in doInBackground rather
                // than on the main thread.
                return WebApi.getChests();
            }

            @Override
            protected void onPostExecute(List<Chest> result) {
                chests.clear();
                chests.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(App.executor);
    }

    /** A box opened: the balances shown elsewhere reload. */
    @Override
    public void onSuccess() {
        mContext.sendBroadcast(new android.content.Intent("com.cd.minecraft.mclauncher.action.pay.success"));
    }
}
