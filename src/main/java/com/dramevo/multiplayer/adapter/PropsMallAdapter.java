/*
 * Fills a props shop list where each row shows an item's name, description, icon, price and
 * payment currency, plus a buy button. changeAllData replaces the whole list and filters it by the
 * account's VIP level. Buy clicks go to the base adapter's click listener together with the holder
 * and item.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PropsMallAdapter extends BaseAdapter<PropsItem> {

    public PropsMallAdapter(Context context, List<PropsItem> list, @LayoutRes int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Clears the current rows before refilling, so the given list fully replaces the old one. When
     * the account's VIP value is above zero, any item whose id contains "vip" is left out. For
     * example, ids "vip_month" and "sword" with VIP 1 leave only "sword", while VIP 0 keeps both.
     */
    public void changeAllData(List<PropsItem> list) {
        mData.clear();
        if (AccountCenter.NewInstance().getVip() > 0) {
            for (PropsItem propsItem : list) {
                if (!propsItem.getPropsId().contains("vip")) {
                    mData.add(propsItem);
                }
            }
        } else {
            mData.addAll(list);
        }
        // One full refresh after the list is rebuilt, rather than item-level notifications.
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolder holder, final PropsItem item) {
        TextView tvPropsTitle = holder.getView(R.id.tvPropsTitle);
        TextView tvPropsDesc = holder.getView(R.id.tvPropsDesc);
        TextView tvPropsPrice = holder.getView(R.id.tvPropsPrice);
        ImageView ivPropsIcon = holder.getView(R.id.ivPropsIcon);
        ImageView ivPropsPayment = holder.getView(R.id.ivPropsPayment);
        Button btnPropsBuy = holder.getView(R.id.btnPropsBuy);

        tvPropsTitle.setText(item.getPropsName());
        tvPropsDesc.setText(item.getPropsDesc());
        ImageLoader.getInstance().displayImage(item.getPropsUrl(), ivPropsIcon);
        tvPropsPrice.setText(AvatarLoader.formatPrice(item.getPropsPrice()));
        // Only the exact value "diamond" picks the diamond icon. Any other payment type shows the
        // gold icon.
        if (item.getPayType().equals("diamond")) {
            ivPropsPayment.setImageResource(R.drawable.ic_diamonds);
        } else {
            ivPropsPayment.setImageResource(R.drawable.ic_gold);
        }
        // Re-attached on each bind so the click reports this row's holder and item.
        btnPropsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(holder, item);
                }
            }
        });
    }
}
