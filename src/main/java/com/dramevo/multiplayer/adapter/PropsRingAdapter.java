/*
 * Shows each owned ring's image, name and count, for example "x3", and marks the row whose props
 * id equals the selected one.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The partner rings the user owns, with how many of each; the ring picked is marked.
 */
public class PropsRingAdapter extends BaseListAdapter<PropsItem> {

    /**
     * Null until it is set, and then no row is marked; setSelectedPropsId does not redraw, so the
     * caller must call notifyDataSetChanged.
     */
    private String selectedPropsId;

    public PropsRingAdapter(Context context, List<PropsItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setSelectedPropsId(String propsId) {
        selectedPropsId = propsId;
    }

    @Override
    public void convert(ViewHolder2 holder, PropsItem item) {
        ImageLoader.getInstance().displayImage(item.getPropsUrl(), (ImageView) holder.getView(R.id.ivRing));
        ((TextView) holder.getView(R.id.tvRingName)).setText(item.getPropsName());
        ((TextView) holder.getView(R.id.tvRingQty)).setText("x" + item.getQty());
        // equals is called on the item's id, so a null selection just leaves every row unmarked,
        // but each item needs a non-null props id.
        holder.getConvertView().setSelected(item.getPropsId().equals(selectedPropsId));
    }
}
