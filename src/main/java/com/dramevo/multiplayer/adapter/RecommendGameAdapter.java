/*
 * Lists recommended games, and each row's download label takes one of three roles chosen from
 * per-position boolean preferences: open the saved APK, show a running download, or start one.
 * Starting a download sets the position's in-progress flag and runs a DownloadGameTask on
 * App.executor. The task is kept in downloadTasks so cancelDownloads can stop it and clear the
 * flag. Rows in progress are drawn by the supplied DownloadProgressUpdater. Preference keys use
 * the row position, so a flag belongs to whichever game sits at that position.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.data.loader.DownloadGameTask;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.interfaces.DownloadProgressUpdater;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendGameAdapter extends BaseListAdapter{
    /**
     * Maps a row position to the download started from it; starting again at the same position
     * replaces the entry.
     */
    private Map<Integer,DownloadTask> downloadTasks = new HashMap<>();
    private OnRecommendGameClickListener listener;
    /**
     * Fills the label and progress bar of rows whose in-progress flag is set.
     */
    private DownloadProgressUpdater<TextView, ProgressBar> progressUpdater;

    public RecommendGameAdapter(final Context context, List<RecommendGame> data, int viewResource, OnRecommendGameClickListener listener, DownloadProgressUpdater<TextView, ProgressBar> progressUpdater){
        super(context, data, viewResource);
        this.listener = listener;
        this.progressUpdater = progressUpdater;
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object data) {
        bindRecommendGame(viewHolder, (RecommendGame)data);
    }

    public void bindRecommendGame(final ViewHolder2 viewHolder, final RecommendGame recommendGame) {
        LinearLayout llItem = (LinearLayout) viewHolder.getView(R.id.llItem);
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.ivIcon);
        ImageView ivPic = (ImageView) viewHolder.getView(R.id.ivPic);
        final TextView tvTitle = (TextView) viewHolder.getView(R.id.tvTitle);
        final TextView tvSubtitle = (TextView) viewHolder.getView(R.id.tvSubtitle);
        final TextView tvDownloadNum = (TextView) viewHolder.getView(R.id.tvDownloadNum);
        final TextView tvDownload = (TextView) viewHolder.getView(R.id.tvDownload);
        final ProgressBar pbDownloadValue = (ProgressBar) viewHolder.getView(R.id.pbDownloadValue);

        ImageLoader.getInstance().displayImage(recommendGame.getIconUrl(), ivIcon);
        ImageLoader.getInstance().displayImage(recommendGame.getPicUrl(), ivPic);
        tvTitle.setText(recommendGame.getTitle());
        tvSubtitle.setText(recommendGame.getSubtitle());
        tvDownloadNum.setText(recommendGame.getDownloadNum());

        // The checks run in this order: isGameDownload plus position shows the open action;
        // otherwise recommend plus position shows progress; otherwise the download button appears.
        if(PreferenceHelper.getInstance().getBoolean("isGameDownload"+viewHolder.getPosition(),false)){
            tvDownload.setEnabled(true);
            tvDownload.setText(mContext.getString(R.string.map_open));
            // Clears a bar that a recycled row may still show from another download.
            pbDownloadValue.setProgress(0);
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks for the APK under the recommended-game download path, built from the
                    // file name plus .apk.
                    installOrPrompt(new File(Environment.getExternalStorageDirectory(), StringConstant.SAND_BOX_OL_CACHE_PATH_DOWNLOAD_RECOMMEND_GAME + recommendGame.getFileName() + ".apk"),viewHolder.getPosition());
                }
            });
        } else {
            if(PreferenceHelper.getInstance().getBoolean("recommend" + viewHolder.getPosition(),false)){
                progressUpdater.updateUi(tvDownload,pbDownloadValue,viewHolder.getPosition());
                // Disabled and without a listener, so a running download cannot be started a
                // second time from the same row.
                tvDownload.setEnabled(false);
                tvDownload.setOnClickListener(null);
            } else {
                tvDownload.setEnabled(true);
                // Reaching this branch means the flag was already false; writing it again only
                // stores the key.
                PreferenceHelper.getInstance().putBoolean("recommend" + viewHolder.getPosition(), false);
                tvDownload.setText(mContext.getString(R.string.recommend_download_game, recommendGame.getApkSize()));
                tvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils2.show(mContext, mContext.getString(R.string.downLoading));
                        EventLogger.logEvent("DownloadClick", recommendGame.getFileName());
                        // Shows 0% at once; the flag set next makes later binds hand this row to
                        // progressUpdater.
                        tvDownload.setText("0%");
                        PreferenceHelper.getInstance().putBoolean("recommend" + viewHolder.getPosition(), true);
                        // The target file is built under PlayCrate/Download on external storage
                        // from the file name plus .apk. The task also receives the row position.
                        DownloadGameTask downloadTask = new DownloadGameTask(mContext, recommendGame.getDownloadUrl(), viewHolder.getPosition(), new File(Environment.getExternalStorageDirectory(), "PlayCrate/Download/" + recommendGame.getFileName() + ".apk").getPath());
                        downloadTasks.put(viewHolder.getPosition(), downloadTask);
                        // executeOnExecutor runs the task on App.executor instead of the AsyncTask
                        // default.
                        downloadTask.executeOnExecutor(App.executor, recommendGame.getDownloadUrl());
                        // Redraws the list so this row is rebound in its in-progress state.
                        notifyDataSetChanged();
                    }
                });
            }
        }
        // A tap on the item that the download label does not handle reports the game to the
        // listener.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(recommendGame);
                }
            }
        });
    }

    protected void installOrPrompt(File file, int position) {
        // A missing file clears the downloaded flag and redraws, so the row falls back to the
        // download button.
        if (!file.exists()) {
            PreferenceHelper.getInstance().putBoolean("isGameDownload"+position,false);
            notifyDataSetChanged();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            // Required when mContext is not an Activity, since starting an activity from another
            // context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Cancels every task this adapter started and clears their in-progress flags; the entries stay
     * in downloadTasks.
     */
    public void cancelDownloads(){
        for (Map.Entry<Integer, DownloadTask> task : downloadTasks.entrySet()) {
            task.getValue().cancel(true);
            // a cancelled download is offered again when the list is next shown
            PreferenceHelper.getInstance().putBoolean("recommend" + task.getKey(), false);
        }

    }

    public interface OnRecommendGameClickListener {
        void onItemClick(RecommendGame mapSkin);
    }
}
