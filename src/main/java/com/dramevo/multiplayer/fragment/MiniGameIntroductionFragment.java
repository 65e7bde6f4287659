/*
 * Shows an introduction page for the mini game named by the "GameType" argument: a header image
 * and colour, a title, and a list of items. loadData sets up the header, a fresh item list and its
 * adapter. It then uses the introduction cached in PreferenceHelper if its timestamp is recent, or
 * else starts LoadMiniGameIntroductionTask on App.threadPool. Either path ends in postData, the
 * DataCallback method, which fills the shared items list in place, notifies the adapter and sets
 * the loading view to success or failure. The loading view's retry button calls loadData again.
 */
package com.dramevo.multiplayer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.MiniGameIntroductionAdapter;
import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.data.entity.MiniGameIntroductionItem;
import com.dramevo.multiplayer.data.loader.LoadMiniGameIntroductionTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class MiniGameIntroductionFragment extends TemplateFragment implements DataCallback<MiniGameIntroduction>,
        PageLoadingView.OnRefreshClickListener {

    private TextView titleText;
    private ImageView titleImage;
    private PageLoadingView loadingView;
    private ListView listView;
    private FrameLayout topLayout;
    private MiniGameIntroductionAdapter adapter;
    private List<MiniGameIntroductionItem> items;
    private String gameType;
    private String bgColor;
    private String titlePic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, ahead of createView and initData. gameType must be non-null,
        // because loadData and postData call equals on it.
        if (getArguments() != null) {
            gameType = getArguments().getString("GameType");
            bgColor = getArguments().getString("BgColor");
            titlePic = getArguments().getString("TitlePic");
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.fragment_mini_game_introduction);
        listView = getViewById(R.id.lv);
        titleText = getViewById(R.id.tvTitle);
        titleImage = getViewById(R.id.ivTitleImage);
        loadingView = getViewById(R.id.plvLoading);
        topLayout = getViewById(R.id.flTop);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        items = new ArrayList<>();
        // "tribe" and "territory" use a bundled drawable and a fixed brown background. Every other
        // type loads titlePic through ImageLoader, decoded at a target size of 720×510.
        if ((!gameType.equals("tribe")) && (!gameType.equals("territory"))) {
            ImageLoader.getInstance().displayImage(titlePic, titleImage, new ImageSize(720, 510));
        } else {
            titleImage.setImageResource(R.drawable.bg_tribe_main);
            topLayout.setBackgroundColor(Color.parseColor("#7b6b51"));
        }
        // The adapter holds this same list instance, so postData only has to mutate items and call
        // notifyDataSetChanged. Each call to loadData replaces both the list and the adapter.
        adapter = new MiniGameIntroductionAdapter(mContext, items, R.layout.list_mini_game_introduction);
        listView.setAdapter(adapter);

        loadingView.setOnRefreshClickListener(this);

        // A non-null bgColor overrides the colour set just above. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (bgColor != null)
            topLayout.setBackgroundColor(Color.parseColor(bgColor));

        // Use the cached introduction if it was loaded within the last six hours
        MiniGameIntroduction miniGameIntroduction = PreferenceHelper.getInstance().getMiniGameIntroduction(gameType);
        // The limit of 21,600,000 ms equals 6 × 3600 × 1000. Because of Math.abs, a stored time up
        // to six hours in the future also passes. A missing timestamp defaults to 0, so the cache
        // is treated as stale.
        if (miniGameIntroduction != null
                && (Math.abs(System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("loadMiniGameIntroduction", 0l))
                <= 21600000L)) {
            postData(miniGameIntroduction);
        } else
            new LoadMiniGameIntroductionTask(gameType, this).executeOnExecutor(App.threadPool);
    }

    @Override
    public void postData(MiniGameIntroduction data) {
        // Null data puts the loading view into its failed state, which offers the retry handled by
        // onRefreshClick.
        if (data != null) {
            titleText.setText(data.getTitle());

            // Data with a null item list still counts as success, but the list and title image are
            // left as they were.
            if (data.getItems() != null) {
                items.clear();
                items.addAll(data.getItems());

                // Only "partner" takes its header image from the loaded data, and it also gets its
                // own fixed background colour.
                if (gameType.equals("partner")) {
                    ImageLoader.getInstance().displayImage(data.getTitleImage(), titleImage, new ImageSize(720, 510));
                    topLayout.setBackgroundColor(Color.parseColor("#fEA98A"));
                }

                adapter.notifyDataSetChanged();
            }

            loadingView.success();
        } else
            loadingView.failed(R.string.not_faq_data);
    }

    @Override
    public void onRefreshClick() {
        // A retry rebuilds the whole screen through loadData, including the header and a new
        // adapter. It does not just re-run the network task.
        loadData();
        loadingView.start();
    }
}
