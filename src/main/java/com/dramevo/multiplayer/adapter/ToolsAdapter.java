package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.util.FileSizeUtil;

import java.util.List;

/**
 * Local game files of one type, with name and size. World maps (type 0) have a button that picks
 * the map for a new room.
 */
public class ToolsAdapter extends BaseListAdapter<LocalToolsItem> {

    public ToolsAdapter(Context context, List<LocalToolsItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, LocalToolsItem item) {
        TextView nameText = holder.getView(R.id.tvToolName);
        TextView sizeText = holder.getView(R.id.tvToolSize);
        Button useButton = holder.getView(R.id.btnToolUse);
        nameText.setText(item.getLevelName());
        sizeText.setText(FileSizeUtil.formatSize(mContext, item.getSize() == null ? 0L : item.getSize()));
        if (item.getType() == 0) {
            useButton.setVisibility(View.VISIBLE);
            useButton.setOnClickListener(new ToolsAdapter$4(this, item));
        } else {
            useButton.setVisibility(View.GONE);
            useButton.setOnClickListener(null);
        }
    }
}
