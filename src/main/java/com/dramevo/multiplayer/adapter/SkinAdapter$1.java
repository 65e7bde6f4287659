package com.dramevo.multiplayer.adapter;

import android.app.DownloadManager;
import android.os.Environment;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Click handler for a skin entry. It reuses a finished download, starts a new one, or applies the
 * skin.
 */
class SkinAdapter$1 implements View.OnClickListener {

	final SkinAdapter adapter;

	final WebSkinItem skinItem;

	SkinAdapter$1(SkinAdapter adapter, WebSkinItem skinItem) {
		this.adapter = adapter;
		this.skinItem = skinItem;
	}

	public void onClick(View view) {
		String name = this.skinItem.getName();
		// Skins are expected as <name>.png under games/com.mojang/minecraftSkin on external
		// storage.
		File skinPath = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
		File skinFile = new File(skinPath, name + ".png");
		try {
			// The download id is stored under the skin id followed by its name; -1 means no
			// download was recorded.
			long downloadId = this.adapter.settings.getLong(this.skinItem.getId()+ this.skinItem.getName(), -1L);
			if (downloadId > 0) {
				// Any status but STATUS_SUCCESSFUL leads to a new download.
				if (this.adapter.downloadManager.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
					// The download finished but the file is gone, so it is fetched again.
					if (!skinFile.exists()) {
						ToastUtils2.showToast(this.adapter.context, this.adapter.context.getString(R.string.download_again));
						// On Wi-Fi the download starts directly; otherwise the choice goes to
						// downloadListener, and nothing happens if none is set.
						if (NetworkUtil.getNetworkType(this.adapter.context) == NetType.emWifi) {
							this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
							this.adapter.notifyDataSetChanged();
						} else if (this.adapter.downloadListener != null) {
							this.adapter.downloadListener.onDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
							this.adapter.notifyDataSetChanged();
						}
					} else {
						// Tapping the skin already in use only turns skins back on.
						if (SkinAdapter.isCurrentSkin(this.adapter.settings.getCurrentSkin(), this.skinItem)) {
							this.adapter.settings.putBoolean("zz_skin_enable", true);
							MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment",
									"skinMarketOpen");
						} else
							if (this.adapter.settings.useSkin(this.skinItem.getId(), this.skinItem.getName(), this.skinItem.getSize(), this.skinItem.getType(), this.skinItem.getPicUrl1())) {
							ToastUtils2.showToast(this.adapter.context, this.adapter.context.getString(R.string.use_succeed));
							ToastUtils2.applySkin(skinFile, this.adapter.context);
							ToastUtils2.updateSkin(skinFile);
							this.adapter.notifyDataSetChanged();
							MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment",
									"skinMarketUse");
						} else {
							ToastUtils2.showToast(this.adapter.context, this.adapter.context.getString(R.string.use_failure));
						}
					}
				} else if (NetworkUtil.getNetworkType(this.adapter.context) == NetType.emWifi) {
					this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
					this.adapter.notifyDataSetChanged();
					MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment", "skinMarketDownLoad");
				} else {
					if (this.adapter.downloadListener != null) {
						this.adapter.downloadListener.onDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
						this.adapter.notifyDataSetChanged();
						MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment", "skinMarketDownLoad");
					}
				}
			} else if (NetworkUtil.getNetworkType(this.adapter.context) == NetType.emWifi) {
				this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
				this.adapter.notifyDataSetChanged();
				MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment", "skinMarketDownLoad");
			} else if (this.adapter.downloadListener != null) {
				this.adapter.downloadListener.onDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
				this.adapter.notifyDataSetChanged();
				MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment", "skinMarketDownLoad");
			}
		} catch (Exception ee) {
		}
		this.adapter.notifyDataSetChanged();
	}
}
