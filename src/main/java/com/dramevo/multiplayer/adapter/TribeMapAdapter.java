/*
 * Shows each tribe map's name and keeps a static reference to the newest adapter, so other code
 * can reach it and change its context.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.TribeMap;

import java.util.List;

/**
 * The maps of the user's tribe. The last one made is reachable through getMe(), so the home screen
 * can hand it the current activity.
 */
public class TribeMapAdapter extends BaseListAdapter<TribeMap> {
    /**
     * Replaced by each new adapter and null until the first one is made.
     */
    private static TribeMapAdapter mMe;

    public TribeMapAdapter(Context context, List<TribeMap> data, int layoutId) {
        super(context, data, layoutId);
        mMe = this;
    }

    public static TribeMapAdapter getMe() {
        return mMe;
    }

    public void setContext(Context context) {
        // Replaces the inherited mContext for everything the adapter does after this call.
        mContext = context;
    }

    @Override
    public void convert(ViewHolder2 holder, TribeMap item) {
        TextView tvMapName = holder.getView(R.id.tvMapName);
        tvMapName.setText(item.getMapName());
    }
}
