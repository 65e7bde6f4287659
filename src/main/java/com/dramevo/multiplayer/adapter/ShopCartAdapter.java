/*
 * Binds shopping-cart rows with the item icon, the name, the remaining time and quantity, and a
 * price labelled with a currency icon. An item already bought shows the bought text in place of
 * the price and icon.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;

import java.util.List;

public class ShopCartAdapter extends BaseListAdapter {
    public ShopCartAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindCartItem(holder, (ShopDecorationInfo) item);
    }

    public void bindCartItem(ViewHolder2 holder, ShopDecorationInfo item) {
        ImageView ivPic = (ImageView)holder.getView(R.id.ivPic);
        TextView tvTitle = (TextView)holder.getView(R.id.tvTitle);
        TextView tvExpire = (TextView)holder.getView(R.id.tvExpire);
        TextView tvQuantity = (TextView)holder.getView(R.id.tvQuantity);
        TextView tvPrice = (TextView)holder.getView(R.id.tvPrice);

        // The icon is loaded asynchronously by Universal Image Loader into the row's image view.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getIconUrl(), ivPic);
        tvTitle.setText(item.getName());
        // These views are shown when expire or quantity is above zero and hidden otherwise (a
        // sold-out quantity of -1 aside), so a reused row does not keep the label of an earlier
        // item.
        if (item.getExpire() > 0) {
            tvExpire.setText(mContext.getString(R.string.dress_shop_car_time_left, item.getExpire()));
            tvExpire.setVisibility(View.VISIBLE);
        } else {
            tvExpire.setVisibility(View.GONE);
        }
        if (item.getQuantity() > 0){
            tvQuantity.setText(mContext.getString(R.string.dress_shop_car_quantity_left, item.getQuantity()));
            tvQuantity.setVisibility(View.VISIBLE);
        } else if (item.getQuantity() != -1) {
            tvQuantity.setVisibility(View.GONE);
        }
        // Currency 1 gets the diamonds icon. Every other value gets the gold icon.
        if (item.getCurrency() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_diamonds);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon could render at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPrice.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_gold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPrice.setCompoundDrawables(drawable, null, null, null);
        }
        // A quantity of -1 gets the sold-out text. Its visibility is left as the earlier branch
        // found it, since that branch skips -1.
        if (item.getQuantity() == -1) {
            tvQuantity.setText(mContext.getString(R.string.dress_shop_item_sell_out));
        }
        // A purchase flag of 1 removes the currency icon just set and replaces the price with the
        // bought text.
        if (item.getHasPurchase()==1){
            tvPrice.setCompoundDrawables(null, null, null, null);
            tvPrice.setText(mContext.getString(R.string.dress_shop_car_has_buy));
        }
        else
            tvPrice.setText(String.valueOf(item.getPrice()));
    }
}
