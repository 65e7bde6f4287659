package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.NotifyUtils;
import com.dramevo.multiplayer.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Picks this map for a new room; guests get a login prompt instead.
 */
class ToolsAdapter$4 implements android.view.View.OnClickListener {

	final ToolsAdapter adapter;

	final LocalToolsItem item;

	ToolsAdapter$4(ToolsAdapter adapter, LocalToolsItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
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
