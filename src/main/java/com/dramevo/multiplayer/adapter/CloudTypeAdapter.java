/*
 * Sets each string as the text of the row's tvName; the caller supplies the layout id, so that
 * layout must contain a tvName view.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

import java.util.List;

/**
 * The rows of a selector that lists names (cloud or game types, maps, player numbers...).
 */
public class CloudTypeAdapter extends BaseListAdapter<String> {

    public CloudTypeAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, String item) {
        ((TextView) holder.getView(R.id.tvName)).setText(item);
    }
}
