package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;

import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.models.Friend;

import java.util.List;

/**
 * The users someone follows, in the rows of the fans list: a tap opens the profile, a user in a
 * game has a button that joins it.
 */
public class FollowerAdapter extends FansAdapter {

    public FollowerAdapter(Context context, List<Friend> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected View.OnClickListener joinListener(Game game) {
        return new FollowerAdapter$1(this, game);
    }

    @Override
    protected View.OnClickListener profileListener(Friend friend) {
        return new FollowerAdapter$2(this, friend);
    }
}
