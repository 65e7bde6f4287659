/*
 * Support fragment that lists the first page of friends through loader 0. It reloads that page
 * whenever an UPDATE_FRIEND_LIST_UI broadcast arrives. The receiver is registered on the activity
 * in onActivityCreated and unregistered in onDestroy. Each loader result replaces the contents of
 * the list the adapter shares.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.FriendListAdapter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends page of the home screen: the first page of the friend list, with the game each
 * friend is in.
 */
public class FriendFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Friend>> {
    /**
     * Filled in place; the adapter holds this instance.
     */
    private List<Friend> friends = new ArrayList<>();
    private FriendListAdapter adapter;
    private BroadcastReceiver updateReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        ListView friendList = (ListView) view.findViewById(R.id.lvFriend);
        adapter = new FriendListAdapter(getActivity(), friends, R.layout.list_friend_item);
        friendList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a loader that already exists, for example across a configuration
        // change, and delivers its last result instead of loading again.
        getLoaderManager().initLoader(0, null, this);
        // The null check keeps a repeated onActivityCreated on the same instance from registering
        // a second receiver.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // restartLoader discards the current loader and loads again, so the list shows
                    // fresh data after the broadcast.
                    getLoaderManager().restartLoader(0, null, FriendFragment.this);
                }
            };
            getActivity().registerReceiver(updateReceiver, new IntentFilter(BroadCastType.UPDATE_FRIEND_LIST_UI));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered on the activity it was registered on. Setting the field to null lets a
        // later onActivityCreated register a receiver again.
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        return new LoadFriend(getActivity(), false, false, 1, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        // A null result leaves the list empty.
        friends.clear();
        if (data != null) {
            friends.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }
}
