package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Selects an installed version and tells the callback about it.
 */
class SwitchVersionAdapter$1 implements View.OnClickListener {

	final McVersionAdapter adapter;

	final McVersion version;

	SwitchVersionAdapter$1(McVersionAdapter adapter, McVersion version) {
		this.adapter = adapter;
		this.version = version;
	}

	public void onClick(View view) {
		MobclickAgent.onEvent(this.adapter.mContext, "SwitchVersionFragment", "FragmentSwitch" + this.version.getVersion());
		// The id goes through string form into Integer.parseInt, so a non-numeric id throws here.
		PreferenceHelper.getInstance().setMcVersionId(Integer.parseInt(this.version.getId() + ""));
		PreferenceHelper.getInstance().putString("versionPath", this.version.getFilePath());
		// callback must be set, or this click throws.
		this.adapter.callback.onVersionChanged(this.version.getVersion());
		this.adapter.notifyDataSetChanged();
	}
}
