package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of one field of a create form (room or cloud): one name a row.
 */
public class CloudTypeAdapter extends BaseListAdapter<String> {

    public CloudTypeAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, String item) {
        ((TextView) holder.getConvertView()).setText(item);
    }
}
