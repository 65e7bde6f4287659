package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DownloadProgressUpdater;
import com.dramevo.multiplayer.interfaces.OnRefreshListener;
import com.dramevo.multiplayer.util.PreferenceHelper;

import java.util.List;

/**
 * The game versions of the version switch. A downloaded version is switched to with its button
 * (SwitchVersionAdapter$1), one not yet downloaded is downloaded (SwitchVersionAdapter$2); while
 * its download runs the row shows the progress that the updater keeps for the row's position.
 */
public class McVersionAdapter extends BaseListAdapter<McVersion> {

    /** Told the version switched to. */
    OnRefreshListener<String> callback;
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
        boolean downloading = PreferenceHelper.getInstance().getBoolean("switch" + item.getId(), false);
        progressText.setVisibility(downloading ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        button.setVisibility(downloading ? View.GONE : View.VISIBLE);
        button.setEnabled(true);
        if (downloading) {
            updater.updateUi(progressText, progressBar, holder.getPosition());
        } else if (!item.getIsDownLoad()) {
            button.setText(R.string.download);
            button.setOnClickListener(new SwitchVersionAdapter$2(this, item));
        } else if (item.getId() == PreferenceHelper.getInstance().getMcVersionId()) {
            button.setText(R.string.useEd);
            button.setEnabled(false);
        } else {
            button.setText(R.string.switchNow);
            button.setOnClickListener(new SwitchVersionAdapter$1(this, item));
        }
    }
}
