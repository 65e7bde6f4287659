/*
 * Shows one ranking type's lists beside the members of the chosen list. onCreate stores the type
 * in the preferences, builds the member RecyclerView over the shared ranks list and starts
 * LoadAllRankingListTask. Its result comes back through postData, which picks the first group of
 * this type that has lists, fills the side ListView and loads the first list. Every tap on a list
 * (onRankingClick) starts a LoadRanksTask that refetches that list's rows and replaces the
 * contents of ranks in place, so the adapter, built once over that same list object, only needs
 * notifyDataSetChanged.
 */
package com.dramevo.multiplayer.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.RankingListAdapter;
import com.dramevo.multiplayer.adapter.RankingMemberAdapter;
import com.dramevo.multiplayer.data.entity.RankResponse;
import com.dramevo.multiplayer.data.entity.RankingGroup;
import com.dramevo.multiplayer.data.entity.RankingText;
import com.dramevo.multiplayer.data.entity.RealmsRank;
import com.dramevo.multiplayer.data.loader.LoadAllRankingListTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The rankings of one type (extra "ranking.type": "cult", "clan" or a game type): the lists of
 * that type's ranking group on the side, the rows of the chosen list beside them. The type is
 * kept as the last ranking seen, which the me page opens next time.
 */
public class AllRankingActivity extends AppCompatActivity implements DataCallback<List<RankingGroup>>,
        RankingListAdapter.OnRankingClickListener {

    /**
     * The last argument of every getRankList call here, after a 0, so each list is always fetched
     * with the same pair and no further rows are requested.
     */
    private static final int RANKING_SIZE = 50;

    private String type;
    /**
     * Set by postData to the first group matching the type and null until then; onRankingClick
     * reads its title, so it may only run after postData has found a group.
     */
    private RankingGroup group;
    private ListView rankingListView;
    private TextView titleText;
    private RankingMemberAdapter memberAdapter;
    /**
     * The one list the member adapter was built on; it is cleared and refilled, never replaced, so
     * the adapter keeps seeing it.
     */
    private List<RealmsRank> ranks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ranking);
        type = getIntent().getStringExtra("ranking.type");
        if (type == null) {
            type = "cult";
        }
        // Saved before anything loads, so leaving at once still records this type as the last one
        // seen.
        PreferenceHelper.getInstance().putString("ranking.type", type);

        titleText = (TextView) findViewById(R.id.tvTitle);
        rankingListView = (ListView) findViewById(R.id.lvRankingList);
        RecyclerView memberList = (RecyclerView) findViewById(R.id.rvRanking);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        // The boolean and the item type both follow whether this is the clan ranking; any other
        // type (cult or a game type) shows users.
        memberAdapter = new RankingMemberAdapter(this, ranks, R.layout.list_ranking_member_item, "clan".equals(type));
        memberAdapter.setItemType("clan".equals(type) ? "clan" : "user");
        memberList.setAdapter(memberAdapter);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new LoadAllRankingListTask(this).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<RankingGroup> groups) {
        // The task may finish while the activity is closing; then the views are left alone.
        if (groups == null || isFinishing()) {
            return;
        }
        for (RankingGroup g : groups) {
            // Groups with a null or empty list are skipped because the first entry is read below;
            // e.g. a clan group with an empty list followed by a clan group with two entries picks
            // the second.
            if (type.equals(g.getType()) && g.getList() != null && !g.getList().isEmpty()) {
                group = g;
                break;
            }
        }
        // No usable group: the title and both lists stay empty.
        if (group == null) {
            return;
        }
        titleText.setText(group.getTitle());
        RankingText first = group.getList().get(0);
        // The first entry's subtitle goes to the adapter and the same entry is loaded right after,
        // so the side list and the member rows start on the same entry.
        RankingListAdapter listAdapter = new RankingListAdapter(this, group.getList(), R.layout.list_ranking_text_item, first.getSubTitle());
        listAdapter.setOnRankingClickListener(this);
        rankingListView.setAdapter(listAdapter);
        onRankingClick(first);
    }

    @Override
    public void onRankingClick(RankingText ranking) {
        new LoadRanksTask(group.getTitle(), ranking.getSubTitle()).executeOnExecutor(App.executor);
    }

    private class LoadRanksTask extends AsyncTask<Void, Void, RankResponse> {
        private final String title;
        private final String subTitle;

        LoadRanksTask(String title, String subTitle) {
            this.title = title;
            this.subTitle = subTitle;
        }

        @Override
        protected RankResponse doInBackground(Void... params) {
            // The second type argument is "clan" for the clan ranking and "user" otherwise,
            // matching the item type set on the adapter in onCreate.
            return WebApi.getRankList(title, subTitle, null, type, "clan".equals(type) ? "clan" : "user", 0, RANKING_SIZE);
        }

        @Override
        protected void onPostExecute(RankResponse response) {
            // A failed request (null response or null list) still clears the rows, so the previous
            // list's members are not left under the new selection.
            ranks.clear();
            if (response != null && response.getRankList() != null) {
                ranks.addAll(response.getRankList());
            }
            memberAdapter.notifyDataSetChanged();
        }
    }
}
