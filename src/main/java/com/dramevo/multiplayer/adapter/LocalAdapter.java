/*
 * Shows a list of server regions and stores the user's choice in AppSettings, both as an id and as
 * Gson JSON. getView picks each row's click handler: with confirmChange and delete mode off, the
 * row opens a yes/no CustomDialog whose buttons get CancelListener and ConfirmListener; otherwise
 * RegionClickListener deletes or selects at once. The checked mark is recomputed on every bind by
 * comparing each region's id with the stored one, so notifyDataSetChanged after a change moves it.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.view.CustomDialog;
import com.google.gson.Gson;
import com.lanlalin.game.entity.Region;
import com.umeng.analytics.MobclickAgent;

import gamedata.AppSettings;
import gamedata.GameDataManager;

import java.util.List;

/**
 * The server regions, with a mark on the current one. A tap selects the region at once
 * (RegionClickListener); with confirmChange it first asks, and a confirmed change ends the hosting
 * activity with result 123 (CancelListener, ConfirmListener).
 */
public class LocalAdapter extends BaseAdapter {

    /**
     * Read by the nested listeners for AppSettings and analytics, and cast to Activity in
     * ConfirmListener to end it.
     */
    Context mContext;
    /** While set, a tap removes the region from the list instead of selecting it. */
    boolean deleteMode;
    private List<Region> regions;
    private boolean confirmChange;

    public LocalAdapter(Context context, List<Region> regions, boolean confirmChange) {
        this.mContext = context;
        this.regions = regions;
        this.confirmChange = confirmChange;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty one.
        return regions == null ? 0 : regions.size();
    }

    @Override
    public Region getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when a region is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused; every view in the row is reset below, click listener included, so a
        // recycled row keeps nothing of its previous region.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_local_item, parent, false);
        }
        final Region region = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvLocalName)).setText(region.getName());
        ((TextView) convertView.findViewById(R.id.tvLocalPing)).setText(region.getPing());
        boolean current = region.getId() == AppSettings.getInstance(mContext).getRegionId();
        ((ImageView) convertView.findViewById(R.id.ivLocalChecked)).setVisibility(current ? View.VISIBLE : View.GONE);
        // In delete mode a tap must remove the row, so the confirm dialog is bypassed even when
        // confirmChange is set.
        if (confirmChange && !deleteMode) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmChange(region);
                }
            });
        } else {
            convertView.setOnClickListener(new RegionClickListener(this, region));
        }
        return convertView;
    }

    /**
     * Removes by equals from the list the adapter was given, which is the caller's own list since
     * it was stored without a copy, then redraws.
     */
    void removeRegion(Region region) {
        regions.remove(region);
        notifyDataSetChanged();
    }

    private void confirmChange(Region region) {
        // The dialog's message names the region; its buttons are image views wired to the two
        // nested listeners.
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_app_yes_no);
        View view = dialog.getView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(mContext.getString(R.string.local_change_region_msg, region.getName()));
        ((ImageView) view.findViewById(R.id.btnCancel)).setOnClickListener(new CancelListener(this, dialog));
        ((ImageView) view.findViewById(R.id.btnSure)).setOnClickListener(new ConfirmListener(this, region, dialog));
        // confirmChange returns at once; the region changes only later, in ConfirmListener.
        dialog.show();
    }

    /**
     * Handles a tap on a region row: removes it in delete mode, or selects it.
     */
    static class RegionClickListener implements View.OnClickListener {

        final LocalAdapter adapter;
        final Region region;

        /**
         * Holds the region bound to the row; in delete mode this same object is what removeRegion
         * removes.
         */
        RegionClickListener(LocalAdapter value, Region region) {
            super();
            adapter = value;
            this.region = region;
        }

        @Override
        public void onClick(View view) {
            if (adapter.deleteMode) {
                // Removal shifts the positions and so the ids from getItemId; no setting is
                // touched.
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

    /**
     * Cancel button of the region dialog; it only closes the dialog and logs the event.
     */
    static class CancelListener implements View.OnClickListener {

        final LocalAdapter adapter;
        final CustomDialog dialog;

        CancelListener(LocalAdapter value, CustomDialog dialog) {
            super();
            adapter = value;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Nothing is stored, so the selection stays on the old region.
            dialog.getDialog().dismiss();
            MobclickAgent.onEvent(adapter.mContext, "LocalFragment", "Cancel");
        }
    }

    /**
     * Confirms a region change: stores it, clears the game cache and ends the activity.
     */
    static class ConfirmListener implements View.OnClickListener {

        final LocalAdapter adapter;
        final CustomDialog dialog;
        final Region region;

        ConfirmListener(LocalAdapter value, Region region, CustomDialog dialog) {
            super();
            adapter = value;
            this.region = region;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Stored before the cache is cleared, so anything reloading later sees the new region.
            AppSettings.getInstance(adapter.mContext).setRegionId(region.getId());
            // These are the same two writes as in RegionClickListener, so both paths leave
            // AppSettings in the same shape.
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
}
