package com.dramevo.multiplayer.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Starts downloading a version as a zip and marks it as being switched to.
 */
class SwitchVersionAdapter$2 implements android.view.View.OnClickListener {

	final McVersionAdapter adapter;

	final McVersion version;

	SwitchVersionAdapter$2(McVersionAdapter adapter, McVersion version) {
		this.adapter = adapter;
		this.version = version;
	}

	public void onClick(View view) {
		// A per-version "switch<id>" flag is set before the download starts.
		PreferenceHelper.getInstance()
		.putBoolean((new StringBuilder()).append("switch").append(version.getId()).toString(),
				true);
		MobclickAgent.onEvent(this.adapter.mContext, "SwitchVersionFragment",
				(new StringBuilder()).append("FragmentSwitch").append(version.getVersion()).toString());
		DownloadTask task = new DownloadTask(this.adapter.mContext, version.getUrl(), Integer.valueOf((new StringBuilder()).append(version.getId()).append("").toString()),
				(new File(Environment.getExternalStorageDirectory(), (new StringBuilder()).append("LanlaLin/Download/").append(version.getFileName()).append(".zip").toString())).getPath());
		// Runs on the shared thread pool so it can overlap other AsyncTasks.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { version.getUrl() });
		this.adapter.notifyDataSetChanged();
	}
}
