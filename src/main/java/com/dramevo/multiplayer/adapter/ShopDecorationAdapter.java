/*
 * Binds shop decoration cells with the item icon, a quantity or sold-out label, a "new" badge, a
 * price with a currency icon (or the bought text once purchased), an expiry badge and a selection
 * mark. The selection mark appears when the item's resource id is among the values of the shared
 * resource-name map. A cell tap hands the item to the listener given at construction.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopDecorationAdapter extends BaseListAdapter {
    private ShopDecorationClickListener itemClickListener;
    /**
     * Only the values are searched, to decide which cells show the selection mark.
     */
    private Map<Long, String> resourceNames = new HashMap<>();

    public ShopDecorationAdapter(Context context, List<ShopDecorationInfo> data, Map<Long, String> resourceNames, int layoutId, ShopDecorationClickListener itemClickListener) {
        super(context, data, layoutId);
        this.itemClickListener = itemClickListener;
        this.resourceNames = resourceNames;
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindDecoration(holder, (ShopDecorationInfo) item);
    }

    public void bindDecoration(ViewHolder2 holder, final ShopDecorationInfo info) {
        ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
        ImageView ivIsSelected = (ImageView) holder.getView(R.id.ivIsSelected);
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rlItem);
        TextView tvQuantity = (TextView)holder.getView(R.id.tvQuantity);
        final TextView tvNew = (TextView)holder.getView(R.id.tvNew);
        TextView tvPrice = (TextView)holder.getView(R.id.tvPrice);
        ImageView ivExpire = (ImageView)holder.getView(R.id.ivExpire);

        // Quantity picks the label state. For example, 5 gives a visible, enabled "5", 0 gives a
        // hidden label, and -1 gives a visible, disabled label with the sold-out text.
        tvQuantity.setEnabled((info.getQuantity() != -1));
        tvQuantity.setVisibility(info.getQuantity() == 0 ? View.GONE : View.VISIBLE);
        if(info.getQuantity()==-1) tvQuantity.setText(mContext.getString(R.string.dress_shop_item_sell_out));
        else tvQuantity.setText(String.valueOf(info.getQuantity()));
        // The badge shows only for isNew 1.
        tvNew.setVisibility(info.getIsNew() == 1 ? View.VISIBLE : View.GONE);
        // Both branches set the bounds before setCompoundDrawables, which draws using the
        // drawable's bounds. Currency 1 means diamonds, and any other value means gold.
        if (info.getCurrency() == 1){
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_diamonds);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPrice.setCompoundDrawables(drawable, null, null, null);
            tvPrice.setText(String.valueOf(info.getPrice()));
        }
        else {
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_gold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPrice.setCompoundDrawables(drawable, null, null, null);
            tvPrice.setText(String.valueOf(info.getPrice()));
        }
        // A purchased item drops the currency icon and price, shows the bought text and recolours
        // the price view.
        if (info.getHasPurchase() == 1) {
            tvPrice.setCompoundDrawables(null, null, null, null);
            tvPrice.setText(mContext.getString(R.string.dress_shop_car_has_buy));
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.btn_tools_nor));
        }
        // The expiry badge is only a marker shown for any positive expire value. The remaining
        // time itself isn't displayed.
        ivExpire.setVisibility(info.getExpire() > 0 ? View.VISIBLE : View.GONE);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.getIconUrl(), ivPic);
        // The selection mark is recomputed on every bind, so it follows changes made to the shared
        // map before the next notifyDataSetChanged.
        ivIsSelected.setVisibility((resourceNames.values().contains(info.getResourceId())) ? View.VISIBLE : View.GONE);
        // Rebound on every bind, so a recycled cell reports the item it currently shows.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.OnItemClick(info);
            }
        });
    }

    /**
     * Receives the decoration whose cell was tapped.
     */
    public interface ShopDecorationClickListener {
        void OnItemClick(ShopDecorationInfo item);
    }
}
