/*
 * Loads each dress item's icon URL into the row's image using the app-wide image options; nothing
 * else in the row is bound.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The dress items a user wears, one icon each.
 */
public class DressAdapter extends BaseListAdapter<DressItem> {

    public DressAdapter(Context context, List<DressItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, DressItem item) {
        // Assigned without a cast, which compiles only because ViewHolder2.getView returns the
        // caller's view type.
        ImageView icon = holder.getView(R.id.ivDressIcon);
        ImageLoader.getInstance().displayImage(item.getIconUrl(), icon, App.getImageOptions());
    }
}
