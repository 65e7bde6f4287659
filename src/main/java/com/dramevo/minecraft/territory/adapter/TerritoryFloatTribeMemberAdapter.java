/*
 * Shows tribe members as rows with a nickname and an "ID:" line, and keeps the most recently built
 * instance in a static field for getMe(). The list passed in is shown as it is, not copied, so
 * changes to it appear once whoever holds the adapter refreshes it.
 */
package com.dramevo.minecraft.territory.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.lanlalin.game.entity.UserData;

import java.util.List;

/**
 * The tribe members in the clan manor, shown in the territory float window. The controller
 * changes the list as members come and go and refreshes the adapter shown last through getMe().
 */
public class TerritoryFloatTribeMemberAdapter extends BaseListAdapter<UserData> {
    private static TerritoryFloatTribeMemberAdapter mMe;

    public TerritoryFloatTribeMemberAdapter(Context context, List<UserData> data, int layoutId) {
        super(context, data, layoutId);
        // Overwritten by every new adapter, so only the adapter built last can be reached.
        mMe = this;
    }

    public static TerritoryFloatTribeMemberAdapter getMe() {
        return mMe;
    }

    @Override
    public void convert(ViewHolder2 holder, UserData item) {
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvId = holder.getView(R.id.tvId);
        tvName.setText(item.getNickName());
        // User 42 shows as "ID:42".
        tvId.setText("ID:" + item.getUserId());
    }
}
