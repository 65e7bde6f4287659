/*
 * Gives FriendPickerFragment a DeleteFriendAdapter over the base's friends list and its own
 * layout, passing true to the base constructor as is.
 */
package com.dramevo.multiplayer.fragment;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.DeleteFriendAdapter;

/**
 * Friend list (friends menu "delete friend") where each friend can be removed after a
 * confirmation. Pages come from LoadFriend's delete-friend list; the next page loads when the
 * list is scrolled to its end.
 */
public class DeleteFriendFragment extends FriendPickerFragment<DeleteFriendAdapter> {

    public DeleteFriendFragment() {
        super(R.layout.fragment_delete_friend, true);
    }

    @Override
    protected DeleteFriendAdapter createAdapter() {
        return new DeleteFriendAdapter(mContext, friends);
    }
}
