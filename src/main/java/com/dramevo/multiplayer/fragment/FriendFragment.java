package com.dramevo.multiplayer.fragment;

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
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends page of the home screen: the first page of the friend list, with the game each
 * friend is in.
 */
public class FriendFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Friend>> {
    private List<Friend> friends = new ArrayList<>();
    private FriendListAdapter adapter;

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
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        return new LoadFriend(getActivity(), false, false, 1, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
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
