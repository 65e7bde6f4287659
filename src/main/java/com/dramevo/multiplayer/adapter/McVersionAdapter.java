/*
 * Binds each game version row to one of four states, read from PreferenceHelper on every bind: a
 * download in progress (progress views, filled by the updater), not downloaded (download button),
 * the version in use (disabled button) or installed (switch button). The click listeners change
 * those preferences and then call notifyDataSetChanged, so the next convert pass shows the new
 * state. A download runs as a DownloadTask on the shared AsyncTask pool and writes a zip under
 * external storage.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DownloadProgressUpdater;
import com.dramevo.multiplayer.interfaces.OnRefreshListener;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * The game versions of the version switch. A downloaded version is switched to with its button
 * (SelectVersionListener), one not yet downloaded is downloaded (DownloadVersionListener); while
 * its download runs the row shows the progress that the updater keeps for the row's position.
 */
public class McVersionAdapter extends BaseListAdapter<McVersion> {

    /** Told the version switched to. */
    OnRefreshListener<String> callback;
    /**
     * Fills a row's progress text and bar for a given list position; the adapter only hands it the
     * views and holder.getPosition().
     */
    private DownloadProgressUpdater<TextView, ProgressBar> updater;

    public McVersionAdapter(Context context, List<McVersion> data, int layoutId, OnRefreshListener<String> callback,
                            DownloadProgressUpdater<TextView, ProgressBar> updater) {
        super(context, data, layoutId);
        this.callback = callback;
        this.updater = updater;
    }

    @Override
    public void convert(ViewHolder2 holder, McVersion item) {
        ((TextView) holder.getView(R.id.tvVersionName)).setText(item.getVersion());
        TextView progressText = holder.getView(R.id.tvVersionProgress);
        ProgressBar progressBar = holder.getView(R.id.pbVersion);
        Button button = holder.getView(R.id.btnVersion);
        // The key is "switch" plus the id, so id 7 reads "switch7"; an unset flag counts as false,
        // which means the row is not downloading.
        boolean downloading = PreferenceHelper.getInstance().getBoolean("switch" + item.getId(), false);
        progressText.setVisibility(downloading ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        button.setVisibility(downloading ? View.GONE : View.VISIBLE);
        // Rows are recycled, so the enabled state is reset on each bind; without this, a row that
        // last showed the in-use version would keep a disabled button for another version.
        button.setEnabled(true);
        if (downloading) {
            // In this state the button is hidden and gets no new listener; only the updater
            // touches the progress views.
            updater.updateUi(progressText, progressBar, holder.getPosition());
        } else if (!item.getIsDownLoad()) {
            button.setText(R.string.download);
            button.setOnClickListener(new DownloadVersionListener(this, item));
        } else if (item.getId() == PreferenceHelper.getInstance().getMcVersionId()) {
            button.setText(R.string.useEd);
            button.setEnabled(false);
        } else {
            button.setText(R.string.switchNow);
            button.setOnClickListener(new SelectVersionListener(this, item));
        }
    }

    /**
     * Selects an installed version and tells the callback about it.
     */
    static class SelectVersionListener implements View.OnClickListener {

        final McVersionAdapter adapter;

        final McVersion version;

        SelectVersionListener(McVersionAdapter adapter, McVersion version) {
            this.adapter = adapter;
            this.version = version;
        }

        public void onClick(View view) {
            MobclickAgent.onEvent(this.adapter.mContext, "SwitchVersionFragment", "FragmentSwitch" + this.version.getVersion());
            // The id goes through string form into Integer.parseInt, so a non-numeric id throws here.
            PreferenceHelper.getInstance().setMcVersionId(Integer.parseInt(this.version.getId() + ""));
            // The file path is stored next to the version id, so both preferences describe the
            // same version.
            PreferenceHelper.getInstance().putString("versionPath", this.version.getFilePath());
            // callback must be set, or this click throws.
            this.adapter.callback.onVersionChanged(this.version.getVersion());
            // Redraws so the row of the previous version goes back to a switch button and this row
            // becomes the disabled in-use button.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts downloading a version as a zip and marks it as being switched to.
     */
    static class DownloadVersionListener implements android.view.View.OnClickListener {

        final McVersionAdapter adapter;

        final McVersion version;

        DownloadVersionListener(McVersionAdapter adapter, McVersion version) {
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
            // The id is turned into a string and then into an Integer; the target is
            // LanlaLin/Download/<fileName>.zip on external storage, so fileName "1.2" gives
            // ".../LanlaLin/Download/1.2.zip".
            DownloadTask task = new DownloadTask(this.adapter.mContext, version.getUrl(), Integer.valueOf((new StringBuilder()).append(version.getId()).append("").toString()),
                    (new File(Environment.getExternalStorageDirectory(), (new StringBuilder()).append("LanlaLin/Download/").append(version.getFileName()).append(".zip").toString())).getPath());
            // Runs on the shared thread pool so it can overlap other AsyncTasks.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[] { version.getUrl() });
            // Because the switch flag is already set, the redraw turns this row into its progress
            // view.
            this.adapter.notifyDataSetChanged();
        }
    }
}
