package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.google.gson.Gson;
import gamedata.AppSettings;
import com.lanlalin.game.entity.Region;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles a tap on a region row: removes it in delete mode, or selects it.
 */
class LocalAdapter$1 implements View.OnClickListener {

    final LocalAdapter adapter;
    final Region region;

    LocalAdapter$1(LocalAdapter value, Region region) {
        super();
        adapter = value;
        this.region = region;
    }

    @Override
    public void onClick(View view) {
        if (adapter.deleteMode) {
            adapter.removeRegion(region);
        } else {
            // The id and the full region as JSON are both stored, so later readers need no lookup.
            AppSettings.getInstance(adapter.mContext).setRegionId(region.getId());
            AppSettings.getInstance(adapter.mContext).setRegion((new Gson()).toJson(region));
            MobclickAgent.onEvent(adapter.mContext, "LocalDialogFragment", "select "
                    + region.getName());
            // Redraws the list so the new selection shows.
            adapter.notifyDataSetChanged();
        }
    }
}
