/*
 * convert fills one settlement row with a PropsItem's icon, name and amount. The icon loads
 * through the shared ImageLoader that the application sets up at start.
 */
package com.dramevo.minecraft.territory.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The items mined in a clan manor game, one row each with icon, name and amount, in the
 * settlement dialog.
 */
public class TerritoryFloatMiningSettlementAdapter extends BaseListAdapter<PropsItem> {

    public TerritoryFloatMiningSettlementAdapter(Context context, List<PropsItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, PropsItem item) {
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvNum = holder.getView(R.id.tvNum);
        // Loads asynchronously with the app's default display options, so an empty or failed URL
        // shows the placeholder image.
        ImageLoader.getInstance().displayImage(item.getPropsUrl(), ivIcon);
        tvName.setText(item.getPropsName());
        // The amount is shown with an "x" in front, so a quantity of 5 reads "x5".
        tvNum.setText("x" + item.getQty());
    }
}
