/*
 * Lists a game's talents, taken from the arguments when there are any or fetched with a background
 * task otherwise. Each row's upgrade button calls the web API. On success the talent's tid is kept
 * in upgradedTid and the talents are fetched again. When they arrive, the fresh copy of that
 * talent is broadcast to the detail page. upgradedTid is the only state linking the upgrade to the
 * reload.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.data.entity.TalentUpgradeResult;
import com.dramevo.multiplayer.data.loader.GetTalentTask;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The talents page of a mini game: each talent with its level, bonus, next bonus and upgrade
 * price. An upgrade reloads the talents and tells the detail page of the upgraded one.
 */
public class TalentFragment extends BaseFragment implements GetTalentTask.OnGetTalentFinishedListener {

    /**
     * Argument keys; GAME_TALENT is also the extra name of the upgrade broadcast.
     */
    public static final String GAME_NAME = "gameName";
    public static final String GAME_ID = "gameId";
    public static final String GAME_TALENT = "gameTalent";

    private final List<Talent> talents = new ArrayList<>();
    private String gameId;
    /**
     * Set only by a successful upgrade and read by the reload that follows it.
     */
    private String upgradedTid;
    private BaseListAdapter<Talent> adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_talent);
        ((TextView) getViewById(R.id.tvTalentGameName)).setText(getArguments().getString(GAME_NAME));
        adapter = new BaseListAdapter<Talent>(mContext, talents, R.layout.list_talent_item) {
            @Override
            public void convert(ViewHolder2 holder, final Talent item) {
                ((TextView) holder.getView(R.id.tvTalentTid)).setText(item.getTid());
                ((TextView) holder.getView(R.id.tvTalentLevel)).setText(String.valueOf(item.getLevel()));
                ((TextView) holder.getView(R.id.tvTalentBonus)).setText(String.valueOf(item.getBonus()));
                ((TextView) holder.getView(R.id.tvTalentNextBonus)).setText(String.valueOf(item.getNextbonus()));
                ((TextView) holder.getView(R.id.tvTalentPrice)).setText(String.valueOf(item.getPrice()));
                ((Button) holder.getView(R.id.btnTalentUpgrade)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is the talent captured when this row was bound, so a recycled row
                        // always upgrades the talent it shows.
                        upgrade(item);
                    }
                });
            }
        };
        ((ListView) getViewById(R.id.lvTalent)).setAdapter(adapter);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        gameId = getArguments().getString(GAME_ID);
        // Talents passed in skip the first network load; an empty or missing list falls back to
        // GetTalentTask.
        List<Talent> given = (List<Talent>) getArguments().getSerializable(GAME_TALENT);
        if (given != null && given.size() > 0) {
            talents.addAll(given);
            adapter.notifyDataSetChanged();
        } else {
            new GetTalentTask(this, gameId).executeOnExecutor(App.executor);
        }
    }

    private void upgrade(final Talent talent) {
        WebApi.upgradeTalent(mContext, gameId, talent.getTid(), new ApiCallback<HttpResponse<TalentUpgradeResult>>() {
            @Override
            public void onSuccess(HttpResponse<TalentUpgradeResult> data) {
                // Only code 1 starts the reload that brings the new level and price; any other
                // answer shows the server's message.
                if (data != null && data.getCode() == 1) {
                    upgradedTid = talent.getTid();
                    new GetTalentTask(TalentFragment.this, gameId).executeOnExecutor(App.executor);
                } else if (data != null && isAdded()) {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                if (isAdded()) {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onGetTalentFinished(List<Talent> talentList) {
        // A null result keeps the old rows and returns before upgradedTid is cleared, so the value
        // stays for the next load.
        if (talentList == null || !isAdded()) {
            return;
        }
        talents.clear();
        talents.addAll(talentList);
        adapter.notifyDataSetChanged();
        for (Talent talent : talents) {
            // With no upgrade pending, upgradedTid is null and equals never matches, so a plain
            // load sends no broadcast.
            if (talent.getTid().equals(upgradedTid)) {
                mContext.sendBroadcast(new Intent(RealmsDetailActivity.UPDATE_TALENT).putExtra(GAME_TALENT, talent));
            }
        }
        upgradedTid = null;
    }
}
