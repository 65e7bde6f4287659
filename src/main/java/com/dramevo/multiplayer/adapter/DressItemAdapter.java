/*
 * Binds one dress item per row: it sets the expiry label, loads the icon through Universal Image
 * Loader, and shows the tick and selection marks when the item's resource id is among the values
 * of the shared resource-name map. A click anywhere on the row hands the bound item to the
 * listener given at construction.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.DressItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DressItemAdapter extends BaseListAdapter {
    private DressItemClickListener itemClickListener;
    /**
     * Only the values of this map are consulted, to mark rows whose resource id appears among
     * them. The keys are never read here.
     */
    private Map<Long, String> resourceNames = new HashMap<>();

    public DressItemAdapter(Context context, List<DressItem> data, Map<Long, String> resourceNames, int layoutId, DressItemClickListener itemClickListener) {
        super(context, data, layoutId);
        this.itemClickListener = itemClickListener;
        this.resourceNames = resourceNames;
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindDressItem(holder, (DressItem) item);
    }

    public void bindDressItem(ViewHolder2 holder, final DressItem item) {
        ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
        ImageView ivTick = (ImageView) holder.getView(R.id.ivTick);
        TextView tvExpire = (TextView) holder.getView(R.id.tvExpire);
        ImageView ivIsSelected = (ImageView) holder.getView(R.id.ivIsSelected);
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rlItem);

        // The expire value picks one of three states: -1 gives a visible, enabled label with empty
        // text; 0 hides the label; 1 or more gives a visible, disabled label with the formatted
        // time, so 3 is passed as the format argument.
        tvExpire.setEnabled(item.getExpire() == -1);
        tvExpire.setVisibility(item.getExpire() == 0 ? View.GONE : View.VISIBLE);
        tvExpire.setText(item.getExpire() >= 1 ? mContext.getString(R.string.dress_item_time_out, item.getExpire()) : "");
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getIconUrl(), ivPic);
        // The tick and the selection mark are driven by the same test, so they are always shown or
        // hidden together.
        ivTick.setVisibility((resourceNames.values().contains(item.getResourceId())) ? View.VISIBLE : View.GONE);
        ivIsSelected.setVisibility((resourceNames.values().contains(item.getResourceId())) ? View.VISIBLE : View.GONE);

        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.OnItemClick(item);
            }
        });
    }

    /**
     * Receives the item whose row was tapped.
     */
    public interface DressItemClickListener {
        void OnItemClick(DressItem item);
    }
}
