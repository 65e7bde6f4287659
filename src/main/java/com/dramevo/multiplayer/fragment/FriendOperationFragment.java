/*
 * Friend list for an operation chosen by the operationTypeKey argument. Loader 0 fills the list,
 * and the adapter is built with the operation type and this fragment as its click listener.
 * onItemClick acts on the tapped friend. Only type 1 does anything: it sends a business card and
 * then closes the screen; other types ignore clicks.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.FriendAdapter;
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.chat.VisitingCardMessage;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a friend for an operation on a conversation. Operation 1 (the chat's "card" plug-in)
 * sends the picked friend's business card into the conversation of targetId.
 */
public class FriendOperationFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>,
        FriendAdapter.OnFriendClickListener {

    private final List<Friend> friends = new ArrayList<>();
    private FriendAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend_operation);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FriendAdapter(mContext, friends, R.layout.list_item_friend_giving,
                getArguments().getInt("operationTypeKey"), this);
        ((ListView) getViewById(R.id.lvFriend)).setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onItemClick(Friend friend) {
        if (getArguments().getInt("operationTypeKey") == 1) {
            // The card carries the friend's name, picture, id, level, charm and details, with 0
            // passed as the sixth value.
            VisitingCardMessage card = new VisitingCardMessage(friend.getNickName(), friend.getPicUrl(), friend.getUserId(),
                    friend.getLv(), friend.getCharm(), 0, friend.getDetails());
            // isGroup chooses group or private sending, and targetId names the conversation;
            // finish closes the screen right after sending.
            Send.sendVisitingCard(getArguments().getBoolean("isGroup"), card, null, getArguments().getString("targetId"));
            finish();
        }
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        return new LoadFriend(mContext, false, false, 1, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        // Replaces the rows rather than appending, since only page 1 is loaded.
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
