package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.view.CustomDialog;
import com.lanlalin.game.entity.Region;

import gamedata.AppSettings;

import java.util.List;

/**
 * The server regions, with a mark on the current one. A tap selects the region at once
 * (LocalAdapter$1); with confirmChange it first asks, and a confirmed change ends the hosting
 * activity with result 123 (LocalAdapter$2, LocalAdapter$3).
 */
public class LocalAdapter extends BaseAdapter {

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
        return regions == null ? 0 : regions.size();
    }

    @Override
    public Region getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_local_item, parent, false);
        }
        final Region region = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvLocalName)).setText(region.getName());
        ((TextView) convertView.findViewById(R.id.tvLocalPing)).setText(region.getPing());
        boolean current = region.getId() == AppSettings.getInstance(mContext).getRegionId();
        ((ImageView) convertView.findViewById(R.id.ivLocalChecked)).setVisibility(current ? View.VISIBLE : View.GONE);
        if (confirmChange && !deleteMode) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmChange(region);
                }
            });
        } else {
            convertView.setOnClickListener(new LocalAdapter$1(this, region));
        }
        return convertView;
    }

    void removeRegion(Region region) {
        regions.remove(region);
        notifyDataSetChanged();
    }

    private void confirmChange(Region region) {
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_app_yes_no);
        View view = dialog.getView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(mContext.getString(R.string.local_change_region_msg, region.getName()));
        ((ImageView) view.findViewById(R.id.btnCancel)).setOnClickListener(new LocalAdapter$2(this, dialog));
        ((ImageView) view.findViewById(R.id.btnSure)).setOnClickListener(new LocalAdapter$3(this, region, dialog));
        dialog.show();
    }
}
