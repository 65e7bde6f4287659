package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.dramevo.multiplayer.view.CustomDialog;
import gamedata.GameDataManager;
import gamedata.AppSettings;
import com.lanlalin.game.entity.Region;
import com.umeng.analytics.MobclickAgent;

/**
 * Confirms a region change: stores it, clears the game cache and ends the activity.
 */
class LocalAdapter$3 implements View.OnClickListener {

    final LocalAdapter adapter;
    final CustomDialog dialog;
    final Region region;

    LocalAdapter$3(LocalAdapter value, Region region, CustomDialog dialog) {
        super();
        adapter = value;
        this.region = region;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Stored before the cache is cleared, so anything reloading later sees the new region.
        AppSettings.getInstance(adapter.mContext).setRegionId(region.getId());
        AppSettings.getInstance(adapter.mContext).setRegion((new Gson()).toJson(region));
        MobclickAgent.onEvent(adapter.mContext, "LocalFragment", "select " + region.getName());
        adapter.notifyDataSetChanged();
        dialog.getDialog().dismiss();
        // Games cached for the old region are dropped.
        GameDataManager.getInstance(adapter.mContext).reset();
        // Result code 123 tells the caller that the region changed.
        Intent intent = new Intent();
        ((Activity) adapter.mContext).setResult(123, intent);
        ((Activity) adapter.mContext).finish();
    }
}
