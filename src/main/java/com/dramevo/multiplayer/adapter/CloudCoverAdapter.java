/*
 * Shows cover images and keeps the chosen one in PreferenceHelper under CLOUD_COVER_URL. Each bind
 * compares the row's URL with the saved one to decide whether to show the check mark. A tap saves
 * that row's URL and redraws every row, so the mark moves to the new choice.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The covers a cloud may take; a tap picks one, kept under StringConstant.CLOUD_COVER_URL for
 * CreateCloudFragment to send, and marks it.
 */
public class CloudCoverAdapter extends BaseListAdapter<String> {

    public CloudCoverAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, final String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) holder.getView(R.id.ivCover));
        holder.getView(R.id.ivSelected).setVisibility(
                url.equals(PreferenceHelper.getInstance().getString(StringConstant.CLOUD_COVER_URL, "")) ? View.VISIBLE : View.GONE);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.getInstance().putString(StringConstant.CLOUD_COVER_URL, url);
                // Redrawing all rows is what clears the mark on the previous choice.
                notifyDataSetChanged();
            }
        });
    }
}
