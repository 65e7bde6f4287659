/*
 * Binds each UserData to a player row: the nickname, "ID:" followed by the user id, and a relation
 * label. BaseListAdapter supplies the row layout and the holder lookups that convert fills in.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.lanlalin.game.entity.UserData;

import java.util.List;

/**
 * The players in the room, shown in the float window with how the user stands to each (friend,
 * followed). The controller changes the list as players come and go or relations arrive, and
 * refreshes the adapter shown last through getInstance().
 */
public class PlayerListAdapter extends BaseListAdapter<UserData> {
    /**
     * Overwritten by every constructor call, so it points at the adapter made last; it stays null
     * until one is made.
     */
    private static PlayerListAdapter mInstance;

    public PlayerListAdapter(Context context, List<UserData> data) {
        super(context, data, R.layout.list_item_float_player);
        mInstance = this;
    }

    public static PlayerListAdapter getInstance() {
        return mInstance;
    }

    @Override
    public void convert(ViewHolder2 holder, UserData item) {
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvId = holder.getView(R.id.tvId);
        TextView tvRelation = holder.getView(R.id.tvRelation);
        tvName.setText(item.getNickName());
        // Example: user id 1024 shows as "ID:1024".
        tvId.setText("ID:" + item.getUserId());
        // Friend is tested first, so a user who is both a friend and followed shows only the
        // friend label.
        if (item.isFriend()) {
            tvRelation.setText(R.string.friend);
        } else if (item.isFollower()) {
            tvRelation.setText(R.string.focused);
        } else {
            // Cleared explicitly, so if the holder's row was used for an earlier player, that
            // player's label doesn't stay.
            tvRelation.setText("");
        }
    }
}
