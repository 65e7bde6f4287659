/*
 * Shows each tribe found by the search, with members as current over maximum, for example "12/50".
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.Tribe;

import java.util.List;

/**
 * Tribes found by the tribe search: name, level, members and description.
 */
public class SearchTribeAdapter extends BaseListAdapter<Tribe> {

    public SearchTribeAdapter(Context context, List<Tribe> data) {
        // The row layout is fixed here, so callers pass only the context and the data.
        super(context, data, R.layout.list_item_search_tribe);
    }

    @Override
    public void convert(ViewHolder2 holder, Tribe tribe) {
        ((TextView) holder.getView(R.id.tvTribeName)).setText(tribe.getName());
        ((TextView) holder.getView(R.id.tvTribeLevel)).setText(mContext.getString(R.string.tribe_search_level, tribe.getLv()));
        ((TextView) holder.getView(R.id.tvTribeMembers)).setText(tribe.getCurUsers() + "/" + tribe.getMaxUsers());
        ((TextView) holder.getView(R.id.tvTribeDesc)).setText(tribe.getDesc());
    }
}
