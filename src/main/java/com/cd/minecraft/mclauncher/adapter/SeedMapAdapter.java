/*
 * Fills the download-map row layout from a SeedMaps list. It hides the download button and
 * progress bar that seed rows do not use, and loads each picture through the shared ImageLoader.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.dao.SeedMaps;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of seed maps: title, subtitle, tag, the seed's name, description and picture.
 */
public class SeedMapAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SeedMaps> mData;

    public SeedMapAdapter(Context context, List<SeedMaps> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_download_map, parent, false);
            // Hidden only when a row is first inflated; recycled rows are already hidden, since
            // nothing here shows these views again.
            convertView.findViewById(R.id.state_app_btn).setVisibility(View.GONE);
            convertView.findViewById(R.id.down_progress).setVisibility(View.GONE);
        }
        // Every text and the picture are set on each call, so a recycled row shows nothing of its
        // previous item.
        SeedMaps item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.list_item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.ad_desc)).setText(item.getSubTitle());
        ((TextView) convertView.findViewById(R.id.list_item_tag)).setText(item.getTag());
        ((TextView) convertView.findViewById(R.id.list_item_newly_update_num)).setText(item.getMapName());
        ((TextView) convertView.findViewById(R.id.full_desc)).setText(item.getMapDesc());
        // ImageLoader fetches the picture by URL in the background and puts it in this row's image
        // view.
        ImageLoader.getInstance().displayImage(item.getIconUrl(), (ImageView) convertView.findViewById(R.id.list_item_img));
        return convertView;
    }
}
