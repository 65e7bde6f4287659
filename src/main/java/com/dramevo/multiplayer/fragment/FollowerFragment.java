/*
 * Same screen as FansFragment with a different list. Only the adapter and the loader are replaced,
 * so the arguments, empty text and reloading behave identically.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.BaseAdapter;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.FollowerAdapter;
import com.dramevo.multiplayer.data.loader.LoadFollower;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.PageNavigator;

import java.util.List;

/**
 * The users someone follows (springboard page 0), with the arguments of FansFragment.
 */
public class FollowerFragment extends FansFragment {

    @Override
    protected BaseAdapter createAdapter() {
        return new FollowerAdapter(mContext, users, R.layout.list_item_relation);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // Reads the same argument keys as the parent and likewise asks only for page 1.
        return new LoadFollower(mContext, args.getBoolean(PageNavigator.EXTRA_IS_SELF), args.getLong(PageNavigator.EXTRA_TARGET_ID),
                args.getLong(PageNavigator.EXTRA_USER_ID), false, 1);
    }
}
