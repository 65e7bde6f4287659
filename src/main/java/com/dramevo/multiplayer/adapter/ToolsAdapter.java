/*
 * Shows each local file's level name and formatted size; a missing size counts as 0. Only type 0
 * rows get a use button, whose UseMapListener saves the map for a new room, posts a notification,
 * logs an event and finishes the hosting activity. Guests get a login message instead and stay on
 * the screen.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.NotifyUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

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
        // Other types hide the button and clear its listener, so a recycled row that last showed a
        // map keeps no old UseMapListener.
        if (item.getType() == 0) {
            useButton.setVisibility(View.VISIBLE);
            useButton.setOnClickListener(new UseMapListener(this, item));
        } else {
            useButton.setVisibility(View.GONE);
            useButton.setOnClickListener(null);
        }
    }

    /**
     * Makes a row tap flip its checkbox.
     */
    static class RowClickListener implements android.view.View.OnClickListener {

        final ToolsAdapter adapter;

        final CheckBox checkBox;

        RowClickListener(ToolsAdapter adapter, CheckBox checkBox) {
            this.adapter = adapter;
            this.checkBox = checkBox;
        }

        public void onClick(View view) {
            this.checkBox.setChecked(!this.checkBox.isChecked());
        }
    }

    /**
     * Picks this map for a new room; guests get a login prompt instead.
     */
    static class UseMapListener implements android.view.View.OnClickListener {

        final ToolsAdapter adapter;

        final LocalToolsItem item;

        UseMapListener(ToolsAdapter adapter, LocalToolsItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        /**
         * The item's id, size and version are unboxed, so each must be non-null; the steps run in
         * order: save map info, notify, log the event, finish.
         */
        public void onClick(View view) {
            // Guests stop here: nothing is saved and the activity stays open.
            if (PreferenceHelper.getInstance().isGuest()) {
                CustomDialog.showMessage(this.adapter.mContext, this.adapter.mContext.getText(R.string.logedInCreateRoom).toString());
            } else {
                // The mode is always saved as the survival label, whatever the map.
                PreferenceHelper.getInstance().saveMapInfo(this.item.getId().longValue(),
                        this.item.getLevelName(),
                        this.item.getSize().longValue(),
                        this.adapter.mContext.getString(R.string.maps_survival),
                        this.item.getVersion().intValue(),
                        this.item.getPicUrl());
                // 12 is the notification id passed to NotifyUtils.
                NotifyUtils.sendNotify(this.adapter.mContext, 12, this.adapter.mContext.getString(R.string.createRoom), this.item.getLevelName());
                // The context must be an Activity, since it is finished once the map is saved.
                MobclickAgent.onEvent(this.adapter.mContext, "JoinCreateRoomFragment", "ToolsFragment");
                ((Activity) this.adapter.mContext).finish();
            }
        }
    }
}
