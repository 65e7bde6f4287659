/*
 * Loads the recommended games from the web API into a list and tracks each row's download progress
 * from app broadcasts. The adapter calls updateUi for every row, which reads the progress map that
 * the broadcast receiver fills, and each broadcast ends by refreshing the adapter so the rows
 * redraw. The receiver is registered in initData and released in onDestroyView, where the
 * adapter's downloads are also cancelled, so those two calls must stay paired.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.RecommendGameAdapter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.interfaces.DownloadProgressUpdater;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Games the app recommends: each can be downloaded (progress shown on its row) and then installed.
 */
public class RecommendGameFragment extends TemplateFragment implements PageLoadingView.OnRefreshClickListener,
        DownloadProgressUpdater<TextView, ProgressBar> {

    private PageLoadingView loadingView;
    private ListView listView;
    private final List<RecommendGame> games = new ArrayList<>();
    /**
     * Maps a row position to the last percent reported for it; a row with no entry shows 0, and
     * the entry is removed when a copy finishes or fails.
     */
    private final Map<Integer, Integer> progress = new HashMap<>();
    private RecommendGameAdapter adapter;
    private DownloadReceiver downloadReceiver;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recommend_game);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        listView = (ListView) getViewById(R.id.lvRecommendGame);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Passing this as the last argument makes the fragment the adapter's progress updater,
        // reached through updateUi.
        adapter = new RecommendGameAdapter(mContext, games, R.layout.list_recommend_game_item, null, this);
        listView.setAdapter(adapter);
        loadingView.setOnRefreshClickListener(this);
        downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cd.minecraft.mclauncher.DownloadProgress");
        filter.addAction("com.cd.minecraft.mclauncher.RecommendGameCopyFinish");
        filter.addAction("com.cd.minecraft.mclauncher.RecommendVersionCopyFailed");
        // Registered on the context rather than the view, so it stays live until onDestroyView
        // unregisters it.
        mContext.registerReceiver(downloadReceiver, filter);
        onRefreshClick();
    }

    @Override
    public void onRefreshClick() {
        loadingView.start();
        WebApi.getRecommendGames(mContext, new ApiCallback<HttpResponse<List<RecommendGame>>>() {
            @Override
            public void onSuccess(HttpResponse<List<RecommendGame>> response) {
                // The request can answer after the fragment is detached, and touching the views
                // then would act on a dead page.
                if (!isAdded()) {
                    return;
                }
                // Success needs a non-null response, code 1 and non-null data; any other answer
                // shows the failed state with its retry.
                if (response != null && response.getCode() == 1 && response.getData() != null) {
                    loadingView.success();
                    games.clear();
                    games.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    loadingView.failed();
                }
            }

            @Override
            public void onError(String message) {
                if (isAdded()) {
                    loadingView.failed(message);
                }
            }
        });
    }

    /**
     * Shows the last progress heard for the row's download.
     */
    @Override
    public void updateUi(TextView text, ProgressBar progressBar, int position) {
        Integer percent = progress.get(position);
        int value = percent == null ? 0 : percent;
        text.setText(value + "%");
        progressBar.setProgress(value);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset stop a second pass from unregistering again, which would throw.
        if (downloadReceiver != null) {
            mContext.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        adapter.cancelDownloads();
        super.onDestroyView();
    }

    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action carries the row position, and a missing extra falls back to row 0.
            int position = intent.getIntExtra("position", 0);
            switch (intent.getAction()) {
                case "com.cd.minecraft.mclauncher.DownloadProgress":
                    // The percent is read from an extra keyed by the position as text, so for row
                    // 3 the value comes from extra "3".
                    progress.put(position, intent.getIntExtra("" + position, 0));
                    break;
                case "com.cd.minecraft.mclauncher.RecommendGameCopyFinish":
                    // A finished copy clears the row's recommend flag and sets its isGameDownload
                    // flag, both keyed by position; a failed copy only clears the recommend flag.
                    progress.remove(position);
                    PreferenceHelper.getInstance().putBoolean("recommend" + position, false);
                    PreferenceHelper.getInstance().putBoolean("isGameDownload" + position, true);
                    break;
                case "com.cd.minecraft.mclauncher.RecommendVersionCopyFailed":
                    progress.remove(position);
                    PreferenceHelper.getInstance().putBoolean("recommend" + position, false);
                    break;
            }
            // Runs for every action, so the rows redraw through updateUi on each progress tick.
            adapter.notifyDataSetChanged();
        }
    }
}
